/*
 * Packs three navigation callbacks behind one () -> Unit, picked by kind. Both State holders are
 * read only when invoked and are cast to types that depend on kind. Callers must pass matching
 * states: the assets helper and transfer view states for 0, two market-name lists for 1, and the
 * spot helper and spot order view states otherwise, which is the default.
 */
package com.solsalio.allin.ui.page.assets.transfer

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.spot.order.SpotOrderViewModel
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.navBack
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.toRouteValue

class AssetsTransferNavigationAction(
    private val primaryState: State<*>,
    private val secondaryState: State<*>,
    private val navController: NavHostController,
    private val kind: Int = 2,
) : () -> Unit {
    override fun invoke() {
        // 0: coin search, 1: store market choices and go back, else: spot pair picker
        when (kind) {
            0 -> {
                // The transfer config is keyed by the transfer type currently selected on the
                // transfer screen. A missing entry or a null token list leaves the chain null, so
                // nothing navigates.
                val config =
                    (primaryState.value as AssetsHelper.ViewState).transferConfig[
                        (secondaryState.value as AssetsTransferViewModel.ViewState).transferType
                    ]
                config?.token?.map { AssetCoin(it.tokenImageUrl, it.name, it.wholeName) }
                    ?.let { navController.navTo("assets_coin_search", it, emptyList<Any>(), 1) }
            }

            1 -> {
                // Both choices go to MarketHelper before navBack, so the updates are issued before
                // the screen is popped. Each list is copied into a new mutable list first.
                MarketHelper.onAction(MarketHelper.UiAction.ChangeChoice("SPOT",
                    (primaryState.value as List<String>).toMutableList()
                ))
                MarketHelper.onAction(MarketHelper.UiAction.ChangeChoice("FUTURES",
                    (secondaryState.value as List<String>).toMutableList()
                ))
                navController.navBack(null)
            }

            else -> {
                val markets = (primaryState.value as SpotHelper.ViewState).tickers.map { it.market }.toMutableList()
                // The localized "all" entry is placed at index 0, ahead of the ticker markets. For
                // example, tickers A and B give [all, A, B].
                markets.add(0, localized("spot_order_text_all"))
                navController.navTo(
                    "spot_pair",
                    markets,
                    (secondaryState.value as SpotOrderViewModel.ViewState).pair.toRouteValue()
                )
            }
        }
    }
}
