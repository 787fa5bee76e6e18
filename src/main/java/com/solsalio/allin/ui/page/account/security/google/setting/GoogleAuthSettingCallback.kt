/*
 * Wraps one of several no-argument actions in a single callable, chosen by the integer kind and
 * applied to an untyped target with a boolean flag. Kind 0 submits the Google auth form on the
 * view model. Kinds 1 and 2 hand the target and flag to b and g. Any other kind treats the target
 * as a NavHostController.
 */
package com.solsalio.allin.ui.page.account.security.google.setting

import android.view.Window
import androidx.datastore.preferences.protobuf.a_2
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.navigateBack
import io.intercom.android.sdk.helpcenter.search.b
import io.intercom.android.sdk.m5.conversation.ui.components.composer.g
import kotlin.jvm.internal.Ref

/** Shared no-argument callback; [kind] selects which action runs on [target]. */
class GoogleAuthSettingCallback(val target: Any, val flag: Boolean, val kind: Int) : () -> Any? {

    /**
     * Takes the flag first and only reorders the arguments into the primary constructor.
     */
    constructor(flag: Boolean, target: Any, kind: Int) : this(target, flag, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each branch casts target to the type its kind expects, so a target of the wrong type
        // throws ClassCastException when invoked.
        return when (kind) {
                0 -> {
                    (target as GoogleAuthSettingViewModel).onAction(GoogleAuthSettingViewModel.UiAction.Submit(flag))
                    Unit
                }
                1 -> b(target as Window, flag)
                2 -> g(flag, target as () -> Unit)
                else -> {
                    val navController = target as NavHostController
                    // A true flag calls navigateBack. A false flag captures the current route,
                    // possibly null, in a Ref holder and passes it to a_2.t with the
                    // pledge_history route.
                    if (flag) {
                        navController.navigateBack(null)
                    } else {
                        ConfigHelper.state.value
                        val route = Ref.ObjectRef<String?>()
                        route.element = navController.currentDestination?.route
                        a_2.t(route, true, navController, "pledge_history")
                    }
                    Unit
                }
            }
    }
}
