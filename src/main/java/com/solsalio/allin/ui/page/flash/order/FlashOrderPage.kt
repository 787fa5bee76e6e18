/*
 * Shows a pull-to-refresh list of flash positions, and each row can expand into a details panel.
 * FlashOrderPage collects the view model's state and sends LoadData once on first composition and
 * again on every swipe refresh. It then draws one ItemPosition per entry of positionList, or
 * EmptyState when that list is empty. ItemPosition reads the shared ticker list from SpotHelper
 * and takes the decimal places for amounts and prices from the ticker whose target matches the
 * product symbol. Each row keeps its own expanded flag, which a tap toggles and which drives both
 * the details panel and the arrow rotation.
 */
package com.solsalio.allin.ui.page.flash.order

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.data.FlashPosition
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.HorizontalSpacer
import com.solsalio.allin.ui.widgets.VerticalSpacer
import com.solsalio.allin.ui.widgets.WeightSpacer
import com.solsalio.allin.utils.formatNumber
import com.solsalio.allin.utils.ext.appClickable
import com.solsalio.allin.utils.ext.formatTimestamp
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedWith
import com.solsalio.allin.utils.ext.toSignedString
import org.koin.androidx.compose.koinViewModel

@Composable
fun FlashOrderPage(model: FlashOrderViewModel = koinViewModel()) {
    // The lifecycle-aware collection stops updates while the page is not at least started, and
    // reading state.value inside the lambdas below makes them recompose on each new state.
    val state = model.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so the initial load runs once when the page enters composition and not on
    // recomposition; after that, reloads come only from the swipe refresh below.
    LaunchedEffect(Unit) { model.onAction(FlashOrderViewModel.UiAction.LoadData) }

    AppScaffold(title = localized("flash_order_text_title")) {
        // isLoading drives the refresh indicator, and pulling sends the same LoadData action as
        // the initial effect.
        AppSwipeRefresh(state.value.isLoading, { model.onAction(FlashOrderViewModel.UiAction.LoadData) }) {
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 16.dp),
            ) {
                // Every position, the last one included, is followed by a divider; because padding
                // comes before background, the 1dp coloured line is inset 16dp on each side.
                items(state.value.positionList) {
                    ItemPosition(it)
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .padding(horizontal = 16.dp)
                            .background(AppTheme.currentColors.divider),
                    )
                }
                // This trailing item always exists but only draws something when the list is
                // empty, so an empty list shows just the empty state.
                item {
                    if (state.value.positionList.isEmpty()) {
                        EmptyState()
                    }
                }
            }
        }
    }
}

