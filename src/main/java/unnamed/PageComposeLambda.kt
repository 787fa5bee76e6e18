/*
 * Packs many different call targets behind one two-argument function object, so a caller can pass
 * a Compose content lambda or pointer handler without a separate class for each target. The
 * constructor stores three captured objects and an integer kind. invoke switches on the kind,
 * casts the captured objects to the types that target needs, and forwards the call. For the
 * Compose targets, the first invoke argument is the Composer and the second is ignored. The
 * captured objects must match the kind chosen at construction, because every branch casts them
 * unchecked and a mismatch fails only when invoke runs.
 */
package unnamed

import android.app.TaskStackBuilder
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextStyle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.ui.page.account.identity.IdentityVerificationPage
import com.solsalio.allin.ui.page.account.identity.IdentityVerificationViewModel
import com.solsalio.allin.ui.page.account.mine.account.AccountPage
import com.solsalio.allin.ui.page.account.mine.account.AccountViewModel
import com.solsalio.allin.ui.page.account.register.LayoutPhoneContent
import com.solsalio.allin.ui.page.account.register.RegisterViewModel
import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountPage
import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountViewModel
import com.solsalio.allin.ui.page.account.security.password.ModifyPasswordPage
import com.solsalio.allin.ui.page.account.security.password.ModifyPasswordViewModel
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawPage
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchViewModel
import com.solsalio.allin.ui.page.assets.search.LayoutSearchHistory
import com.solsalio.allin.ui.page.flash.FlashViewModel
import com.solsalio.allin.ui.page.flash.LayoutTrade
import com.solsalio.allin.ui.page.flash.PositionList
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.futures.FuturesMarketHeader
import com.solsalio.allin.ui.page.futures.FuturesTitleBar
import com.solsalio.allin.ui.page.futures.ItemOrder
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryPage
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel
import com.solsalio.allin.ui.page.guess.GuessViewModel
import com.solsalio.allin.ui.page.guess.LayoutHeader
import com.solsalio.allin.ui.page.guess.mine.LayoutInfo
import com.solsalio.allin.ui.page.home.HomePage
import com.solsalio.allin.ui.page.home.HomeViewModel
import com.solsalio.allin.ui.page.pledge.raise.RaiseConfirmPage
import com.solsalio.allin.ui.page.pledge.raise.RaiseConfirmViewModel
import com.solsalio.allin.ui.page.splash.SplashPage
import com.solsalio.allin.ui.page.splash.SplashViewModel
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.ui.page.spot.marketHeader
import com.solsalio.allin.ui.page.spot.order.SpotOrderPage
import com.solsalio.allin.ui.page.spot.order.SpotOrderViewModel
import com.solsalio.allin.ui.page.spot.order.pair.SpotPairPage
import com.solsalio.allin.ui.widgets.TextAction
import com.solsalio.allin.ui.widgets.nearestIndex
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.intercom.android.sdk.m5.push.IntercomNotificationHandler
import io.intercom.android.sdk.m5.push.IntercomPushData

/**
 * The meaning of the fields depends entirely on kind. For kind 17, first is a Context, second a
 * NavHostController and third a HomeViewModel. For kind 24, first is the item list and third is
 * the selection callback.
 */
