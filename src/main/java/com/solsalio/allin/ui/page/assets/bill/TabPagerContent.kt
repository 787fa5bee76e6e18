/*
 * Builds one page of the asset bill pager: a 42 dp filter bar chosen by the page index, a 1 dp
 * divider, then a swipe-to-refresh list. Each filter button reads the current selection from
 * filterState to draw its label. On tap, a button raises a display flag (either pickerState or the
 * view model's bill display state) and asks AssetsBillViewModel for that filter's options, passing
 * the current selection. The four LazyPagingItems are handed to every page, and the index decides
 * which one drives the refresh indicator and which one a pull reloads. Pages 0 to 4 and 6 get a
 * filter bar; any other index gets only the divider and the list.
 */
package com.solsalio.allin.ui.page.assets.bill

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.labelTextStyle
import com.solsalio.allin.ui.widgets.HorizontalSpacer
import com.solsalio.allin.ui.widgets.SwipeRefreshPaging
import com.solsalio.allin.ui.widgets.isRefresh
import com.solsalio.allin.utils.ext.clickableNoRipple
import com.solsalio.allin.utils.ext.localized

/**
 * Composable page body, callable only where a PagerScope receiver is available, such as inside a
 * pager's page content. index is the page position and picks both the filter bar and the paging
 * list. navController is not used here and is passed straight through to
 * SwipeRefreshPagingContent.
 */
