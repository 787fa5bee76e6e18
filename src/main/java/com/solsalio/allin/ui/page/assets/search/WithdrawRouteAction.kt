package com.solsalio.allin.ui.page.assets.search

import android.net.Uri
import android.os.Parcelable
import androidx.datastore.preferences.protobuf.a_2
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.asText
import kotlin.jvm.internal.Ref

/**
 * The last entry of types opens "assets_withdraw" and every other entry opens
 * "assets_internal_withdraw". Items are compared by Pair equality, so any item equal to the last
 * one also opens "assets_withdraw".
 */
fun WithdrawRouteAction(
    mode: Int,
    navController: NavHostController,
    argument: String,
    types: List<Pair<Int, String>>,
): (Pair<Int, String>) -> Unit = when (mode) {
    0 -> { item ->
        navController.navigateTo(
            if (item == types.last()) "assets_withdraw"
            else "assets_internal_withdraw",
            argument
        )
    }

    else -> { item ->
        navController.navigateTo(
            if (item == types.last()) "assets_withdraw"
            else "assets_internal_withdraw",
            argument
        )
    }
}

// Appends the argument as a path segment; Parcelable and List arguments are serialized and URI-encoded first.
private fun NavHostController.navigateTo(route: String, argument: Any?) {
    val state = ConfigHelper.state.value
    val builder = StringBuilder()
    val ref = Ref.ObjectRef<Any?>()
    // ref carries the last config item only for routes listed in routes. For any other route it
    // stays null.
    if (routes.contains(route)) {
        ref.element = state.items.last()
    }
    if (argument is Parcelable) {
        builder.append(String.format("/%s", Uri.encode(argument.asText())))
    } else if (argument is List<*>) {
        builder.append(String.format("/%s", Uri.encode(argument.asText())))
    } else {
        // Other values are written unencoded, so a null argument becomes "/null".
        builder.append(String.format("/%s", argument))
    }
    a_2.t(ref, true, this, route + builder)
}
