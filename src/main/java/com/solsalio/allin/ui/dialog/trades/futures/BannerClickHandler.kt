/*
 * Turns one of three UI events into an action, with the branch chosen by the constructor that
 * built the object. Each constructor fixes type and stores its inputs in the untyped fields state,
 * primary and secondary, and invoke casts them back to the types that constructor took. Type 0
 * writes a close amount into a text state. Type 2 sends a price to a SpotViewModel when the order
 * type allows it. Type 1 reads the clicked banner's detailUrl, routes it to one of two
 * NavHostControllers, and passes links it does not match to openDetail.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.data.Banner
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.home.HomeViewModel
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.encodeRouteArg
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.navigateIfLoggedIn

/**
 * Callback shared by the close-amount field (type 0), the home banner click (type 1)
 * and the spot price pick (type 2).
 */
class BannerClickHandler : () -> Unit {

    /**
     * Set only by the constructors to 0, 1 or 2, and invoke has no branch for any other value.
     */
    val type: Int
    /**
     * For types 0 and 2 this is passed to formatDecimal as both digit arguments; for type 1 it is
     * the index of the clicked banner in bannerList.
     */
    val i: Int
    /**
     * Star-projected so that one field can hold all three state types; invoke casts it back to the
     * type that matches type.
     */
    val state: MutableState<*>
    val primary: Any?
    val secondary: Any?

    constructor(
        position: FuturesPosition,
        pair: Pair<Double,Double>,
        i:Int,
        state: MutableState<String>
    ){
        type = 0
        this.i = i
        this.state = state
        primary = position
        secondary = pair
    }

    constructor(
        i: Int,
        primary: NavHostController,
        secondary: NavHostController,
        state: MutableState<HomeViewModel.ViewState>
    ) {
        // Routes below use primary as nav1 and secondary as nav2.
        type = 1
        this.i = i
        this.state = state
        this.primary = primary
        this.secondary = secondary
    }

    constructor(
        pair: Pair<Double,Double>?,
        state: MutableState<SpotViewModel.ViewState>,
        primary: SpotViewModel,
        i:Int,
    ){
        // The pair may be null here, and the type 2 branch then does nothing.
        type = 2
        this.i = i
        this.state = state
        this.primary = primary
        this.secondary = pair
    }

    override fun invoke() {
        when(type){
            0->{
                val position = primary as FuturesPosition
                // Example: closeLeft 3 and pair.second 0.5 give 1.5, which is formatted with i as
                // both digit arguments.
                val pair = secondary as Pair<Double, Double>
                (state as MutableState<String>).value = formatDecimal(
                    position.closeLeft * pair.second, i, i, false
                )
            }
            1->{
                val list = (state as MutableState<HomeViewModel.ViewState>).value.bannerList
                // A banner with an empty detailUrl does nothing, and list[i] throws if i is past
                // the end of bannerList.
                if (list[i].detailUrl.isNotEmpty()) {
                    val nav1 = primary as NavHostController
                    val nav2 = secondary as NavHostController
                    val url = list[i].detailUrl
                    when {

                        url == "tradeapp://market" -> {
                            nav1.navTo("market")
                        }

                        url == "tradeapp://futures" -> {
                            nav1.navTo("futures")
                        }

                        url == "tradeapp://spot" -> {
                            nav1.navTo("spot")
                        }

                        url == "tradeapp://assets" -> {
                            nav1.navigateIfLoggedIn(true) { navTo("assets_account") }
                        }

                        // This is a prefix match, so query text after the route name still
                        // matches. The third argument to BannerActionHandler (4 to 7) differs for
                        // each assets route.
                        url.startsWith("tradeapp://" + "assets_account".replace("/", "")) -> {
                            nav1.navigateIfLoggedIn(true, BannerActionHandler(i, state as MutableState<Any?>, 4))
                        }

                        url.startsWith("tradeapp://" + "assets_transfer".replace("/", "")) -> {
                            nav2.navigateIfLoggedIn(true, BannerActionHandler(i, state as MutableState<Any?>, 5))
                        }

                        url.startsWith("tradeapp://" + "assets_deposit".replace("/", "")) -> {
                            nav2.navigateIfLoggedIn(true, BannerActionHandler(i, state as MutableState<Any?>, 6))
                        }

                        url.startsWith("tradeapp://" + "assets_withdraw".replace("/", "")) -> {
                            nav2.navigateIfLoggedIn(true, BannerActionHandler(i, state as MutableState<Any?>, 7))
                        }

                        url == "tradeapp://" + "identity_verification".replace("/", "") -> {
                            nav2.navigateIfLoggedIn(true) { navTo("identity_verification") }
                        }

                        else -> {
                            // Everything not matched above, including futures_detail and
                            // spot_detail links, is resolved there.
                            openDetail(list,url,nav1,nav2)
                        }

                    }
                }
            }
            2->{
                val type = (state as MutableState<SpotViewModel.ViewState>).value.orderType
                // Only orderType 1 takes the picked price, and any other order type ignores the
                // click.
                if (type == 1){
                    val pair = secondary as Pair<Double, Double>?
                    if (pair != null) {
                        (primary as SpotViewModel).onAction(
                            SpotViewModel.UiAction.ChangePrice(formatDecimal(pair.first, i, i, false))
                        )
                    }
                }
            }
        }
    }

    private fun openDetail(
        list: List<Banner>,
        url: String,
        nav1: NavHostController,
        nav2: NavHostController)
    {
        when {
            list[i].detailUrl.startsWith("tradeapp://" + "futures_detail".replace("/", "")) -> {
                val market = Uri.parse(url).getQueryParameter("market")?.uppercase() ?: "BTCUSDT"
                nav2.navTo("futures_detail", market)
            }

            url.startsWith("tradeapp://" + "spot_detail".replace("/", "")) -> {
                val market = Uri.parse(url).getQueryParameter("market")?.uppercase() ?: "BTC-USDT"
                nav2.navTo("spot_detail", market)
            }

            // FuturesHelper is told to change market before navigating, so the event is already
            // set when the futures route opens.
            list[i].detailUrl.startsWith("tradeapp://futures") -> {
                val market = Uri.parse(url).getQueryParameter("market")?.uppercase() ?: "BTCUSDT"
                FuturesHelper.setEvent(FuturesHelper.ViewEvent.ChangeMarket(market))
                nav1.navTo("futures")
            }

            url.startsWith("tradeapp://spot") -> {
                val market = Uri.parse(url).getQueryParameter("market")?.uppercase()
                SpotHelper.setEvent(SpotHelper.ViewEvent.ChangeSymbol(market ?: "BTC-USDT", 2))
                nav1.navTo("spot")
            }

            url == "tradeapp://mine" -> {
                nav2.navTo("mine")
            }

            url == "tradeapp://nexus" -> {
                nav1.navigateIfLoggedIn(true) { navTo("nexus") }
            }

            url == "tradeapp://earlybird" -> {
                nav2.navTo("pledge")
            }

            else -> {
                // Any URL no branch claims opens the web route, with the URL encoded as a route
                // argument.
                nav2.navTo("web", url.encodeRouteArg())
            }

        }
    }

}
