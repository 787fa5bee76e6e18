package com.solsalio.allin

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.ui.dialog.trades.spot.showSpotOrderCancelAllBottomSheetDialog
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.spot.SpotPageSymbolEffect
import com.solsalio.allin.ui.page.spot.SpotUiActionSender
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.ui.page.spot.order.renderSpotOrder
import com.solsalio.allin.utils.ext.localized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** S7 (the spot page follows a pair switch), S5 (cancel-all confirmation sheet), S10 (an order row opens its detail). */
@RunWith(RobolectricTestRunner::class)
class SpotJobsTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun stop() = stopViewModels()

    private fun loadedModel(): SpotViewModel {
        TestExchange.url
        val model = GlobalContext.get().get<SpotViewModel>().endsWithTest()
        model.onAction(SpotViewModel.UiAction.LoadData())
        waitUntil { model.state.value.tickerData != null }
        return model
    }

    @Test
    fun pairSwitchReachesTheSpotPage() {
        val model = loadedModel()
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { SpotPageSymbolEffect(model)() }
        SpotHelper.setEvent(SpotHelper.ViewEvent.ChangeSymbol("ETH-USDT", 1))
        waitUntil { model.state.value.tickerData?.symbol == "ETH-USDT" && model.state.value.side == 1 }
        scope.cancel()
    }

    @Test
    fun cancelAllSheetConfirmsAndCanBeTurnedOff() {
        val model = loadedModel()
        ConfigHelper.onAction(ConfigHelper.UiAction.ChangeTranslations(runBlocking { CommonRepository().fetchTranslations() }))
        AppConfig.Pref.isShowCancelAllOrders = true
        val before = TestExchange.server.requests("orders/batchcancel")
        compose.runOnUiThread {
            showSpotOrderCancelAllBottomSheetDialog(compose.activity, "", true, SpotUiActionSender(model, 5))
        }
        waitUntil { ConfigHelper.state.value.translations.isNotEmpty() }
        compose.onNodeWithText("spot_order_cancel_all_dialog_text_no_show".localized()).performClick()
        compose.onNodeWithText("common_confirm".localized()).performClick()
        waitUntil { TestExchange.server.requests("orders/batchcancel") == before + 1 }
        assertFalse(AppConfig.Pref.isShowCancelAllOrders)
    }

    @Test
    fun filledOrderRowOpensItsDetail() {
        val nav = navOf("spot_order", "spot_order_detail/{symbol}/{orderId}")
        val order = SpotOrder(42, "BTC-USDT", "USDT", "BTC", 2, 6, 2, 1, 100.0, 1.0, 1.0, 4, 0.0, null)
        compose.setContent { renderSpotOrder(order, nav) }
        compose.onNodeWithText("BTC/USDT").performClick()
        assertEquals("spot_order_detail/{symbol}/{orderId}", nav.currentDestination?.route)
        assertEquals("BTC-USDT", nav.currentBackStackEntry?.arguments?.getString("symbol"))
        assertEquals("42", nav.currentBackStackEntry?.arguments?.getString("orderId"))
    }
}
