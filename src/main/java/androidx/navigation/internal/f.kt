/*
 * Acts as a one-argument function whose behaviour is picked by `a`, with each branch using the
 * captured string `b`. Depending on the branch, it tests input equality, applies semantics to a
 * receiver, or returns a view state copy that takes its value from `b`.
 */
package androidx.navigation.internal

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.j
import androidx.compose.ui.semantics.p
import coil.size.RealSizeResolver
import com.solsalio.allin.ui.page.account.mine.setting.routing.RoutingViewModel
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel
import com.solsalio.allin.utils.ext.stringRes

class f(
    val b: String,
    val a: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any {
        return when (a) {
            // Compares against a nullable String, so a null input gives false because `b` is never
            // null.
            0 -> b == input as String?
            1 -> {
                val receiver = input as SemanticsPropertyReceiver
                val sizeResolver: RealSizeResolver = coil.compose.b
                j(b, receiver)
                p(receiver, 5)
                Unit
            }
            2 -> {
                val viewState = input as RoutingViewModel.ViewState
                // Trimmed before the check, so " Failure " also maps to the localized failure
                // text; any other value is stored trimmed.
                val routePing = b.trim()
                viewState.copy(
                    ping = if (routePing == "Failure")
                        stringRes("common_failure") else routePing
                )
            }
            3 -> {
                val rawState = input as AssetsTransferViewModel.ViewState
                // Only `coinName` changes; every other field is copied from the incoming state.
                rawState.copy(coinName = b)
            }
            else -> io.intercom.android.sdk.m5.components.avatar.f(
                b,
                input as SemanticsPropertyReceiver
            )
        }
    }
}
