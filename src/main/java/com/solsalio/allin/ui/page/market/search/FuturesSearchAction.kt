/*
 * Click handler for a futures search result. It first reports a search to the view model, using
 * the stock of the config entry whose name matches the market, and then navigates to the futures
 * detail route for that market. The route is built as "futures_detail/<arg>", and the argument is
 * URI-encoded only when it is a Parcelable or a List. When "futures_detail" is in the shared
 * pop-up route list, navigation also pops back to the first entry of the config back queue.
 */
package com.solsalio.allin.ui.page.market.search

import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.common.routes as popUpRoutes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.utils.ext.asDisplayString

/**
 * 期货搜索操作
 */
internal class FuturesSearchAction(
    private val viewModel: MarketSearchViewModel,
    private val navController: NavHostController,
    private val marketState: FuturesMarketState,
    private val futuresState: State<FuturesHelper.ViewState>
) : () -> Unit {
    override fun invoke() {
        val futuresMarket = futuresState.value.marketConfigList.find {
            it.name == marketState.market
        }
        // A market with no matching config entry, or one whose stock is null, reports an empty
        // search string.
        val supplier = futuresMarket?.stock ?: ""
        viewModel.onAction(MarketSearchViewModel.UiAction.Search(supplier))

        // 拼接路由參數後跳轉到合約詳情
        val args = arrayOf<Any?>(marketState.market)
        val config = ConfigHelper.state.value
        val builder = StringBuilder()
        var popUpRoute: String? = null
        // When "futures_detail" is a pop-up route, the back stack is cleared to the first tab
        // route. first() throws if the back queue is empty.
        if (popUpRoutes.contains("futures_detail")) {
            popUpRoute = config.backQueue.first()
        }
        val arg = args[0]
        if (arg is Parcelable) {
            builder.append(String.format("/%s", Uri.encode(arg.asDisplayString())))
        } else if (arg is List<*>) {
            builder.append(String.format("/%s", Uri.encode(arg.asDisplayString())))
        } else {
            // Plain values such as a market string are appended as they are, so market "X" gives
            // the route "futures_detail/X".
            builder.append(String.format("/%s", arg))
        }
        val route = "futures_detail$builder"
        navController.navigate(route) {
            popUpRoute?.let { target ->
                popUpTo(target)
            }
            // This Navigation option keeps a second copy of the same destination from being
            // stacked when that destination is already on top.
            launchSingleTop = true
        }
    }
}
