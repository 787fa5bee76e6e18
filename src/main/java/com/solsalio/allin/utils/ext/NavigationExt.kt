package com.solsalio.allin.utils.ext

import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper

/**
 * Opens [route] with [args] appended as path segments: Parcelable and list arguments as encoded
 * JSON, anything else as text. A route listed in [routes] first pops the stack to the first entry
 * of the back queue; repeated clicks reuse the destination already on top.
 */
fun NavHostController.navTo(route: String, vararg args: Any?) {
    val popTo = if (route in routes) ConfigHelper.state.value.backQueue.firstOrNull() else null
    val path = buildString {
        args.forEach {
            when (it) {
                is Parcelable, is List<*> -> append("/%s".format(Uri.encode(it.toJson())))
                else -> append("/%s".format(it))
            }
        }
    }
    navigate(route + path) {
        launchSingleTop = true
        popTo?.let { popUpTo(it) }
    }
}

/**
 * Leaves the current page: back to [route] when one is given, else one step back.
 */
fun NavHostController.navigateBack(route: String? = null) {
    if (route == null) popBackStack() else popBackStack(route, false)
}

/**
 * Hands [results] to the page below (its savedStateHandle, where it reads them once current
 * again) and goes back to it.
 */
fun NavHostController.setBackResult(results: Map<String, Any?>) {
    previousBackStackEntry?.savedStateHandle?.let { handle -> results.forEach { (key, value) -> handle[key] = value } }
    navigateBack()
}

// Other names callers use for these: `controller.name(…)` or `name(controller, …)`. A null route
// means going back.
@JvmName("navigateBackOf") fun navigateBack(navController: NavHostController, route: String? = null) = navController.navigateBack(route)
fun NavHostController.navBack(route: String? = null) = navigateBack(route)
@JvmName("navBackOf") fun navBack(navController: NavHostController, route: String? = null) = navController.navigateBack(route)
fun NavHostController.navigateTo(route: String?, vararg args: Any?) = if (route == null) navigateBack() else navTo(route, *args)
@JvmName("setBackResultOf") fun setBackResult(navHostController: NavHostController, results: Map<String, Any?>) = navHostController.setBackResult(results)
fun navigateBackWithResult(navController: NavHostController, results: Map<String, Any?>) = navController.setBackResult(results)
fun NavHostController.navigateWithParams(results: Map<String, Any?>) = setBackResult(results)
fun navigateTo(navController: NavHostController, query: Map<String, Any?>) = navController.setBackResult(query)

/** A Parcelable or list route argument as JSON text, which the caller URI-encodes into the path. */
fun Any?.toRouteArg(): String = toJson()
fun Any?.asText(): String = toJson()
@JvmName("asTextOf") fun asText(value: Any?): String = value.toJson()
fun Any?.toPlainString(): String = toJson()
fun Any?.asDisplayString(): String = toJson()
fun Any?.toStringValue(): String = toJson()
@JvmName("toStringValueOf") fun toStringValue(value: Any?): String = value.toJson()
fun Any?.encodeValue(): String = toJson()
fun Any?.toPathString(): String = toJson()

/** A text argument (a link, a pair such as "BTC/USDT") encoded to fit one path segment. */
fun String.encodeRouteArg(): String = Uri.encode(this)
fun String.wrapArg(): String = encodeRouteArg()
fun String.asArg(): String = encodeRouteArg()
fun String.encodeUrl(): String = encodeRouteArg()
fun String.toWebUrl(): String = encodeRouteArg()
fun String.toRouteValue(): String = encodeRouteArg()
fun asString(value: String): String = value.encodeRouteArg()
