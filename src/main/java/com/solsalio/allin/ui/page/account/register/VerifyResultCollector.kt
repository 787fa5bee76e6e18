/*
 * FlowCollector for register view events. On a VerifyResult it navigates to the verify_code route
 * with the payload added through a "/%s" pattern. Parcelable and List payloads go through
 * toStringValue and Uri.encode first, so their text can sit in one path segment; any other payload
 * is passed as is. Events other than VerifyResult fall through the when and are ignored.
 */
package com.solsalio.allin.ui.page.account.register

import android.net.Uri
import android.os.Parcelable
import androidx.datastore.preferences.protobuf.a_2
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.NavigateTo
import com.solsalio.allin.utils.ext.toStringValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal final class VerifyResultCollector(private val navController: NavHostController) :
    FlowCollector<RegisterViewModel.ViewEvent> {
    override suspend fun emit(value: RegisterViewModel.ViewEvent) {
        when (value) {
            is RegisterViewModel.ViewEvent.VerifyResult -> {
                // The array holds exactly one element, the payload, which is read back as
                // params[0] below.
                val params = arrayOf<Any?>(value.payload)
                val configState = ConfigHelper.state.value
                val builder = StringBuilder()
                val popUpRoute = Ref.ObjectRef<Any?>()
                // Routes in the set pop up to a route taken from the config state
                if (routes.contains("verify_code")) {
                    popUpRoute.element = configState.routeStack.lastOrNull()
                }
                // Parcelable and list parameters are serialized and URI-encoded as a path segment
                val param = params[0]
                if (param is Parcelable) {
                    a_2.u(arrayOf<Any?>(Uri.encode(toStringValue(param))), 1, "/%s", builder)
                } else if (param is List<*>) {
                    a_2.u(arrayOf<Any?>(Uri.encode(toStringValue(param))), 1, "/%s", builder)
                } else {
                    a_2.u(arrayOf<Any?>(param), 1, "/%s", builder)
                }
                val manualPath: String = a_2.m("verify_code", builder)
                // NavigateTo receives the Ref itself rather than its element, together with true
                // and the controller.
                navController.navigate(manualPath, NavigateTo(popUpRoute, true, navController))
            }
        }
    }
}
