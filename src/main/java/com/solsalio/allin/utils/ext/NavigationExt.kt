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