@Composable
private fun ItemPosition(position: FlashPosition) {
    // Every row subscribes to the shared ticker state, so a ticker update recomposes all rows.
    // Only the first ticker whose `to` equals the product symbol is used.
    val data = SpotHelper.viewState.collectAsStateWithLifecycle().value.tickers
        .firstOrNull { it.to == position.prod.symbol }
    // With no matching ticker, amounts and prices fall back to 2 decimal places.
    val digits = data?.frmFixed ?: 2

    // The items above are given no keys, so this flag is remembered per list slot and stays with
    // the index if the list order changes.
    val showDetail = remember { mutableStateOf(false) }
    // The arrow turns from 0 to 180 degrees when expanded and animates back when collapsed.
    val rotateState by animateFloatAsState(if (showDetail.value) 180f else 0f)

    Column(
        Modifier
            .fillMaxWidth()
            .appClickable { showDetail.value = !showDetail.value }
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "${position.prod.symbol}/${position.prod.currency}",
                style = regularPrimaryTextStyle().copy(fontSize = 17.sp)
            )
            HorizontalSpacer(8.dp)
            // opening.time is multiplied by 1000, so it is taken as seconds and formatTimestamp
            // receives milliseconds; a value of 60 becomes 60000.
            Text(
                formatTimestamp(position.opening.time * 1000),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
            )
            WeightSpacer()
            // isWin picks both the win/lose label and its positive or negative colour.
            Text(
                localized(
                    if (position.isWin) "flash_order_text_win" else "flash_order_text_lose"
                ), style = regularPrimaryTextStyle().copy(
                    color = if (position.isWin) AppTheme.currentColors.positive else AppTheme.currentColors.negative,
                    fontSize = 17.sp
                )
            )
        }
        VerticalSpacer(16.dp)
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The label key is completed by the product currency, so the heading names the
                // currency of the amount.
                Text(
                    localizedWith("flash_order_text_amount_", position.prod.currency),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                VerticalSpacer(4.dp)
                Text(
                    position.opening.amount.formatNumber(frm = digits),
                    style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
                )
            }
            Column(
                Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    localized("flash_order_text_frequency"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                VerticalSpacer(4.dp)
                Text(
                    position.frequency.frequencyExt,
                    style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
                )
            }
            Column(
                Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    localizedWith("flash_order_text_pnl_", position.prod.currency),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                VerticalSpacer(4.dp)
                // A profit of exactly zero counts as non-negative and is drawn in the positive
                // colour.
                Text(
                    position.profitAmount.toSignedString(sign = 1, lessThanZeroDigit = 6),
                    style = regularPrimaryTextStyle().copy(
                        color = if (position.profitAmount >= 0) AppTheme.currentColors.positive
                        else AppTheme.currentColors.negative, fontSize = 14.sp
                    )
                )
            }
        }

        VerticalSpacer(16.dp)

        // The detail rows are built only while the panel is visible, and they are rebuilt on each
        // recomposition while it is shown.
        AnimatedVisibility(visible = showDetail.value) {
            // Each pair is a label and its value, drawn in this order. When closing is null, the
            // close time falls back to timestamp 0 and the close price passes a null to
            // formatNumber. The fee uses formatNumber's default digits rather than the ticker's
            // precision.
            val menu = listOf(
                localized("flash_order_menu_text_state") to localized("flash_order_menu_text_filled"),
                localized("flash_order_menu_text_side") to (if (!(position.isSell)) localized("flash_order_menu_text_long") else localized("flash_order_menu_text_short")),
                localized("flash_order_menu_text_order_id") to position.id.toString(),
                localized("flash_order_menu_text_amount") to position.opening.amount.formatNumber(frm = digits) + " " + position.prod.currency,
                localized("flash_order_menu_text_open_time") to formatTimestamp(position.opening.time * 1000),
                localized("flash_order_menu_text_entry_price") to position.opening.price.formatNumber(frm = digits),
                localized("flash_order_menu_text_close_time") to formatTimestamp((position.closing?.time ?: 0) * 1000),
                localized("flash_order_menu_text_close_price") to position.closing?.price.formatNumber(frm = digits),
                localized("flash_order_menu_text_fee") to position.opening.feeAmount.formatNumber() + " " + position.prod.currency,
            )
            // Rows sit 12dp apart on the card background, with 10dp horizontal and 20dp vertical
            // padding.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(AppTheme.currentColors.cardBackground)
                    .padding(10.dp, 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                menu.forEach {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The left text is the label and the right text is the value, pushed apart
                        // by SpaceBetween.
                        Text(
                            it.first,
                            style = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp)
                        )
                        Text(
                            it.second,
                            style = semiBoldPrimaryTextStyle().copy(
                                fontSize = 14.sp,
                                color = if (it.first == localized("flash_order_menu_text_side")) {
                                    if (it.second == localized("flash_order_menu_text_long")) AppTheme.currentColors.positive
                                    else AppTheme.currentColors.negative
                                } else AppTheme.currentColors.textPrimary
                            )

                        )
                    }
                }

            }
        }

        VerticalSpacer(6.dp)

        // The arrow has no content description and turns with rotateState, pointing down when
        // collapsed and up when expanded.
        Icon(
            painterResource(id = R.drawable.app_ic_arrow_down),
            null,
            Modifier
                .rotate(rotateState)
                .align(Alignment.CenterHorizontally),
            tint = AppTheme.currentColors.iconTint
        )
    }
}