@Composable
fun PagerScope.TabPagerContent(
    index: Int,
    firstTabItems: LazyPagingItems<AssetsBillInfo>,
    secondTabItems: LazyPagingItems<AssetsBillInfo>,
    thirdTabItems: LazyPagingItems<AssetsBillInfo>,
    fourthTabItems: LazyPagingItems<AssetsBillInfo>,
    context: Context,
    filterState: MutableState<AssetsBillFilter>,
    pickerState: MutableState<Boolean>,
    viewModel: AssetsBillViewModel,
    navController: NavHostController
) {
    // Stacks filter bar, divider and list at full width; the list comes last, so fillMaxSize gives
    // it whatever height the column has left.
    Column(Modifier.fillMaxWidth()) {
        // Filter
        when (index) {
            // Page 0 has three buttons: type, coin and date. In every branch the billType each
            // button passes follows its slot in the row: LEFT for the first, CENTER for a middle
            // one, RIGHT for the last.
            0 -> {
                // Bar shell with a fixed 42 dp height, themed background and 16 dp side padding,
                // children centred vertically; every branch repeats this same shell.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .background(color = AppTheme.colors.background)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Type button for page 0. filterState.value is read inside the click lambda,
                    // so the view model receives the selection as it is at tap time, not as it was
                    // when the row was composed.
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                // Unlike the type buttons on pages 1, 2, 4 and 6, which call
                                // setBillDisplayState, this one raises pickerState; the two flags
                                // are separate pieces of state.
                                pickerState.value = true
                                // Only the type list calls receive the page index; the coin and
                                // date calls take none. selected is the first element of
                                // firstTabType, the same element the label shows.
                                viewModel.getBillTypeList(
                                    context = context,
                                    index = index,
                                    billType = AssetsBillFilterType.LEFT,
                                    selected = filterState.value.firstTabType.first
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // takeIf keeps the selection unless it equals
                        // localized("asset_bill_text_all"); then it yields null and the elvis
                        // shows localized("asset_bill_text_type") instead. The stored value must
                        // equal the current localized "all" text for the placeholder to appear;
                        // any other value is shown exactly as stored.
                        Text(
                            text = filterState.value.firstTabType.first
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_type"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        // 4 dp gap between label and arrow, used the same way in every button.
                        HorizontalSpacer(4.dp)
                        // Decorative arrow; with a null contentDescription, accessibility services
                        // describe only the label text.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                    // 20 dp separates adjacent buttons in every bar.
                    HorizontalSpacer(20.dp)
                    // Coin button, shown on pages 0, 1 and 3. All three read the same
                    // filterState.value.coin field, so a coin chosen on one of these pages is also
                    // the label on the others.
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                // Page 0 raises pickerState for the coin button as well, just as
                                // it does for its type button.
                                pickerState.value = true
                                // CENTER marks the middle slot; getBillCoinList is given only the
                                // context, the slot and the current coin.
                                viewModel.getBillCoinList(
                                    context = context,
                                    billType = AssetsBillFilterType.CENTER,
                                    selected = filterState.value.coin
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same fallback as the type label: the coin placeholder appears only when
                        // coin equals the localized "all" text.
                        Text(
                            text = filterState.value.coin
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_coin"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                    HorizontalSpacer(20.dp)
                    // Date button; like every date button on every page, it raises the view
                    // model's display state rather than pickerState.
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                // The flag is set before the list request, in the same order used
                                // by every button.
                                viewModel.setBillDisplayState(true)
                                // date is one shared field, read by the date button on every page
                                // that has a filter bar, so a date picked on one page carries over
                                // to the rest.
                                viewModel.getBillDateList(
                                    context = context,
                                    billType = AssetsBillFilterType.RIGHT,
                                    selected = filterState.value.date
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Shows the date placeholder when the stored date equals the localized
                        // "all" text; otherwise shows the date itself.
                        Text(
                            text = filterState.value.date
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_date"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                }
            }

            // Page 1 keeps page 0's three-button layout but reads secondTabType.first for its type
            // filter.
            1 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .background(color = AppTheme.colors.background)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                // Here the type button calls setBillDisplayState(true) instead of
                                // raising pickerState as page 0 does.
                                viewModel.setBillDisplayState(true)
                                // The same call as on page 0, but with index 1 and
                                // secondTabType.first as the current selection.
                                viewModel.getBillTypeList(
                                    context = context,
                                    index = index,
                                    billType = AssetsBillFilterType.LEFT,
                                    selected = filterState.value.secondTabType.first
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The type label falls back to the placeholder on the same "all"
                        // comparison, this time against secondTabType.first.
                        Text(
                            text = filterState.value.secondTabType.first
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_type"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                    HorizontalSpacer(20.dp)
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                // The coin button on this page raises pickerState, as on page 0,
                                // even though this page's type button does not.
                                pickerState.value = true
                                viewModel.getBillCoinList(
                                    context = context,
                                    billType = AssetsBillFilterType.CENTER,
                                    selected = filterState.value.coin
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Coin label shared with pages 0 and 3 through the single coin field.
                        Text(
                            text = filterState.value.coin
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_coin"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                    HorizontalSpacer(20.dp)
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                // Same date request as on page 0; the date filter behaves
                                // identically on every page.
                                viewModel.setBillDisplayState(true)
                                viewModel.getBillDateList(
                                    context = context,
                                    billType = AssetsBillFilterType.RIGHT,
                                    selected = filterState.value.date
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = filterState.value.date
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_date"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                }
            }

            // Page 2 has only type and date. With no middle button, the date button still passes
            // RIGHT as the last slot in the row.
            2 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .background(color = AppTheme.colors.background)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        Modifier
                            .clickableNoRipple {
                                // Opens through setBillDisplayState, matching pages 1, 4 and 6.
                                viewModel.setBillDisplayState(true)
                                // thirdTabType is passed and compared as a whole value, without
                                // .first, unlike the Pair-style fields used by pages 0, 1 and 6.
                                viewModel.getBillTypeList(
                                    context = context,
                                    index = index,
                                    billType = AssetsBillFilterType.LEFT,
                                    selected = filterState.value.thirdTabType
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Placeholder logic applied directly to thirdTabType: equal to the
                        // localized "all" text shows the type placeholder, any other value is
                        // shown as is.
                        Text(
                            text = filterState.value.thirdTabType
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_type"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                    HorizontalSpacer(20.dp)
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                // The date filter here shares the date field with every other
                                // page.
                                viewModel.setBillDisplayState(true)
                                viewModel.getBillDateList(
                                    context = context,
                                    billType = AssetsBillFilterType.RIGHT,
                                    selected = filterState.value.date
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = filterState.value.date
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_date"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                }
            }

            // Page 3 has no type filter. Its coin button moves to the left slot and passes LEFT
            // instead of the CENTER used on pages 0 and 1; the date button stays on the right.
            3 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .background(color = AppTheme.colors.background)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                // The coin button raises pickerState on this page too, matching
                                // pages 0 and 1.
                                pickerState.value = true
                                // Same coin request as on pages 0 and 1; only the billType
                                // changes, following the button's new slot.
                                viewModel.getBillCoinList(
                                    context = context,
                                    billType = AssetsBillFilterType.LEFT,
                                    selected = filterState.value.coin
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Reads the same shared coin field as pages 0 and 1, so their coin choice
                        // shows here as well.
                        Text(
                            text = filterState.value.coin
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_coin"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                    HorizontalSpacer(20.dp)
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                // The date request is the same on every page; only the visible
                                // buttons around it differ.
                                viewModel.setBillDisplayState(true)
                                viewModel.getBillDateList(
                                    context = context,
                                    billType = AssetsBillFilterType.RIGHT,
                                    selected = filterState.value.date
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = filterState.value.date
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_date"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                }
            }

            // Page 4 has type and date only; its type selection is fifthTabType, used as a whole
            // value like thirdTabType.
            4 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .background(color = AppTheme.colors.background)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                viewModel.setBillDisplayState(true)
                                // Passes index 4 and fifthTabType unchanged as the current
                                // selection.
                                viewModel.getBillTypeList(
                                    context = context,
                                    index = index,
                                    billType = AssetsBillFilterType.LEFT,
                                    selected = filterState.value.fifthTabType
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Falls back to the type placeholder when fifthTabType equals the
                        // localized "all" text.
                        Text(
                            text = filterState.value.fifthTabType
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_type"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                    HorizontalSpacer(20.dp)
                    Row(
                        Modifier
                            .clickableNoRipple {
                                // The date button on this page behaves the same as on every other
                                // page.
                                viewModel.setBillDisplayState(true)
                                viewModel.getBillDateList(
                                    context = context,
                                    billType = AssetsBillFilterType.RIGHT,
                                    selected = filterState.value.date
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = filterState.value.date
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_date"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                }
            }

            // Page 6 has type and date only, reading seventhTabType.first. No branch matches 5 or
            // any index above 6, and the when has no else, so those pages render no bar, only the
            // divider and the list.
            6 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .background(color = AppTheme.colors.background)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                viewModel.setBillDisplayState(true)
                                // Passes index 6 and the first element of seventhTabType, the same
                                // element the label shows.
                                viewModel.getBillTypeList(
                                    context = context,
                                    index = index,
                                    billType = AssetsBillFilterType.LEFT,
                                    selected = filterState.value.seventhTabType.first
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same placeholder fallback as the other type labels, applied to
                        // seventhTabType.first.
                        Text(
                            text = filterState.value.seventhTabType.first
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_type"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                    HorizontalSpacer(20.dp)
                    Row(
                        modifier = Modifier
                            .clickableNoRipple {
                                // The same shared date request as on all the other pages.
                                viewModel.setBillDisplayState(true)
                                viewModel.getBillDateList(
                                    context = context,
                                    billType = AssetsBillFilterType.RIGHT,
                                    selected = filterState.value.date
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = filterState.value.date
                                .takeIf { it != localized("asset_bill_text_all") }
                                ?: localized("asset_bill_text_date"),
                            style = labelTextStyle().copy(fontSize = 14.sp)
                        )
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                            contentDescription = null,
                            tint = AppTheme.colors.icon
                        )
                    }
                }
            }
        }
        // 1 dp full-width divider drawn on every page, whether or not a filter bar was rendered
        // above it.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = AppTheme.colors.divider),
        )

        // Content
        SwipeRefreshPaging(
            isRefreshing = when (index) {
                // Only pages 0 to 3 report their own list's isRefresh(). Any other index,
                // including 4 and 6, which do have filter bars, falls to else and is shown as not
                // refreshing.
                0 -> firstTabItems.isRefresh()
                1 -> secondTabItems.isRefresh()
                2 -> thirdTabItems.isRefresh()
                3 -> fourthTabItems.isRefresh()
                else -> false
            },
            onRefresh = {
                when (index) {
                    // LazyPagingItems.refresh() starts a fresh load of that list, and only the
                    // current page's list is reloaded. For an index outside 0 to 3 this when has
                    // no branch, so a pull does nothing.
                    0 -> firstTabItems.refresh()
                    1 -> secondTabItems.refresh()
                    2 -> thirdTabItems.refresh()
                    3 -> fourthTabItems.refresh()
                }
            },
            modifier = Modifier.fillMaxSize()
        ) {
            // The index and all four lists are passed on together; this composable does not pick
            // which list gets displayed.
            SwipeRefreshPagingContent(
                index,
                firstTabItems,
                secondTabItems,
                thirdTabItems,
                fourthTabItems,
                navController
            )
        }
    }
}
