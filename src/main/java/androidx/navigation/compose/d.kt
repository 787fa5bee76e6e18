/*
 * Routes calls on one shared two-argument function class to a set of UI and view-model entry
 * points, choosing the target by an integer selector fixed when the object is built. Each instance
 * holds that selector plus two captured objects, and invoke casts them to whatever types the
 * chosen branch needs. Almost every branch treats the first invoke argument as the Composer,
 * ignores the second, and calls a composable with the captured pair and a flag value. One branch
 * instead forwards a position-margin change to a FuturesViewModel, using both invoke arguments. If
 * the captured objects do not match the types the selected branch expects, invoke throws
 * ClassCastException.
 */
package androidx.navigation.compose

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.data.BillFlow
import com.solsalio.allin.data.Country
import com.solsalio.allin.ui.dialog.area.CountryRow
import com.solsalio.allin.ui.dialog.trades.flash.MarketList
import com.solsalio.allin.ui.dialog.trades.flash.TickerRow
import com.solsalio.allin.ui.page.account.forget.ForgetPasswordViewModel
import com.solsalio.allin.ui.page.account.forget.layoutPhoneContent
import com.solsalio.allin.ui.page.account.identity.info.IdentityVerificationInfoPage
import com.solsalio.allin.ui.page.account.identity.info.IdentityVerificationInfoViewModel
import com.solsalio.allin.ui.page.account.login.LoginViewModel
import com.solsalio.allin.ui.page.account.login.layoutPhoneContent
import com.solsalio.allin.ui.page.account.mine.info.name.ModifyUserNamePage
import com.solsalio.allin.ui.page.account.mine.info.name.ModifyUserNameViewModel
import com.solsalio.allin.ui.page.account.register.LayoutEmailContent
import com.solsalio.allin.ui.page.account.register.LayoutInvite
import com.solsalio.allin.ui.page.account.register.RegisterViewModel
import com.solsalio.allin.ui.page.account.security.email.setting.EmailSettingPage
import com.solsalio.allin.ui.page.account.security.email.setting.EmailSettingViewModel
import com.solsalio.allin.ui.page.account.security.google.setting.GoogleAuthInputPanel
import com.solsalio.allin.ui.page.account.security.google.setting.GoogleAuthSettingViewModel
import com.solsalio.allin.ui.page.account.security.google.verify.GoogleAuthVerifyPage
import com.solsalio.allin.ui.page.account.security.google.verify.GoogleAuthVerifyViewModel
import com.solsalio.allin.ui.page.account.security.phishing.AntiPhishingPage
import com.solsalio.allin.ui.page.account.security.phishing.AntiPhishingViewModel
import com.solsalio.allin.ui.page.account.security.phone.setting.LayoutContent
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingPage
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingViewModel
import com.solsalio.allin.ui.page.assets.bill.BillFlowItem
import com.solsalio.allin.ui.page.assets.bill.detail.pnl.AssetsPnlBillDetailPage
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailViewModel
import com.solsalio.allin.ui.page.assets.deposit.detail.DepositAddressSection
import com.solsalio.allin.ui.page.assets.search.LayoutPopularCoin
import com.solsalio.allin.ui.page.futures.FuturesPage
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.futures.LayoutKLine
import com.solsalio.allin.ui.page.guess.mine.GuessMineViewModel
import com.solsalio.allin.ui.page.guess.mine.LayoutOrder
import com.solsalio.allin.ui.page.home.HomeViewModel
import com.solsalio.allin.ui.page.home.LayoutNotice
import com.solsalio.allin.ui.page.mini.MiniFuturesPage
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmContent
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmPage
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmViewModel
import com.solsalio.allin.ui.page.spot.detail.ChartToolbar
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import flash.kline.v1.FlashProto

/**
 * Shared two-argument lambda; [a] selects which body runs, [b] and [c] are its captured values.
 * Most bodies restart a composable with the given composer.
 */
