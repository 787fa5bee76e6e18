/*
 * Runs many small callbacks through one Function1 whose behaviour is fixed by the index given at
 * construction. The index is the only state an instance holds. invoke casts its Any argument to
 * the type that index expects and returns Any, which the caller must cast back: a transition,
 * Unit, an error string or a new view state. Indexes 0 to 2 build the same slide transitions as
 * the NavHost in MainPage, and index 3 uses index 4 for its pop options. The validators return
 * empty text for valid input and localized error text otherwise.
 */
package com.solsalio.allin.ui.page

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.page.account.forget.setting.ForgetPasswordSettingViewModel
import com.solsalio.allin.ui.page.account.identity.confirm.IdentityVerificationConfirmViewModel
import com.solsalio.allin.ui.page.account.login.LoginViewModel
import com.solsalio.allin.ui.page.account.mine.community.menus
import com.solsalio.allin.ui.page.account.register.RegisterViewModel
import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountViewModel
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.stringResource
import com.solsalio.allin.utils.ext.toast

/**
 * Shared one-argument callbacks selected by [index]: navigation transitions and options,
 * input validators, view state toggles and community link copying.
 */
class MainPageActions(
    val index: Int
) : Function1<Any, Any> {
    /** The community page's rows: each copies its link (indexes 15 to 21). */
    object Community {
        /**
         * Every one of these instances ignores its argument, so any of them can be passed wherever
         * a one-argument callback is expected.
         */
        val Telegram = MainPageActions(15)
        val Medium = MainPageActions(16)
        val Discord = MainPageActions(17)
        val Youtube = MainPageActions(18)
        val Facebook = MainPageActions(19)
        val Instagram = MainPageActions(20)
        val X = MainPageActions(21)
    }

    /**
     * No branch checks the argument type first, so an argument of the wrong type fails with
     * ClassCastException at that branch's cast.
     */
    override fun invoke(p1: Any): Any {
        when (index) {
            0 -> {
                val targetRoute =
                    (p1 as AnimatedContentTransitionScope<NavBackStackEntry>).targetState.destination.route
                // Leaving for a route in routes, which MainPage treats as a bottom bar route, has
                // no animation; any other target slides the old page out to the left over 300 ms.
                return if (targetRoute in routes) ExitTransition.None else p1.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left, tween(300)
                )
            }
            1 -> {
                val initialRoute =
                    (p1 as AnimatedContentTransitionScope<NavBackStackEntry>).initialState.destination.route
                // This is the pop enter case, so it checks initialState, the page being left,
                // rather than the target; returning from a bottom bar route appears without
                // animation.
                return if (initialRoute in routes) EnterTransition.None else p1.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right, tween(300)
                )
            }
            2 -> {
                val targetRoute =
                    (p1 as AnimatedContentTransitionScope<NavBackStackEntry>).targetState.destination.route
                // The same target check as index 0, but the page slides out to the right, matching
                // MainPage's popExitTransition.
                return if (targetRoute in routes) ExitTransition.None else p1.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right, tween(300)
                )
            }
            3 -> {
                (p1 as NavOptionsBuilder).apply {
                    // The pop options come from a nested MainPageActions(4) applied to the
                    // PopUpToBuilder. For example, a stack home, trades, futures is cut back to
                    // home before the new destination is pushed.
                    popUpTo("trades") { MainPageActions(4)(this) }
                    // This stops a second copy of the destination from being pushed when it is
                    // already on top of the stack.
                    launchSingleTop = true

                    // This restores any state that was saved for the destination, such as state
                    // saved by index 4's saveState on an earlier pop.
                    restoreState = true
                }
                // The options are written into the builder passed in; Unit only fills the Any
                // return type.
                return Unit
            }
            4 -> {
                (p1 as PopUpToBuilder).apply {
                    // With inclusive set, trades itself is popped as well as everything above it.
                    inclusive = true

                    // saveState keeps the popped entries' state, so a later navigate with
                    // restoreState can bring it back.
                    this.saveState = true
                }
                return Unit
            }
            5 -> {
                // The input is valid when non-empty: "" gives false, takeIf keeps it, and run
                // returns the error text; "a" gives true, takeIf returns null, and the result is
                // "".
                return ((p1 as String).length > 0 == true).takeIf { !it }?.run {
                    stringResource("forget_edit_error_phone")
                } ?: ""
            }
            6 -> {
                // A failing isEmail check yields the localized error; a passing one yields "" so
                // the field shows no error.
                return (p1 as String).isEmail().takeIf { !it }?.run {
                    stringResource("forget_edit_error_email")
                } ?: ""
            }
            // This returns a copy with only the flag negated and leaves the argument untouched, so
            // the caller must store the result for the toggle to take effect.
            7 -> return (p1 as ForgetPasswordSettingViewModel.ViewState).copy(
                isHidePassword = !(p1 as ForgetPasswordSettingViewModel.ViewState).isHidePassword
            )
            8 -> return (p1 as ForgetPasswordSettingViewModel.ViewState).copy(
                isHideRePassword = !(p1 as ForgetPasswordSettingViewModel.ViewState).isHideRePassword
            )
            // This flips the agreement flag in the same way; a value of false becomes true and is
            // returned in the copy.
            9 -> return (p1 as IdentityVerificationConfirmViewModel.ViewState).copy(
                isAgreed = !(p1 as IdentityVerificationConfirmViewModel.ViewState).isAgreed
            )
            10 -> {
                return (p1 as String).isEmail().takeIf { !it }?.run {
                    stringResource("login_edit_error_email")
                } ?: ""
            }
            11 -> {
                // Indexes 11 to 13 only require non-empty input. 11 and 13 return the same
                // password error key.
                return ((p1 as String).length > 0 == true).takeIf { !it }?.run {
                    stringResource("login_edit_error_password")
                } ?: ""
            }
            12 -> {
                return ((p1 as String).length > 0 == true).takeIf { !it }?.run {
                    stringResource("login_edit_error_phone")
                } ?: ""
            }
            13 -> {
                return ((p1 as String).length > 0 == true).takeIf { !it }?.run {
                    stringResource("login_edit_error_password")
                } ?: ""
            }
            14 -> return (p1 as LoginViewModel.ViewState).copy(
                isHidePassword = !(p1 as LoginViewModel.ViewState).isHidePassword
            )
            15 -> {
                menus.also {
                    // The toast is shown before the copy runs, and the callback returns Unit
                    // whether or not the copy succeeds.
                    stringResource("common_copied_link").toast()
                    AppConfig.Pref.language == "ZH-TC"
                    "https://t.me/SampleExchange".copyToClipboard()
                }
                return Unit
            }
            16 -> {
                menus.also {
                    stringResource("common_copied_link").toast()
                    "https://medium.com/@SampleExchange".copyToClipboard()
                }
                return Unit
            }
            17 -> {
                menus.also {
                    stringResource("common_copied_link").toast()
                    "https://discord.gg/sampleexchange".copyToClipboard()
                }
                return Unit
            }
            18 -> {
                menus.also {
                    stringResource("common_copied_link").toast()
                    AppConfig.Pref.language == "ZH-TC"
                    "https://www.youtube.com/@SampleExchange".copyToClipboard()
                }
                return Unit
            }
            19 -> {
                menus.also {
                    stringResource("common_copied_link").toast()
                    "https://www.facebook.com/SampleExchange".copyToClipboard()
                }
                return Unit
            }
            20 -> {
                menus.also {
                    stringResource("common_copied_link").toast()
                    AppConfig.Pref.language == "ZH-TC"
                    "https://www.instagram.com/SampleExchange".copyToClipboard()
                }
                return Unit
            }
            21 -> {
                menus.also {
                    stringResource("common_copied_link").toast()
                    "https://x.com/SampleExchange".copyToClipboard()
                }
                return Unit
            }
            22 -> {
                // Indexes 22 to 25 repeat the login checks with register error keys: an email
                // check, and non-empty checks for the password and phone fields.
                return (p1 as String).isEmail().takeIf { !it }?.run {
                    stringResource("register_edit_error_email")
                } ?: ""
            }
            23 -> {
                return ((p1 as String).length > 0 == true).takeIf { !it }?.run {
                    stringResource("register_edit_error_password")
                } ?: ""
            }
            24 -> {
                return ((p1 as String).length > 0 == true).takeIf { !it }?.run {
                    stringResource("register_edit_error_phone")
                } ?: ""
            }
            25 -> {
                return ((p1 as String).length > 0 == true).takeIf { !it }?.run {
                    stringResource("register_edit_error_password")
                } ?: ""
            }
            // The field names differ from the other view states (passwordHidden,
            // isCheckedAgreement), so each toggle needs its own branch.
            26 -> return (p1 as RegisterViewModel.ViewState).copy(
                passwordHidden = !(p1 as RegisterViewModel.ViewState).passwordHidden
            )
            27 -> return (p1 as RegisterViewModel.ViewState).copy(
                isCheckedAgreement = !(p1 as RegisterViewModel.ViewState).isCheckedAgreement
            )
            // This flips the delete account agreement flag, using the same copy-and-negate pattern
            // as index 27.
            28 -> return (p1 as DeleteAccountViewModel.ViewState).copy(
                isCheckedAgreement = !(p1 as DeleteAccountViewModel.ViewState).isCheckedAgreement
            )
            else -> {
                // Every index outside 0 to 28, including negative ones, falls through to this
                // email check for the new email setting field.
                return (p1 as String).isEmail().takeIf { !it }?.run {
                    stringResource("email_setting_edit_error_email_new")
                } ?: ""
            }
        }
    }
}
