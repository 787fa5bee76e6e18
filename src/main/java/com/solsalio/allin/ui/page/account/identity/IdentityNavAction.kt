/*
 * Turns one click into one navigation. Each instance holds a nav controller, an observed Compose
 * State and a case index. When invoked, it reads the state's current value, casts it to the view
 * state type that case expects, and picks a route and arguments from it. Most cases go through
 * navTo, which appends each argument as a path segment through buildArgs and asks extraFor whether
 * the back stack should be popped first. A few cases build the path by hand and navigate directly,
 * or hand off to navigateIfLoggedIn.
 */
package com.solsalio.allin.ui.page.account.identity

import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.dialog.area.AreaDialogAction
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.page.assets.bill.detail.deposit.AssetsDepositBillDetailViewModel
import com.solsalio.allin.ui.page.assets.bill.detail.withdraw.AssetsWithdrawBillDetailViewModel
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.home.HomeViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.utils.ext.navigateIfLoggedIn
import com.solsalio.allin.utils.ext.encodeUrl
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.toJson

/**
 * Click actions that build a route from the observed state and navigate to it;
 * [caseIndex] selects the action.
 */
class IdentityNavAction(
    private val navController: NavHostController,
    private val state: State<*>,
    private val caseIndex: Int,
) : () -> Unit {

    /**
     * Same as the primary constructor with the first two parameters swapped, so callers can pass
     * the state first; both orders build an identical instance.
     */
    constructor(state: State<*>, navController: NavHostController, caseIndex: Int) :
        this(navController, state, caseIndex)

    // Parcelable and list arguments are sent as encoded JSON, everything else as text.
    private fun buildArgs(args: Array<out Any?>): String = buildString {
        // Each argument becomes one slash-led segment, in order, so arguments "futures_detail" and
        // "BTC" yield "futures_detail/BTC". A null argument is formatted as the text null, and an
        // empty array adds nothing.
        args.forEach {
            // The JSON is percent-encoded so that slashes and other reserved characters inside it
            // cannot split the value into extra path segments.
            when (it) {
                is Parcelable, is List<*> -> append("/%s".format(Uri.encode(it.toJson())))
                else -> append("/%s".format(it))
            }
        }
    }

    /**
     * Returns the configured back queue as a list only for routes contained in routes; for any
     * other route it returns null and navTo adds no pop step. The config value is read on every
     * call, not cached.
     */
    private fun extraFor(route: String): List<Any?>? {
        val config = ConfigHelper.state.value
        return if (route in routes) config.backQueue.toList() else null
    }

    private fun navTo(route: String, vararg args: Any?) {
        val popRoutes = extraFor(route)
        navController.navigate(route + buildArgs(args)) {
            launchSingleTop = true
            // When a list is returned, the back stack is popped up to the route named by its first
            // element's text; an empty list or a null first element leaves the stack alone.
            // launchSingleTop keeps a second copy of the destination from being pushed when it is
            // already on top.
            popRoutes?.firstOrNull()?.let { popUpTo(it.toString()) }
        }
    }

    /**
     * The state value is read and cast on every call, so caseIndex must match the state type this
     * instance was built with; a mismatch throws ClassCastException at click time, not at
     * construction.
     */
    override fun invoke() {
        when (caseIndex) {
            // identity_verification_confirm(type, country.iso, name, idNumber)
            0 -> with(state.value as IdentityVerificationViewModel.ViewState) {
                // A null country sends an empty string in the iso position, so the confirm route
                // still receives its four segments in this order.
                navTo("identity_verification_confirm", type, country?.iso.orEmpty(), name, idNumber)
            }
            // identity_verification when status is 0 or 3, otherwise identity_verification_info
            1 -> with(state.value as UserHelper.ViewState) {
                // A null user or null status matches neither 0 nor 3, so it leads to the info
                // screen.
                val verify = user?.verifyStatus
                val route = if (verify == 0 || verify == 3) "identity_verification" else "identity_verification_info"
                navTo(route)
            }
            // email_verification / email_setting
            2 -> with(state.value as UserHelper.ViewState) {
                // Only an emailAuthState of exactly 1 leads to verification; a null user or any
                // other value opens the setting screen.
                val route = if (user?.emailAuthState == 1) "email_verification" else "email_setting"
                navTo(route)
            }
            // phone_verification / phone_setting
            3 -> with(state.value as UserHelper.ViewState) {
                val route = if (user?.phoneAuthState == 1) "phone_verification" else "phone_setting"
                navTo(route)
            }
            // security_verify(VerifyData(5, {EMAIL/PHONE+GOOGLE}), backRoute) or google_Auth_download
            4 -> with(state.value as UserHelper.ViewState) {
                if (user?.googleAuthCodeState == 1) {
                    val account = user?.account.orEmpty()
                    // The code map key follows the account's format: an account that passes
                    // isEmail gets EMAIL beside GOOGLE, and any other account, including an empty
                    // one, gets PHONE.
                    val key = if (account.isEmail()) "EMAIL" else "PHONE"
                    val data = VerifyData(
                        codeType = 5,
                        codeMap = mapOf(key to "", "GOOGLE" to ""),
                        account = account,
                        country = user?.country,
                    )
                    // The route of the screen currently on top is sent as the second segment,
                    // falling back to an empty string when there is no current entry.
                    val back = navController.currentBackStackEntry?.destination?.route.orEmpty()
                    navTo("security_verify", data, back)
                } else {
                    navTo("google_Auth_download")
                }
            }
            // security_verify(VerifyData(5), backRoute) with the email
            5 -> with(state.value as UserHelper.ViewState) {
                // Only the code type and account are given here; every other VerifyData field
                // takes the default its constructor declares.
                val data = VerifyData(5, account = user?.email.orEmpty())
                val back = navController.currentBackStackEntry?.destination?.route.orEmpty()
                navTo("security_verify", data, back)
            }
            // security_verify(VerifyData(7), "security")
            6 -> with(state.value as UserHelper.ViewState) {
                val data = VerifyData(7, account = user?.email.orEmpty())
                // Unlike cases 4, 5 and 7, the back segment here is the fixed text security rather
                // than the current route.
                navTo("security_verify", data, "security")
            }
            // security_verify(VerifyData(5), backRoute) with the phone
            7 -> with(state.value as UserHelper.ViewState) {
                val data = VerifyData(5, account = user?.phone.orEmpty())
                val back = navController.currentBackStackEntry?.destination?.route.orEmpty()
                navTo("security_verify", data, back)
            }
            // security_verify(VerifyData(7, countryDTO), "security")
            8 -> with(state.value as UserHelper.ViewState) {
                // Unlike case 7, the user's country is passed along with the phone account.
                val data = VerifyData(7, account = user?.phone.orEmpty(), country = user?.country)
                navTo("security_verify", data, "security")
            }
            // assets_coin_search(list, hot, 2) from deposit config
            9 -> (state.value as AssetsHelper.ViewState).depositConfig?.let { c ->
                val list = c.token.map { AssetCoin(it.tokenImageUrl, it.tokenName, it.tokenWholeName) }
                // The mapped AssetCoin list is a List, so buildArgs sends it as encoded JSON; the
                // last number is 2 here and 3 in the withdraw search. When the config is null,
                // nothing happens.
                navTo("assets_coin_search", list, c.hot, 2)
            }
            // assets_coin_search(list, hot, 3) from withdraw config
            10 -> (state.value as AssetsHelper.ViewState).withdrawConfig?.let { c ->
                val list = c.token.map { AssetCoin(it.tokenImageUrl, it.tokenName, it.tokenWholeName) }
                navTo("assets_coin_search", list, c.hot, 3)
            }
            // web(block url of the deposit)
            11 -> {
                // A missing detail or block URL gives an empty string instead of null; a present
                // URL passes through encodeUrl before it becomes a path segment.
                val url = (state.value as AssetsDepositBillDetailViewModel.ViewState).detail?.blockUrl?.encodeUrl() ?: ""
                navTo("web", url)
            }
            // assets_internal_withdraw/{token} or assets_withdraw/{token}
            12 -> {
                val detail = (state.value as AssetsWithdrawBillDetailViewModel.ViewState).detail
                // Only an isInternalWithdraw of exactly 1 picks the internal route; a null detail
                // or any other value picks assets_withdraw/. This path bypasses navTo, so neither
                // single-top nor the pop step applies.
                val base = if (detail != null && detail.isInternalWithdraw == 1) "assets_internal_withdraw/" else "assets_withdraw/"
                navController.navigate(base + (state.value as AssetsWithdrawBillDetailViewModel.ViewState).detail?.tokenName)
            }
            // web(block url of the withdrawal)
            13 -> {
                val url = (state.value as AssetsWithdrawBillDetailViewModel.ViewState).detail?.blockUrl?.encodeUrl() ?: ""
                navTo("web", url)
            }
            // assets_internal_withdraw/{token} or assets_withdraw/{token}
            14 -> {
                val detail = (state.value as AssetsWithdrawBillDetailViewModel.ViewState).detail
                val base = if (detail != null && detail.isInternalWithdraw == 1) "assets_internal_withdraw/" else "assets_withdraw/"
                navController.navigate(base + (state.value as AssetsWithdrawBillDetailViewModel.ViewState).detail?.tokenName)
            }
            // Passes an AreaDialogAction, built on the same state with index 13, to
            // navigateIfLoggedIn instead of navigating directly.
            15 -> navController.navigateIfLoggedIn(true, AreaDialogAction(state, 13))
            // futures_detail/{market}
            16 -> (state.value as FuturesViewModel.ViewState).marketState?.market.orEmpty().let { m ->
                navTo("futures_detail", m)
            }
            // assets_coin_search(list, hot, 2) from deposit config
            17 -> (state.value as AssetsHelper.ViewState).depositConfig?.let { c ->
                val list = c.token.map { AssetCoin(it.tokenImageUrl, it.tokenName, it.tokenWholeName) }
                navTo("assets_coin_search", list, c.hot, 2)
            }
            // guess_detail(topic)
            18 -> (state.value as HomeViewModel.ViewState).guessTopic?.let { topic ->
                navTo("guess_detail", topic)
            }
            // guess_detail(topic)
            19 -> (state.value as HomeViewModel.ViewState).guessTopic?.let { topic ->
                navTo("guess_detail", topic)
            }
            // assets_transfer — mini futures marketConfig?.money, USDT by default
            20 -> ((state.value as MiniFuturesViewModel.ViewState).marketConfig?.money ?: "USDT").let { money ->
                navTo("assets_transfer", "FUNDING_MINIFUTURES", money)
            }
            else -> navController.navigateIfLoggedIn(true, AreaDialogAction(state, 15))
        }
    }
}