class d(first: Any?, unused: Int, id: Int, second: Any?) : Function2<Any?, Any?, Any?> {
    /**
     * Selector read by invoke on every call; ids 0 through 28 have their own branches and any
     * other value falls to the final else branch.
     */
    @JvmField val a: Int = id
    /**
     * Built from the constructor's first argument; each branch casts it to its own type, so one
     * instance is only usable with the branch its id selects.
     */
    @JvmField val b: Any? = first
    /**
     * Built from the constructor's fourth argument; the Int passed second to the primary
     * constructor is not stored.
     */
    @JvmField val c: Any? = second

    /**
     * Fixes the selector at 23, so instances built this way always take the margin branch, with
     * the view model as b and the dialog event as c.
     */
    constructor(b: FuturesViewModel, c: FuturesViewModel.ViewEvent) : this(b, 0, 23, c)

    /**
     * The result is typed Any: composable branches yield the Unit their call returns, and the
     * margin branch returns Unit explicitly so the expression never evaluates to a missing value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (a) {
        28 -> {
            // The cast both checks the runtime type and smart-casts p1, so the call below can pass
            // it as a Composer without a second cast.
            p1 as Composer
            // Context and view model come from the captured pair; p2 is never read in this or the
            // other composable branches.
            SubscribeConfirmContent(
                b as Context,
                c as SubscribeConfirmViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        27 -> {
            p1 as Composer
            SubscribeConfirmPage(
                b as NavHostController,
                c as SubscribeConfirmViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        26 -> {
            p1 as Composer
            MiniFuturesPage(
                b as LifecycleOwner,
                c as MiniFuturesViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        25 -> {
            p1 as Composer
            LayoutNotice(
                b as NavHostController,
                c as HomeViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        // This branch and branch 10 pass 7 through updateChangedFlags, where most other branches
        // pass 1; the value is used exactly as written.
        24 -> {
            p1 as Composer
            LayoutOrder(
                b as Modifier,
                c as GuessMineViewModel,
                p1,
                updateChangedFlags(7)
            )
        }

        // Called with the chosen percentage and the entered amount from the position margin dialog
        23 -> {
            // After the first cast, c stays smart-cast to ShowPositionMarginDialog, so c.position
            // below needs no new cast. The action takes the dialog position's market, then the
            // amount from p2, then the percentage from p1, then the same position's id; swapping
            // p1 and p2 at the call site fails the String or Int cast.
            val margin = FuturesViewModel.UiAction.DoChangePositionMargin(
                (c as FuturesViewModel.ViewEvent.ShowPositionMarginDialog).position.market,
                p2 as String,
                p1 as Int,
                c.position.positionId
            )
            (b as FuturesViewModel).handleAction(margin)
            // Margin changes go only through handleAction; this branch draws nothing and has no
            // Composer argument.
            Unit
        }
        22 -> {
            p1 as Composer
            LayoutKLine(
                b as Modifier,
                c as FuturesViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        21 -> {
            p1 as Composer
            FuturesPage(
                b as LifecycleOwner,
                c as FuturesViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        // Casting to a function type only checks that c is a one-argument function at runtime,
        // because the parameter and return types are erased; a wrong lambda shape surfaces only
        // when it is called.
        20 -> {
            p1 as Composer
            LayoutPopularCoin(
                b as List<*>,
                c as (Any?) -> Unit,
                p1,
                updateChangedFlags(1)
            )
        }
        19 -> {
            p1 as Composer
            DepositAddressSection(
                b as AssetPayToken,
                c as AssetsDepositDetailViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        // The second captured value must be a String here, unlike the neighbouring branches that
        // capture a view model or a callback.
        18 -> {
            p1 as Composer
            AssetsPnlBillDetailPage(
                b as BillFlow,
                c as String,
                p1,
                updateChangedFlags(1)
            )
        }
        17 -> {
            p1 as Composer
            BillFlowItem(
                b as BillFlow,
                c as () -> Unit,
                p1,
                updateChangedFlags(1)
            )
        }
        16 -> {
            p1 as Composer
            LayoutContent(
                b as Context,
                c as PhoneSettingViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        15 -> {
            p1 as Composer
            PhoneSettingPage(
                b as NavHostController,
                c as PhoneSettingViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        14 -> {
            p1 as Composer
            AntiPhishingPage(
                b as NavHostController,
                c as AntiPhishingViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        13 -> {
            p1 as Composer
            GoogleAuthVerifyPage(
                b as NavHostController,
                c as GoogleAuthVerifyViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        12 -> {
            p1 as Composer
            GoogleAuthInputPanel(
                b as Context,
                c as GoogleAuthSettingViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        11 -> {
            p1 as Composer
            EmailSettingPage(
                b as NavHostController,
                c as EmailSettingViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        // Takes a MutableState with a star-projected type, so the composable receives the state
        // holder itself rather than its current value.
        10 -> {
            p1 as Composer
            LayoutEmailContent(
                b as MutableState<*>,
                c as RegisterViewModel,
                p1,
                updateChangedFlags(7)
            )
        }
        9 -> {
            p1 as Composer
            LayoutInvite(
                b as Modifier,
                c as RegisterViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        8 -> {
            p1 as Composer
            ModifyUserNamePage(
                b as NavHostController,
                c as ModifyUserNameViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        // Calls the layoutPhoneContent overload from the login package; the call is resolved at
        // compile time from the LoginViewModel cast, not from the name.
        7 -> {
            p1 as Composer
            layoutPhoneContent(b as Context, c as LoginViewModel, p1, updateChangedFlags(1))
        }
        6 -> {
            p1 as Composer
            IdentityVerificationInfoPage(
                b as NavHostController,
                c as IdentityVerificationInfoViewModel,
                p1,
                updateChangedFlags(1)
            )
        }
        // Same function name as branch 7 but the overload from the forget-password package, chosen
        // by the ForgetPasswordViewModel cast.
        5 -> {
            p1 as Composer
            layoutPhoneContent(b as Context, c as ForgetPasswordViewModel, p1, updateChangedFlags(1))
        }
        // The callback captured in c is typed to take a TickerInfo; as in branch 20, only its
        // arity is checked when cast.
        4 -> {
            p1 as Composer
            TickerRow(
                b as FlashProto.TickerInfo,
                c as (FlashProto.TickerInfo) -> Unit,
                p1,
                updateChangedFlags(1)
            )
        }
        // Pairs a list with the BottomSheetDialog that hosts it, so the composable can act on that
        // dialog.
        3 -> {
            p1 as Composer
            MarketList(
                b as List<*>,
                c as BottomSheetDialog,
                p1,
                updateChangedFlags(1)
            )
        }

        // A Country row paired with a no-argument callback; neither value is checked beyond its
        // cast.
        2 -> {
            p1 as Composer
            CountryRow(
                b as Country,
                c as () -> Unit,
                p1,
                updateChangedFlags(1)
            )
        }

        // Returns the provider call's result directly instead of casting p1 on its own line first.
        // The ComposableLambdaImpl in c is the content wrapped by the SaveableStateHolder in b.
        1 -> (b as SaveableStateHolder).SaveableStateProvider(
            c as ComposableLambdaImpl,
            p1 as Composer,
            updateChangedFlags(1)
        )

        // b is the SnapshotStateList that receives entries, and c is the collection of back stack
        // entries it is filled from.
        0 -> {
            p1 as Composer
            (b as SnapshotStateList<NavBackStackEntry>).PopulateVisibleList(
                c as Collection<NavBackStackEntry>,
                p1,
                updateChangedFlags(1)
            )
        }
        else -> {
            // Any selector outside 0 through 28, including negative values, renders ChartToolbar,
            // so an unexpected id still casts b and c to Context and SpotDetailViewModel.
            p1 as Composer
            ChartToolbar(b as Context, c as SpotDetailViewModel, p1, updateChangedFlags(1))
        }
    }
}
