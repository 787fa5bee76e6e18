/*
 * A callable navigation action that opens a screen chosen by routeMode, using target (an account
 * or market name) to pick the route argument. Bill and transfer modes only navigate, turning
 * target into an index or a transfer-direction string. Market modes first post a change event to
 * FuturesHelper or SpotHelper, then open the matching tab of "main".
 */
package com.solsalio.allin.ui.page.assets.account

import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.utils.ext.navTo

class AccountNavAction(val navController: NavHostController, val target: String, val routeMode: Int) : () -> Unit {

    /**
     * Takes the same arguments in a different order and builds an identical action.
     */
    constructor(target: String, navController: NavHostController, routeMode: Int) : this(navController, target, routeMode)

    override operator fun invoke() {
        when (routeMode) {
            // Every target except "FUNDING" gives 1, so "SPOT" and "FUTURES" both open index 1.
            BILL -> navController.navTo("assets_bill", if (target != "FUNDING") 1 else 0)
            // Unknown targets fall back to "FUNDING_SPOT", the same as "FUNDING"; the currency is
            // always "USDT".
            TRANSFER -> navController.navTo("assets_transfer", when (target) {
                "FUTURES" -> "FUNDING_FUTURES"
                "MINIFUTURES" -> "FUNDING_MINIFUTURES"
                "GUESS" -> "FUNDING_GUESS"
                "OPTIONS" -> "FUNDING_OPTIONS"
                "SPOT" -> "SPOT_FUNDING"
                "FUNDING" -> "FUNDING_SPOT"
                else -> "FUNDING_SPOT"
            }, "USDT")
            // For example, "MINIFUTURES" gives 4, while "GUESS" or "SPOT" gives 0.
            CONTRACT_BILL -> navController.navTo("assets_bill", when (target) {
                "FUTURES" -> 2
                "MINIFUTURES" -> 4
                "OPTIONS" -> 6
                else -> 0
            })
            CONTRACT -> {
                FuturesHelper.setEvent(FuturesHelper.ViewEvent.ChangeMarket(target))
                navController.navTo("main", "futures")
            }
            // Runs exactly the same steps as CONTRACT.
            MINI_CONTRACT -> {
                FuturesHelper.setEvent(FuturesHelper.ViewEvent.ChangeMarket(target))
                navController.navTo("main", "futures")
            }
            TOKEN_CONTRACT -> {
                // The second argument is 2 here and 1 in the fallback branch; this is the only
                // difference between the two spot cases.
                SpotHelper.setEvent(SpotHelper.ViewEvent.ChangeSymbol(target, 2))
                navController.navTo("main", "spot")
            }
            else -> {
                SpotHelper.setEvent(SpotHelper.ViewEvent.ChangeSymbol(target, 1))
                navController.navTo("main", "spot")
            }
        }
    }

    companion object {

        // Values of routeMode; any other value opens the spot page
        const val BILL = 0
        const val TRANSFER = 1
        const val CONTRACT_BILL = 2
        const val CONTRACT = 3
        const val MINI_CONTRACT = 4
        const val TOKEN_CONTRACT = 5

    }

}
