/*
 * Turns one function object into either an input filter or a banner click action, chosen by mode.
 * Modes 0 to 3 take typed text and store it in state only if it passes the check. Higher modes
 * take a NavHostController, read the banner at index from the HomeViewModel.ViewState held in
 * state, and navigate using its detail URL's query parameters.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.page.home.HomeStateReducer
import com.solsalio.allin.ui.page.home.HomeViewModel
import com.solsalio.allin.utils.ext.decimalLength
import com.solsalio.allin.utils.ext.isValidInput
import com.solsalio.allin.utils.ext.navTo

/**
 * index is a decimal limit in modes 0 to 3 and a bannerList position otherwise, and state must
 * hold a ViewState in the latter case.
 */
class BannerActionHandler(
    private val index: Int,
    private val state: MutableState<Any?>,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (mode) {
            // In the input modes, index is the maximum number of decimals allowed
            0 -> {
                val v = p as String
                // && binds tighter than ||, so an empty string is always stored, letting the field
                // be cleared. With index 2, text whose decimalLength() is 3 is dropped and state
                // keeps its old value. A non-String p throws ClassCastException.
                if (v.isValidInput(false) && v.decimalLength() <= index || v.isEmpty()) {
                    state.value = v
                }
            }
            // Modes 1 to 3 apply the same rule as mode 0.
            1 -> {
                val v = p as String
                if (v.isValidInput(false) && v.decimalLength() <= index || v.isEmpty()) {
                    state.value = v
                }
            }
            2 -> {
                val v = p as String
                if (v.isValidInput(false) && v.decimalLength() <= index || v.isEmpty()) {
                    state.value = v
                }
            }
            3 -> {
                val v = p as String
                if (v.isValidInput(false) && v.decimalLength() <= index || v.isEmpty()) {
                    state.value = v
                }
            }
            4 -> {
                val v = p as? Any
                val router = v as NavHostController
                // bannerList[index] throws if index is past the end of the list.
                val banner = (state.value as HomeViewModel.ViewState).bannerList[index]
                // With no account parameter the click does nothing; for example, ?account=spot
                // navigates to assets_account/SPOT.
                val account = Uri.parse(banner.detailUrl).getQueryParameter("account")?.uppercase() ?: return
                router.navigate("assets_account/$account") { HomeStateReducer(router, 3)(this) }
            }
            5 -> {
                val v = p as? Any
                val router = v as NavHostController
                val banner = (state.value as HomeViewModel.ViewState).bannerList[index]
                // A missing coin parameter falls back to USDT.
                val coin = Uri.parse(banner.detailUrl).getQueryParameter("coin")?.uppercase() ?: "USDT"
                router.navTo("assets_transfer", "FUNDING_SPOT", coin)
            }
            6 -> {
                val v = p as? Any
                val router = v as NavHostController
                val banner = (state.value as HomeViewModel.ViewState).bannerList[index]
                val coin = Uri.parse(banner.detailUrl).getQueryParameter("coin")?.uppercase() ?: "USDT"
                router.navTo("assets_deposit", coin)
            }
            else -> {
                val v = p as? Any
                val router = v as NavHostController
                val banner = (state.value as HomeViewModel.ViewState).bannerList[index]
                val coin = Uri.parse(banner.detailUrl).getQueryParameter("coin")?.uppercase() ?: "USDT"
                router.navTo("assets_withdraw", coin)
            }
        }
    }

    fun getIndex(): Int = index
    fun getState(): MutableState<Any?> = state
    fun getMode(): Int = mode
}