class PageComposeLambda(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Function2<Any?, Any?, Any?> {
    // the leading int is not used
    constructor(ignored: Int, kind: Int, first: Any?, second: Any?, third: Any?) : this(
        first,
        kind,
        second,
        third,
    )

    // the leading int is not used
    constructor(ignored: Int, third: NavHostController, first: String, second: List<*>) : this(
        first,
        23,
        second,
        third,
    )

    /**
     * Unchecked casts are needed because the captured objects are stored as Any? and only kind
     * tells their real types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch reads first, second and third in its own order and casts them, so a wrong
        // type raises ClassCastException at call time, not at construction. Any kind outside 0 to
        // 25 falls to the last branch, which passes all three fields and both invoke arguments to
        // IntercomNotificationHandler.a. That branch is the only one that uses p2.
        val result = when (kind) {
            // The Compose branches take p1 as the Composer and pass updateChangedFlags of a fixed
            // constant as the changed-flags argument, not a value taken from the caller.
            0 -> BottomModalContent(
                first as String,
                second as BottomSheetDialog,
                third as ComposableLambdaImpl,
                p1 as Composer,
                updateChangedFlags(1),
            )
            1 -> IdentityVerificationPage(
                first as NavHostController,
                second as Context,
                third as IdentityVerificationViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            2 -> AccountPage(
                first as Context,
                second as NavHostController,
                third as AccountViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            // This is the only branch that passes 7 rather than 1 to updateChangedFlags. The
            // MutableState in first is the same object the creator of this lambda holds, so writes
            // made by the phone layout are visible to that creator.
            3 -> LayoutPhoneContent(
                first as MutableState<String>,
                second as Context,
                third as RegisterViewModel,
                p1 as Composer,
                updateChangedFlags(7),
            )
            4 -> DeleteAccountPage(
                first as Context,
                second as NavHostController,
                third as DeleteAccountViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            5 -> ModifyPasswordPage(
                first as FocusManager,
                second as NavHostController,
                third as ModifyPasswordViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            6 -> AssetsInternalWithdrawPage(
                first as String,
                second as NavHostController,
                third as AssetsInternalWithdrawViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            // Kinds 7 and 18 both call a function named LayoutContent from different packages, so
            // the fully qualified name selects which one runs.
            7 -> com.solsalio.allin.ui.page.assets.internal.LayoutContent(
                first as String,
                second as Context,
                third as AssetsInternalWithdrawViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            // first must be a list of strings, but the cast cannot check the element type because
            // of erasure. second is passed through as the single-string callback.
            8 -> LayoutSearchHistory(
                first as List<String>,
                second as (String) -> Unit,
                third as AssetsCoinSearchViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            9 -> PositionList(
                first as ScrollState,
                second as NavHostController,
                third as FlashViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            10 -> LayoutTrade(
                first as Context,
                second as FocusManager,
                third as FlashViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            // Here third is a no-argument callback rather than a view model, and ItemOrder decides
            // when it is called.
            11 -> ItemOrder(
                first as FuturesOrder,
                second as FuturesViewModel,
                third as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
            12 -> FuturesTitleBar(
                first as Context,
                second as NavHostController,
                third as FuturesViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            13 -> FuturesMarketHeader(
                first as Modifier,
                second as Context,
                third as FuturesViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            14 -> FuturesHistoryPage(
                first as FragmentActivity,
                second as Context,
                third as FuturesHistoryViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            15 -> LayoutHeader(
                first as Context,
                second as NavHostController,
                third as GuessViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            16 -> LayoutInfo(
                first as Modifier,
                second as Context,
                third as NavHostController,
                p1 as Composer,
                updateChangedFlags(1),
            )
            17 -> HomePage(
                first as Context,
                second as NavHostController,
                third as HomeViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            // first and second are both cast to NavHostController, so swapping them at
            // construction still passes the casts but hands the controllers over in the other
            // order.
            18 -> com.solsalio.allin.ui.page.home.LayoutContent(
                first as NavHostController,
                second as NavHostController,
                third as HomeViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            19 -> RaiseConfirmPage(
                first as FocusManager,
                second as NavHostController,
                third as RaiseConfirmViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            20 -> SplashPage(
                first as LifecycleOwner,
                second as NavHostController,
                third as SplashViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            21 -> marketHeader(
                first as NavHostController,
                second as Context,
                third as SpotViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            22 -> SpotOrderPage(
                first as NavHostController,
                second as Context,
                third as SpotOrderViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )
            // The arguments are forwarded as second, first, third. The constructor that takes a
            // NavHostController, a String and a List stores the String in first, the List in
            // second and the controller in third, and sets kind to 23. SpotPairPage therefore
            // receives list, string, controller.
            23 -> SpotPairPage(
                second as List<*>,
                first as String,
                third as NavHostController,
                p1 as Composer,
                updateChangedFlags(1),
            )
            // This is the only branch that is not a Compose call. Here p1 is a PointerInputChange,
            // not a Composer.
            24 -> {
                // pointerInput: pick the item nearest to the pointer's x position
                val change = p1 as PointerInputChange
                val x = change.position.x
                // The width of the area receiving the pointer is handed to nearestIndex along with
                // x and the list.
                val width = (second as PointerInputScope).size.width
                val items = first as List<*>
                // The lookup throws if the list is empty or if nearestIndex returns an index
                // outside 0 until items.size. The chosen element, which may be null, is passed to
                // third.
                val item = items[nearestIndex(items, x, width)]
                (third as (Any?) -> Unit)(item)
            }
            // first may be null here, unlike the String casts in earlier branches, because it is
            // cast to String?.
            25 -> TextAction(
                first as String?,
                second as TextStyle,
                third as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
            else -> IntercomNotificationHandler.a(
                first as Context?,
                second as IntercomPushData.DeepLinkPushData?,
                third as TaskStackBuilder?,
                p1 as Bitmap?,
                p2 as Bitmap?
            )
        }
        // For the Compose kinds, result is what the called function returns. For kind 24 it is the
        // callback's return value.
        return result
    }
}
