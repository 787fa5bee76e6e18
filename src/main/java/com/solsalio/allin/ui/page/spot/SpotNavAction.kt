/*
 * Runs the spot page's navigation taps, choosing by mode. Mode 0 opens the detail route for the
 * current ticker's symbol and reads its popUpTo target from ConfigHelper state at tap time. Any
 * other mode goes through navigateIfLoggedIn with a state setter on the shared view state.
 */
package com.solsalio.allin.ui.page.spot

import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.popUpRoutes
import com.solsalio.allin.ui.dialog.area.StateSetterLambda
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.navigateIfLoggedIn
import com.solsalio.allin.utils.ext.toJson

/**
 * 导航处理器
 */
class SpotNavAction(
    private val mode: Int,
    private val navController: NavHostController,
    private val state: MutableState<SpotViewModel.ViewState>
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val tickerData = state.value.tickerData
                // With no ticker the symbol is empty, so the route ends in a bare slash:
                // spot_detail/.
                val symbol = tickerData?.symbol ?: ""
                val args = arrayOf<Any>(symbol)
                val configState = ConfigHelper.viewState.value
                val builder = StringBuilder()
                var popUpRoute: String? = null
                // popUpTo applies only when popUpRoutes lists spot_detail, and its target is read
                // from the config back queue at tap time.
                if (popUpRoutes.contains("spot_detail")) {
                    popUpRoute = configState.backQueue.firstOrNull()
                }
                // 对象参数序列化为 JSON 后再编码进路由
                val arg = args[0]
                if (arg is Parcelable) {
                    builder.append(String.format("/%s", Uri.encode(toJson(arg))))
                } else if (arg is List<*>) {
                    builder.append(String.format("/%s", Uri.encode(toJson(arg))))
                } else {
                    builder.append(String.format("/%s", arg))
                }
                // For symbol ABC the route is spot_detail/ABC; launchSingleTop stops a repeated
                // tap from stacking another copy when that route is already on top.
                val route = "spot_detail$builder"
                navController.navigate(route) {
                    popUpRoute?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }
            else -> {
                navigateIfLoggedIn(navController, true, StateSetterLambda(state, 16))
            }
        }
    }
}
