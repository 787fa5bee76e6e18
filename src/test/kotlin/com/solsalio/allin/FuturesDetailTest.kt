package com.solsalio.allin

import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailSelectLambda
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel.UiAction
import com.solsalio.allin.utils.ext.localized
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** F15: the futures market detail loads price, depth, trades and K-lines, and keeps the chosen period and indicators. */
@RunWith(RobolectricTestRunner::class)
class FuturesDetailTest {

    @Test
    fun detailLoadsTheMarketAndSwitchesChart() {
        TestExchange.url
        // The markets trade on the stand-in's ticks; a few make sure the pair has deals to list.
        repeat(20) { TestExchange.server.tick() }
        val model = GlobalContext.get().get<FuturesDetailViewModel>()
        model.onAction(UiAction.LoadData("BTCUSDT"))
        waitUntil {
            val s = model.state.value
            s.marketDepthData != null && s.tradeData.isNotEmpty() && s.kLineData.second.isNotEmpty()
        }
        assertEquals("BTCUSDT", model.state.value.marketConfig?.name)
        // The period picker hands back the chosen period; the K-lines reload for it.
        FuturesDetailSelectLambda(model, 0)("1h")
        waitUntil { model.state.value.curKLineInterval == "1h" && model.state.value.kLineData.first == 0 }
        assertEquals("1h", AppConfig.Pref.kLineInterval)
        // Picking the shown indicator again hides it.
        model.onAction(UiAction.ChangeKLineMainImg("MA"))
        waitUntil { model.state.value.curKLineMainImg == "MA" }
        model.onAction(UiAction.ChangeKLineMainImg("MA"))
        waitUntil { model.state.value.curKLineMainImg == "" }
        // The price type picker hands back a label.
        FuturesDetailSelectLambda(model, 1)(localized("futures_detail_text_mark_price"))
        waitUntil { model.state.value.priceType == 2 }
    }
}
