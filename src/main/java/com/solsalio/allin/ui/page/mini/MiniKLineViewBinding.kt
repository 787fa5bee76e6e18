package com.solsalio.allin.ui.page.mini

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.page.flash.FlashChartUpdater
import com.solsalio.allin.utils.ext.localized
import com.solsalio.kline.MiniKLineView

/**
 * Sets up the chart the page creates once: the close and side images and the labels of the
 * position tags, the listener that asks for older candles and closes a tapped position, and the
 * first candles.
 */
fun MiniKLineView.bind(
    kLineData: Pair<Int, SnapshotStateList<List<String>>>,
    viewModel: MiniFuturesViewModel,
    viewState: State<MiniFuturesViewModel.ViewState>,
) {
    // An image that cannot be loaded leaves the view's own default.
    ContextCompat.getDrawable(context, R.drawable.mini_k_dialog_icon_close)?.toBitmapOrNull()?.let { setCloseBitmap(it) }
    ContextCompat.getDrawable(context, R.drawable.shape_mini_kline_tag_bs_b)?.toBitmapOrNull()?.let { setSideBuyBitmap(it) }
    ContextCompat.getDrawable(context, R.drawable.shape_mini_kline_tag_bs_s)?.toBitmapOrNull()?.let { setSideSellBitmap(it) }
    setLiqPriceText(localized("mini_futures_text_liq_price"))
    setMarginText(localized("mini_futures_text_margin"))
    setPnlText(localized("mini_futures_text_pnl"))
    setOnRequestDataListListener(LayoutKLineDataListener(viewModel, viewState, context))
    viewState.value.let { update(kLineData, it.marketConfig?.moneyPrec ?: 2, it.curKLineInterval, it.pendingPositionList) }
}

/**
 * Hands the view model's candles to the chart through the mini-chart branch of FlashChartUpdater.
 * A pair not handed over before is loaded in full when its counter is 0 or 1 (cleared, loaded or
 * extended with older candles) and as the newest candle when a push raised it above 1; the same
 * pair again only refreshes the precision, the interval and the position tags.
 */
fun MiniKLineView.update(
    kLineData: Pair<Int, SnapshotStateList<List<String>>>,
    fixed: Int,
    interval: String,
    positions: SnapshotStateList<FuturesPosition>,
) {
    val mode = if (tag === kLineData) -1 else if (kLineData.first > 1) 1 else 0
    tag = kLineData
    FlashChartUpdater(mode to kLineData.second.toList(), fixed, interval, positions, 1).invoke(this)
}
