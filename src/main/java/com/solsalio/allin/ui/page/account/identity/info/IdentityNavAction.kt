/*
 * Maps an integer kind, fixed at construction, to one navigation action that runs when the handler
 * is invoked. Most kinds read the current ConfigHelper state and check whether the target route is
 * in routes. If it is, they pop up to the first entry of that state's backQueue, then navigate
 * with launchSingleTop. The remaining kinds navigate without options, pop the stack, call navBack,
 * or go through navigateIfLoggedIn. The handler keeps only the controller and the kind, so the
 * same instance can be invoked again and again.
 */
package com.solsalio.allin.ui.page.account.identity.info

import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.navBack
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.navigateIfLoggedIn
import kotlin.jvm.internal.Ref

/**
 * Navigation click handlers for the account, settings, markets and futures pages; [kind] selects the target.
 */
class IdentityNavAction(val navController: NavHostController, val kind: Int) :
    Function0<Unit> {
    /**
     * Kinds 0 and 1 both open "mine", 15 and 25 both call navBack, 12 and 27 both pop the stack, and 17
     * behaves exactly like the fallback branch.
     */
    override fun invoke() {
        when (kind) {
            // A bare navigate call sets neither popUpTo nor launchSingleTop, so clicking twice
            // pushes mine onto the back stack twice.
            0 -> navController.navigate("mine")
            1 -> navController.navigate("mine")
            2 -> {
                // The state is read at click time, so the pop target follows the back queue as it
                // stands when the user taps, not as it stood when this handler was created.
                val configShared = ConfigHelper.state.value
                val popUpRef = Ref.ObjectRef<String?>()
                // Routes of the app graph pop back to the first configured route before navigating.
                if (routes.contains("forget_password")) {
                    // first() throws NoSuchElementException on an empty backQueue, so the queue
                    // must hold an entry whenever forget_password is in routes. For example, with
                    // backQueue [home, mine] the pop target becomes home.
                    popUpRef.element = configShared.backQueue.first()
                }
                // If the route is not listed, popUpRef stays null and nothing is popped;
                // launchSingleTop keeps a second forget_password from being pushed while one is
                // already on top.
                navController.navigate("forget_password") {
                    popUpRef.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            3 -> {
                val configShared2 = ConfigHelper.state.value
                val popUpRef2 = Ref.ObjectRef<String?>()
                // Unlike its neighbours, this branch skips the routes check and pops up to the
                // current destination's route. With no current destination, or a null route, it
                // pops nothing. Because popUpTo is not inclusive, that destination itself stays
                // and register lands directly above it.
                popUpRef2.element = navController.currentDestination?.route
                navController.navigate("register") {
                    popUpRef2.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            4 -> {
                val configShared3 = ConfigHelper.state.value
                val popUpRef3 = Ref.ObjectRef<String?>()
                // Each branch writes the route string twice, once for routes.contains and once for
                // navigate. If one copy is edited without the other, the pop decision is made for
                // a different route than the one that opens.
                if (routes.contains("invite_record")) {
                    popUpRef3.element = configShared3.backQueue.first()
                }
                navController.navigate("invite_record") {
                    popUpRef3.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            5 -> {
                val configShared4 = ConfigHelper.state.value
                val popUpRef4 = Ref.ObjectRef<String?>()
                if (routes.contains("language")) {
                    popUpRef4.element = configShared4.backQueue.first()
                }
                // Language, currency, appearance, modify_password, anti_phishing, delete_account
                // and google_auth_verify repeat the kind 2 sequence with only the route changed,
                // so any change to that sequence must be made in every branch.
                navController.navigate("language") {
                    popUpRef4.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            6 -> {
                val configShared5 = ConfigHelper.state.value
                val popUpRef5 = Ref.ObjectRef<String?>()
                if (routes.contains("currency")) {
                    popUpRef5.element = configShared5.backQueue.first()
                }
                navController.navigate("currency") {
                    popUpRef5.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            7 -> {
                val configShared6 = ConfigHelper.state.value
                val popUpRef6 = Ref.ObjectRef<String?>()
                if (routes.contains("appearance")) {
                    popUpRef6.element = configShared6.backQueue.first()
                }
                navController.navigate("appearance") {
                    popUpRef6.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            8 -> {
                val configShared7 = ConfigHelper.state.value
                val popUpRef7 = Ref.ObjectRef<String?>()
                if (routes.contains("modify_password")) {
                    popUpRef7.element = configShared7.backQueue.first()
                }
                navController.navigate("modify_password") {
                    popUpRef7.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            9 -> {
                val configShared8 = ConfigHelper.state.value
                val popUpRef8 = Ref.ObjectRef<String?>()
                if (routes.contains("anti_phishing")) {
                    popUpRef8.element = configShared8.backQueue.first()
                }
                navController.navigate("anti_phishing") {
                    popUpRef8.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            10 -> {
                val configShared9 = ConfigHelper.state.value
                val popUpRef9 = Ref.ObjectRef<String?>()
                if (routes.contains("delete_account")) {
                    popUpRef9.element = configShared9.backQueue.first()
                }
                navController.navigate("delete_account") {
                    // popUpTo without inclusive keeps the target route on the stack and removes
                    // only the entries above it before the new page is pushed.
                    popUpRef9.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            11 -> {
                val configShared10 = ConfigHelper.state.value
                val popUpRef10 = Ref.ObjectRef<String?>()
                if (routes.contains("google_auth_verify")) {
                    popUpRef10.element = configShared10.backQueue.first()
                }
                navController.navigate("google_auth_verify") {
                    popUpRef10.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            // popBackStack reports whether anything was popped, but the result is dropped, so on
            // an empty stack this click does nothing visible.
            12 -> navController.popBackStack()
            // main is pushed as a new entry with no options, so the earlier pages stay below it.
            13 -> navController.navigate("main")
            14 -> navController.navigate("assets_coin_search/{coinList}/{hotList}/{assetsCoinSearchType}")
            15 -> navBack(navController, null)
            16 -> {
                val configShared11 = ConfigHelper.state.value
                val popUpRef11 = Ref.ObjectRef<String?>()
                if (routes.contains("flash_order")) {
                    popUpRef11.element = configShared11.backQueue.first()
                }
                // flash_order, futures_preference and futures_history share this
                // pop-then-single-top sequence.
                navController.navigate("flash_order") {
                    popUpRef11.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            17 -> {
                val configShared19 = ConfigHelper.state.value
                val popUpRef19 = Ref.ObjectRef<String?>()
                if (routes.contains("login")) {
                    popUpRef19.element = configShared19.backQueue.first()
                }
                // When login is in routes and the first queued route is on the stack, the pages
                // above that route are popped before login opens.
                navController.navigate("login") {
                    popUpRef19.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            18 -> {
                val configShared12 = ConfigHelper.state.value
                val popUpRef12 = Ref.ObjectRef<String?>()
                if (routes.contains("futures_preference")) {
                    popUpRef12.element = configShared12.backQueue.first()
                }
                navController.navigate("futures_preference") {
                    popUpRef12.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            19 -> {
                val configShared13 = ConfigHelper.state.value
                val popUpRef13 = Ref.ObjectRef<String?>()
                if (routes.contains("futures_history")) {
                    popUpRef13.element = configShared13.backQueue.first()
                }
                navController.navigate("futures_history") {
                    popUpRef13.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            // Kinds 20 and 21 both ask for a login first. 20 opened the points-convert sheet, which
            // is not in the build (its content exists nowhere), so after the login check it does
            // nothing; 21 opens the user's guesses.
            20 -> navController.navigateIfLoggedIn(true) { }

            // navTo runs inside the block, so guess_mine opens only if navigateIfLoggedIn runs
            // that block; the true flag is passed to that helper unchanged.
            21 -> navController.navigateIfLoggedIn(true) { navTo("guess_mine") }

            22 -> {
                val configShared14 = ConfigHelper.state.value
                val popUpRef14 = Ref.ObjectRef<String?>()
                if (routes.contains("guess_list")) {
                    popUpRef14.element = configShared14.backQueue.first()
                }
                // Like markets_search, edit_favorite, mini_futures_order and pledge_history below,
                // guess_list goes through the routes check and has no login check, unlike kinds 20
                // and 21.
                navController.navigate("guess_list") {
                    popUpRef14.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            23 -> {
                val configShared15 = ConfigHelper.state.value
                val popUpRef15 = Ref.ObjectRef<String?>()
                if (routes.contains("markets_search")) {
                    popUpRef15.element = configShared15.backQueue.first()
                }
                navController.navigate("markets_search") {
                    popUpRef15.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            24 -> {
                val configShared16 = ConfigHelper.state.value
                val popUpRef16 = Ref.ObjectRef<String?>()
                if (routes.contains("edit_favorite")) {
                    popUpRef16.element = configShared16.backQueue.first()
                }
                navController.navigate("edit_favorite") {
                    popUpRef16.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            25 -> navBack(navController, null)
            26 -> {
                val configShared17 = ConfigHelper.state.value
                val popUpRef17 = Ref.ObjectRef<String?>()
                if (routes.contains("mini_futures_order")) {
                    popUpRef17.element = configShared17.backQueue.first()
                }
                // Because of launchSingleTop, repeated taps do not stack duplicate order pages
                // while this one is already on top.
                navController.navigate("mini_futures_order") {
                    popUpRef17.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            27 -> navController.popBackStack()
            28 -> {
                val configShared18 = ConfigHelper.state.value
                val popUpRef18 = Ref.ObjectRef<String?>()
                if (routes.contains("pledge_history")) {
                    popUpRef18.element = configShared18.backQueue.first()
                }
                // pledge_history is the highest numbered kind; any larger value falls through to
                // the branch below.
                navController.navigate("pledge_history") {
                    popUpRef18.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            else -> {
                // Every kind not matched above, such as 29 or -1, reaches this branch, so an
                // unexpected kind opens login instead of failing.
                val configShared20 = ConfigHelper.state.value
                val popUpRef20 = Ref.ObjectRef<String?>()
                if (routes.contains("login")) {
                    popUpRef20.element = configShared20.backQueue.first()
                }
                navController.navigate("login") {
                    popUpRef20.element?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }
        }
    }
}
