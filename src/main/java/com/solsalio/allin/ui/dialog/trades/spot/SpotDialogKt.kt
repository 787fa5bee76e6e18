package com.solsalio.allin.ui.dialog.trades.spot

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.a_2
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.theme.changeTextStyle
import com.solsalio.allin.ui.theme.primaryTextStyle
import com.solsalio.allin.ui.theme.secondaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.formatChange
import com.solsalio.allin.utils.formatPrice
import com.solsalio.allin.utils.formatVolume
import com.google.android.material.bottomsheet.BottomSheetDialog

@Composable
fun SpotTickerItem(data: SpotTickerData, marketSort: () -> Unit, spotChoice: (SpotTickerData) -> Unit) {
    // Collected here so the star flips as soon as the symbol is added to or removed from
    // spotChoice.
    val marketState = MarketHelper.viewState.collectAsStateWithLifecycle()
    Box(
        Modifier
            .fillMaxWidth()
            .clickable { spotChoice(data) }
            .padding(horizontal = 16.dp, vertical = 10.dp)
    ) {
        // The star's own click handler consumes the tap, so tapping the star calls marketSort and
        // does not also select the row.
        Row(Modifier.align(Alignment.CenterStart), verticalAlignment = Alignment.CenterVertically) {
            // Filled or outlined star depending on whether the symbol is already collected
            Icon(
                painter = painterResource(
                    if (marketState.value.spotChoice.contains(data.symbol)) 2131231053 else 2131231052
                ),
                contentDescription = null,
                modifier = Modifier.noRippleClickable(onClick = { marketSort() }),
                tint = Color.Unspecified
            )
            WidthSpacer(4.dp)
            Column {
                Text(data.market, style = primaryTextStyle().copy(fontSize = 14.sp))
                HeightSpacer(4.dp)
                Text(
                    "spot_market_dialog_text_vol_".localized(data.volume.formatVolume()),
                    style = secondaryTextStyle().copy(fontSize = 11.sp)
                )
            }
        }
        Column(Modifier.align(Alignment.CenterEnd), horizontalAlignment = Alignment.End) {
            // Decimals come from the ticker's frmFixed, so each symbol keeps its own price
            // precision.
            Text(data.price.formatPrice(decimals = data.frmFixed), style = primaryTextStyle().copy(fontSize = 14.sp))
            HeightSpacer(4.dp)
            Text(
                data.change.formatChange(),
                style = changeTextStyle().copy(color = data.getChangeColor(), fontSize = 11.sp)
            )
        }
    }
}

@Composable
fun LayoutChoice(symbol: String, dialog: BottomSheetDialog) {
    val marketState = MarketHelper.viewState.collectAsStateWithLifecycle()
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    // Remembered so the recent list survives recomposition; it is cleared only when this sheet
    // leaves composition.
    val recentItems = remember { SnapshotStateList<SpotTickerData>() }
    // All four sort states start at 0 and live only as long as this sheet, so reopening it resets
    // the ordering.
    val marketSort = remember { mutableStateOf(0) }
    val amountSort = remember { mutableStateOf(0) }
    val changeSort = remember { mutableStateOf(0) }
    val priceSort = remember { mutableStateOf(0) }
    // Keyed on Unit, so market data is requested once each time the sheet enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        MarketHelper.onAction(MarketHelper.UiAction.LoadData)
    }
    Column(Modifier.fillMaxWidth()) {
        HeightSpacer(12.dp)
        LazyColumn(Modifier.fillMaxWidth()) {
            layoutChoiceItems(
                marketState, marketSort, amountSort, changeSort, priceSort, spotState, symbol, dialog, recentItems
            )
        }
    }
}

@Composable
fun SpotSymbolSheet(symbol: String, dialog: BottomSheetDialog) {
    val marketState = MarketHelper.viewState.collectAsStateWithLifecycle()
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    val marketSort = remember { mutableStateOf(0) }
    val amountSort = remember { mutableStateOf(0) }
    val changeSort = remember { mutableStateOf(0) }
    val priceSort = remember { mutableStateOf(0) }
    // No load is triggered here, unlike LayoutChoice; the list shows whatever MarketHelper state
    // already holds.
    Column(Modifier.fillMaxWidth()) {
        HeightSpacer(12.dp)
        LazyColumn(Modifier.fillMaxWidth()) {
            spotSymbolItems(marketSort, amountSort, changeSort, priceSort, spotState, symbol, marketState, dialog)
        }
    }
}

@Composable
fun SpotSettingsSheet(symbol: String, dialog: BottomSheetDialog) {
    val marketState = MarketHelper.viewState.collectAsStateWithLifecycle()
    val spotState = SpotHelper.viewState.collectAsStateWithLifecycle()
    val marketSort = remember { mutableStateOf(0) }
    val amountSort = remember { mutableStateOf(0) }
    val changeSort = remember { mutableStateOf(0) }
    val priceSort = remember { mutableStateOf(0) }
    // Same layout as SpotSymbolSheet; only the item builder differs.
    Column(Modifier.fillMaxWidth()) {
        HeightSpacer(12.dp)
        LazyColumn(Modifier.fillMaxWidth()) {
            spotSettingsItems(marketSort, amountSort, changeSort, priceSort, spotState, symbol, marketState, dialog)
        }
    }
}

fun showSpotOrderTypeBottomSheetDialog(context: Context, orderType: Int, viewModel: a_2) {
    // The content lambda captures orderType and viewModel, and the dialog is shown straight away.
    IBottomSheetDialog(context, content = { SpotOrderTypeContent(orderType, viewModel) }).show()
}
