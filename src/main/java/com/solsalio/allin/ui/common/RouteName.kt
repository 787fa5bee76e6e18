package com.solsalio.allin.ui.common

import android.net.Uri
import com.solsalio.allin.R
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.utils.ext.toJson

/**
 * Holds no members or state, because the class body is empty.
 */
class RouteName

/**
 * The outer controller (the one AppNavGraph provides) under the name the home and assets pages read;
 * they open outer routes such as "register", "scan" and "setting" with it.
 */
val LocalMainNavController get() = LocalNavController

/**
 * Other names callers read for [routes]: a route in the list first pops the stack when opened.
 */
val popUpRoutes: List<String> get() = routes
val popUpRouteNames: List<String> get() = routes
val replaceableRoutes: List<String> get() = routes

/** The login page's links: "forgot password" and "register". */
const val router_confirm_email_hint = "forget_password"
const val router_register = "register"

/**
 * The destinations the home page opens, as the route strings the outer graph registers. The tabs
 * (market, spot, futures, guess) open the main page on that tab.
 */
sealed class Screen(open val route: String) {
    data object Scanner : Screen("scan")
    data object Setting : Screen("setting")
    data object Register : Screen("register")
    data object Market : Screen("main/market")
    data object Spot : Screen("main/spot")
    data object Futures : Screen("main/futures")
    data object Guess : Screen("main/guess")

    // The announcements that the notice bar cycles through.
    data object NoticeDetail : Screen("notice_detail")

    /** The deposit flow: the coin search of the deposit config (search type 2), as the assets page opens it. */
    data object Deposit : Screen("assets_coin_search/{coinList}/{hotList}/{assetsCoinSearchType}") {
        override val route: String
            get() = "assets_coin_search/%s/%s/2".format(
                Uri.encode(AssetsHelper.state.value.depositConfig?.token.orEmpty().map {
                    AssetCoin(it.tokenImageUrl, it.tokenName, it.tokenWholeName)
                }.toJson()),
                Uri.encode(AssetsHelper.state.value.depositConfig?.hot.orEmpty().toJson())
            )
    }

    /** The guess detail page of one topic, which travels in the route as encoded JSON. */
    data object QuoteTrendDetail : Screen("guess_detail/{topic}") {
        fun byId(topic: GuessTopic): String = "guess_detail/${Uri.encode(topic.toJson())}"
    }
}

/**
 * The bottom bar's tabs (Home, Markets, Trades, Nexus, Assets) and the two trade modes the Trades
 * sheet offers (Spot, Futures): the inner route each opens, its icon and its title key.
 */
sealed class BottomNavRoute(
    val route: String,
    val icon: Int,
    val title: String,
    val requiresLogin: Boolean = false,
) {
    val iconId: Int get() = icon
    val routeName: String get() = route

    data object Home : BottomNavRoute("home", R.drawable.ic_nav_home, "main_nav_home")
    data object Markets : BottomNavRoute("market", R.drawable.ic_nav_markets, "main_nav_markets")
    data object Trades : BottomNavRoute("trades", R.drawable.ic_nav_trades, "main_nav_trades")
    data object Spot : BottomNavRoute("spot", R.drawable.ic_nav_spot, "main_nav_spot")
    data object Futures : BottomNavRoute("futures", R.drawable.ic_nav_futures, "main_nav_futures")
    data object Nexus : BottomNavRoute("nexus", R.drawable.ic_nav_nexus, "main_nav_nexus")
    data object Assets : BottomNavRoute("assets", R.drawable.ic_nav_assets, "main_nav_assets", requiresLogin = true)
}
