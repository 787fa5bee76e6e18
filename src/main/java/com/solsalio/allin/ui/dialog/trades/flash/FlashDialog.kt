/*
 * showFlashMarketBottomSheetDialog opens the sheet and owns its state: four sort integers, one per
 * column, and a copy of FlashHelper's state that a collector keeps current. FlashMarketListContent
 * gets these, the joined symbol names and the sheet, and builds the list from them. The header and
 * row composables here read the same sort states and tickers. A row tap sends ChangeSymbol to
 * FlashHelper before it dismisses the sheet.
 */
package com.solsalio.allin.ui.dialog.trades.flash

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.data.FlashSymbolData
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.FlashHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.click
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.formatChange
import com.solsalio.allin.utils.formatPrice
import com.solsalio.allin.utils.formatVolume
import com.google.android.material.bottomsheet.BottomSheetDialog
import flash.kline.v1.FlashProto

/**
 * The flash symbol sheet: the products' tickers in the products' order, sortable by symbol, price,
 * change and volume. Tapping one asks the flash screen to switch to it and closes the sheet.
 */
fun showFlashMarketBottomSheetDialog(context: Context, symbolList: List<FlashSymbolData>) {
    // The content lambda receives the sheet so rows can dismiss it. Each sort state starts at 0,
    // which the header draws as the neutral icon. items joins each entry's symbol and currency
    // into one name, e.g. "BTC" and "USDT" give "BTCUSDT". The LaunchedEffect collector stops when
    // the sheet leaves composition.
    IBottomSheetDialog(context, content = { dialog ->
        val firstSort = remember { mutableStateOf(0) }
        val secondSort = remember { mutableStateOf(0) }
        val thirdSort = remember { mutableStateOf(0) }
        val fourthSort = remember { mutableStateOf(0) }
        // The tickers follow the flash socket while the sheet is open.
        val viewState = remember { mutableStateOf(FlashHelper.stateFlow.value) }
        LaunchedEffect(Unit) { FlashHelper.stateFlow.collect { viewState.value = it } }
        val items = symbolList.map { it.symbol + it.currency }
        LazyColumn(
            modifier = Modifier.heightIn(max = 480.dp),
            content = FlashMarketListContent(firstSort, secondSort, thirdSort, fourthSort, viewState, items, dialog)
        )
    }).show()
}

/** The four sortable columns; each tap steps its column through ascending, descending and unsorted. */
@Composable
internal fun LayoutMarketHeader(
    firstSortState: MutableState<Int>,
    secondSortState: MutableState<Int>,
    thirdSortState: MutableState<Int>,
    fourthSortState: MutableState<Int>
) {
    // The 16dp horizontal padding matches FlashMarketRow, so the header cells line up over the row
    // cells.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.currentColors().background)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // states and keys are aligned by index: 0 market, 1 last price, 2 change, 3 txn.
        val states = listOf(firstSortState, secondSortState, thirdSortState, fourthSortState)
        val keys = listOf(
            "mini_futures_market_dialog_text_market", "mini_futures_market_dialog_text_last_price",
            "mini_futures_market_dialog_text_change", "mini_futures_market_dialog_text_txn"
        )
        // ids run from 0 to 3, so both lists must hold four entries in the same column order.
        for (id in 0..3) {
            // remember has no keys, so each cell keeps the first action built for it for as long
            // as the header is composed. That action is given all four states and the cell's id,
            // not only its own state.
            val onClick = remember { FlashToggleAction(firstSortState, secondSortState, thirdSortState, fourthSortState, id) }
            // weight(1f) gives each of the four cells an equal share of the row width.
            Row(Modifier.weight(1f).click { onClick.invoke() }, verticalAlignment = Alignment.CenterVertically) {
                Text(localizedString(keys[id]), style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))
                WidthSpacer(2f)
                // The drawable follows the cell's sort value: -1 the down arrow, 1 the up arrow,
                // and any other value, 0 included, the unfold icon. The White tint ignores the
                // theme.
                Icon(
                    painter = painterResource(
                        when (states[id].value) {
                            -1 -> R.drawable.ic_arrow_down
                            1 -> R.drawable.ic_arrow_up
                            else -> R.drawable.ic_unfold_more
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.White
                )
            }
        }
    }
}

/** One symbol: its name, price, change and volume; a tap switches the flash screen to it. */
@Composable
internal fun FlashMarketRow(rowData: FlashProto.TickerInfo, dialog: BottomSheetDialog) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The event carries only the ticker's symbol, and it is sent before the dismiss.
                FlashHelper.setEvent(FlashHelper.ViewEvent.ChangeSymbol(rowData.symbol))
                dialog.dismiss()
            }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Price and change share one colour, chosen by the sign of change: above 0.0 up, below 0.0
        // down, exactly 0.0 flat. Volume keeps the secondary style.
        val color = when {
            rowData.change > 0.0 -> AppTheme.currentColors().upColor()
            rowData.change < 0.0 -> AppTheme.currentColors().downColor()
            else -> AppTheme.currentColors().flatColor()
        }
        // Four cells of weight 1 line up under the four header columns.
        Text(rowData.symbol, Modifier.weight(1f), style = regularPrimaryTextStyle().copy(fontSize = 14.sp))
        Text(formatPrice(rowData.price, 4, false), Modifier.weight(1f), style = regularPrimaryTextStyle().copy(color = color, fontSize = 14.sp))
        Text(formatChange(rowData.change), Modifier.weight(1f), style = regularPrimaryTextStyle().copy(color = color, fontSize = 14.sp))
        Text(formatVolume(rowData.volume), Modifier.weight(1f), style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))
    }
}

/** Below the list: an empty note until the socket has sent tickers. */
@Composable
internal fun FlashMarketFooter(viewState: MutableState<FlashHelper.ViewState>) {
    // It reads viewState, so it recomposes as the collector fills in tickers; once any ticker is
    // present it emits nothing.
    if (viewState.value.tickers.isEmpty()) EmptyState(message = localizedString("common_no_data_yet"))
}
