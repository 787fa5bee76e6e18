package com.solsalio.allin.utils.ext

import android.content.ContextWrapper
import androidx.navigation.NavHostController
import com.solsalio.allin.App
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.UserHelper
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Runs onNavigate directly unless login is required and no user is held. In that case it goes to
 * the login route instead.
 */
fun NavHostController.navigateIfLoggedIn(requireLogin: Boolean, onNavigate: NavHostController.() -> Unit) {
    if (requireLogin && !isLoggedIn()) {
        // 未登录时跳转到登录页
        val value = ConfigHelper.state.value
        val ref = Ref.ObjectRef<Any?>()
        if (routes.contains("login")) {
            // The first back-queue entry is passed on only when the route list contains login.
            // Otherwise ref stays null.
            ref.element = value.backQueue.firstOrNull()
        }
        navTo("login")
    } else {
        onNavigate()
    }
}

/**
 * 将DP转换为PX
 */
fun Float.dpToPxFloat() = (this * currentContext().resources.displayMetrics.density)
fun Int.dpToPxInt() = (this * currentContext().resources.displayMetrics.density).roundToInt()

/**
 * 动态获取当前 Activity 的 Context
 */
fun currentContext(): ContextWrapper = App.activityRef?.get() ?: App.getApplication()

fun isLoggedIn(): Boolean {
    return UserHelper.run { state.value.hasUser() }
}
