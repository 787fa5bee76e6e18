package com.solsalio.allin

import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.page.MainPageRouteContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** H9: the Trade tab opens the trade mode last chosen; flash and mini futures fall back to futures. */
@RunWith(RobolectricTestRunner::class)
class TradeModeTest {

    private fun openTradeTab(saved: String): String? {
        AppConfig.Pref.tradeRoute = saved
        val nav = navOf("trades", "spot", "futures")
        MainPageRouteContent(nav)()
        return nav.currentDestination?.route
    }

    @Test
    fun tradeTabOpensTheSavedMode() {
        assertEquals("spot", openTradeTab("spot"))
        assertEquals("futures", openTradeTab("flash"))
    }
}
