/*
 * Renders one tab of a three-tab futures history pager: a header of two filter buttons picked by
 * the page index, a thin divider, and a swipe-to-refresh area around that tab's paged list. The
 * class holds the pager state, the three paged lists, the shared view state holder and the view
 * model, so the composable itself needs only the page index. Filter labels read viewStateHolder
 * during composition, so a new value written into that holder redraws the labels. The refresh
 * indicator and the refresh action follow pagerState.currentPage, while the header and the list
 * follow the page argument.
 */
package com.solsalio.allin.ui.page.futures.history

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.ui.widgets.isLoading
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.weightedClickable
import dev.shreyaspatil.capturable.controller.CaptureController

/**
 * Holds everything a page needs, so the caller only has to supply the page index. context,
 * viewStateHolder and viewModel are passed unchanged to every filter menu call. captureController
 * and activity go only to the list content. pagerState is used only for its currentPage.
 */
class FuturesHistoryPageContent(
    private val pagerState: PagerState,
    private val firstPagePagingItems: LazyPagingItems<FuturesHistoryResultBean>,
    private val secondPagePagingItems: LazyPagingItems<FuturesHistoryResultBean>,
    private val thirdPagePagingItems: LazyPagingItems<FuturesHistoryResultBean>,
    private val context: Context,
    private val viewStateHolder: MutableState<FuturesHistoryViewModel.ViewState>,
    private val viewModel: FuturesHistoryViewModel,
    private val captureController: CaptureController,
    private val activity: FragmentActivity?,
) {

    /**
     * As an extension on PagerScope, this can only be called where a PagerScope receiver is in
     * scope, such as inside a pager's page content. page is expected to be 0, 1 or 2. Any other
     * value draws no filter bar, but the divider and the list are still shown, and the list
     * content receives that value as given.
     */
    @Composable
    fun PagerScope.invoke(page: Int) {
        // The children stack top to bottom as header, divider and refreshable list. The refresh
        // area comes last and uses fillMaxSize, so it takes the height left below the 42 dp header
        // and the 1 dp divider.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Filter bar of the shown tab; each filter opens its own menu
            when (page) {
                // Menu indices follow page * 2 + slot, where slot 0 is the left filter and slot 1
                // the right one. On this first tab they give 0 for the contract filter and 1 for
                // the order type filter.
                0 -> {
                    // Each tab uses this same bar shape: 42 dp tall, header background colour, 16
                    // dp horizontal padding, children placed from the start and centred
                    // vertically.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(42.dp)
                            .background(AppTheme.currentColors().headerBackground, RectangleShape)
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // The click modifier sits on this inner Row, so a tap on either the label
                        // or the arrow opens the menu.
                        Row(
                            modifier = Modifier
                                .weightedClickable {
                                    // Index 0 chooses which menu opens. The menu also receives the
                                    // same holder whose fields the labels read.
                                    FuturesHistoryFilterMenu(
                                        0,
                                        context = context,
                                        stateHolder = viewStateHolder,
                                        viewModel = viewModel)
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The label is built from a fixed key prefix plus the current contract
                            // value. Reading viewStateHolder.value here subscribes this text to
                            // changes of that state.
                            Text(
                                text = localizedString(
                                    "futures_history_text_contract_",
                                    viewStateHolder.value.contract
                                ), style = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp)
                            )
                            // A small 4f gap separates the label from its arrow.
                            4f.WidthSpacer()
                            // The arrow is decorative; with a null contentDescription,
                            // accessibility services skip it and read only the label text.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_down),
                                contentDescription = null,
                                tint = AppTheme.currentColors().iconTint
                            )
                        }
                        // A wider 20f gap keeps the two filter buttons apart.
                        20f.WidthSpacer()
                        Row(
                            modifier = Modifier
                                .weightedClickable {
                                    // The second filter of the first tab opens menu 1, since 0 * 2
                                    // + 1 = 1.
                                    FuturesHistoryFilterMenu(
                                        1,
                                        context = context,
                                        stateHolder = viewStateHolder,
                                        viewModel = viewModel
                                    )
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Shows the order type currently held in the shared view state.
                            Text(
                                text = localizedString(
                                    "futures_history_text_order_type_",
                                    viewStateHolder.value.orderType
                                ),
                                style = semiBoldTertiaryTextStyle().copy(
                                    fontSize = 14.sp))
                            4f.WidthSpacer()
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_down),
                                contentDescription = null,
                                tint = AppTheme.currentColors().iconTint
                            )
                        }
                    }
                }
                // On the second tab the contract filter opens menu 2 (1 * 2 + 0) and the trade
                // type filter opens menu 3 (1 * 2 + 1).
                1 -> {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(42.dp)
                            .background(AppTheme.currentColors().headerBackground, RectangleShape)
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Row(
                            modifier = Modifier
                                .weightedClickable {
                                    // This contract button uses index 2, not 0, although its label
                                    // reads the same contract field as the first tab's button.
                                    FuturesHistoryFilterMenu(
                                        2,
                                        context = context,
                                        stateHolder = viewStateHolder,
                                        viewModel = viewModel
                                    )
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // All three tabs read one contract field, so whatever contract the
                            // holder has shows on every tab's header.
                            Text(
                                text = localizedString(
                                    "futures_history_text_contract_",
                                    viewStateHolder.value.contract
                                ),
                                style = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp),
                            )
                            4f.WidthSpacer()
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_down),
                                contentDescription = null,
                                tint = AppTheme.currentColors().iconTint
                            )
                        }
                        20f.WidthSpacer()
                        Row(
                            modifier = Modifier
                                .weightedClickable {
                                    // Index 3 opens the trade type menu for this tab.
                                    FuturesHistoryFilterMenu(
                                        3,
                                        context = context,
                                        stateHolder = viewStateHolder,
                                        viewModel = viewModel
                                    )
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Trade type label from the shared view state; it recomposes when the
                            // holder changes.
                            Text(
                                text = localizedString(
                                    "futures_history_text_trade_type_",
                                    viewStateHolder.value.tradeType
                                ), style = semiBoldTertiaryTextStyle()
                                    .copy(fontSize = 14.sp)
                            )
                            4f.WidthSpacer()
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_down),
                                contentDescription = null,
                                tint = AppTheme.currentColors().iconTint
                            )
                        }
                    }
                }
                // On the third tab the contract filter opens menu 4 (2 * 2 + 0) and the exit type
                // filter opens menu 5 (2 * 2 + 1).
                2 -> {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(42.dp)
                            .background(AppTheme.currentColors().headerBackground, RectangleShape)
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Row(
                            modifier = Modifier
                                .weightedClickable {
                                    // These are the same arguments as in the other tabs, passed by
                                    // position in the order index, context, state holder, view
                                    // model.
                                    FuturesHistoryFilterMenu(
                                        4,
                                        context, viewStateHolder, viewModel)
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = localizedString(
                                    "futures_history_text_contract_",
                                    viewStateHolder.value.contract
                                ), style = semiBoldTertiaryTextStyle()
                                    .copy(fontSize = 14.sp)
                            )
                            4f.WidthSpacer()
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_down),
                                contentDescription = null,
                                tint = AppTheme.currentColors().iconTint
                            )
                        }
                        20f.WidthSpacer()
                        Row(
                            modifier = Modifier
                                .weightedClickable {
                                    // Index 5 opens the exit type menu, the last of the six.
                                    FuturesHistoryFilterMenu(
                                        5,
                                        context, viewStateHolder, viewModel)
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Exit type label, read from the shared view state like the other
                            // labels.
                            Text(
                                text = localizedString(
                                    "futures_history_text_exit_type_",
                                    viewStateHolder.value.exitType
                                ), style = semiBoldTertiaryTextStyle()
                                    .copy(fontSize = 14.sp))
                            4f.WidthSpacer()
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_down),
                                contentDescription = null,
                                tint = AppTheme.currentColors().iconTint
                            )
                        }
                    }
                }
            }
            // A 1 dp full-width divider in the divider colour. It is drawn for every page value,
            // even when no filter bar matched.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.currentColors().divider, RectangleShape)
            )

            // This is chosen from pagerState.currentPage rather than page, so each page the pager
            // has composed shows the loading state of the selected tab. For example, with
            // currentPage 1 and page 2 composed during a swipe, page 2 shows
            // secondPagePagingItems' state. Any value other than 0 or 1 falls to the third list.
            val isRefreshing: Boolean = when (pagerState.currentPage) {
                0 -> firstPagePagingItems.isLoading()
                1 -> secondPagePagingItems.isLoading()
                else -> thirdPagePagingItems.isLoading()
            }

            // isRefreshing is recomputed from the lists on each recomposition, so after onRefresh
            // starts a reload, the new load state reaches the indicator on a later pass.
            AppSwipeRefresh(
                isRefreshing = isRefreshing,
                onRefresh = {
                    // Reload the list of the tab in view
                    when (pagerState.currentPage) {
                        // Calling refresh() on LazyPagingItems makes the Paging library reload
                        // that list from its start. Only the list of the selected tab is reloaded.
                        0 -> firstPagePagingItems.refresh()
                        1 -> secondPagePagingItems.refresh()
                        else -> thirdPagePagingItems.refresh()
                    }
                },
                modifier = Modifier.fillMaxSize()
            ) {
                // The list body receives all three paged lists together with page and picks among
                // them itself. captureController is passed by position as the last argument.
                FuturesHistoryListContent(
                    page = page,
                    context = context,
                    viewStateHolder = viewStateHolder,
                    activity = activity,
                    firstPagePagingItems = firstPagePagingItems,
                    secondPagePagingItems = secondPagePagingItems,
                    thirdPagePagingItems = thirdPagePagingItems,
                    captureController
                )
            }
        }
    }
}
