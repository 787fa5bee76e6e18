/*
 * Wraps one of three deferred actions in a single no-argument function, chosen by the constructor
 * that built it. Each constructor stores a kind code, the spot flag, and a source and target typed
 * as Any. When called, the object switches on the kind and casts those values back, so each
 * constructor's argument types must match what its branch expects.
 */
package com.solsalio.allin.ui.dialog.guess

import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.data.QuoteTrend
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.toPathString
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.choice.MultipleChoiceQuestionKt

class GuessDialogAction : () -> Any? {

    /**
     * Set only by the constructors to 0, 1 or 2; invoke handles every value other than 0 and 1 the
     * same way as 2.
     */
    val kind: Int
    val spot: Boolean
    val target: Any
    val source: Any

    constructor(source: MutableState<AssetsHelper.ViewState>, target: (String) -> Unit, spot: Boolean) {
        kind = 0
        this.target = target
        this.spot = spot
        this.source = source
    }

    constructor(spot: Boolean, target: NavHostController, source: QuoteTrend) {
        kind = 1
        this.spot = spot
        this.target = target
        this.source = source
    }

    constructor(spot: Boolean, source: Answer, target: (Answer) -> Unit) {
        kind = 2
        this.spot = spot
        this.source = source
        this.target = target
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Spot reads the USDT token balance; otherwise it uses the view state's guess
                // balance, read when the action is called, not when it is built.
                val maxBalance = if (spot) getTokenBalance("USDT") else (source as MutableState<AssetsHelper.ViewState>).value.guessBalance
                (target as (String) -> Unit).invoke(formatDecimal(maxBalance))
            }
            1 -> {
                val quote = source as QuoteTrend
                val navController = target as NavHostController
                // For example, spot with symbol BTCUSDT gives spot_detail/BTCUSDT; non-spot puts
                // futuresMarket under futures_detail.
                val args = arrayOf<Any?>(if (spot) quote.symbol else quote.futuresMarket)
                val route = if (spot) "spot_detail" else "futures_detail"
                val config = ConfigHelper.state.value
                val path = StringBuilder()
                var popUpRoute: String? = null
                // The pop-up target is set only for routes listed in routes; an empty navRoutes
                // list leaves it null, so no popUpTo is applied.
                if (routes.contains(route)) {
                    popUpRoute = config.navRoutes.firstOrNull()
                }
                // Each argument becomes a "/value" path segment of the route
                when (val arg = args[0]) {
                    is Parcelable -> path.append(String.format("/%s", Uri.encode(arg.toPathString())))
                    is List<*> -> path.append(String.format("/%s", Uri.encode(arg.toPathString())))
                    else -> path.append(String.format("/%s", arg))
                }
                // launchSingleTop reuses the destination if it is already on top instead of
                // pushing a second copy.
                navController.navigate(route + path) {
                    launchSingleTop = true
                    popUpRoute?.let { popUpTo(it) }
                }
            }
            else -> MultipleChoiceQuestionKt.b(spot, source as Answer, target as (Answer) -> Unit)
        }
    }
}
