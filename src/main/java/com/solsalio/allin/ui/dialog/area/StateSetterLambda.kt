/*
 * Packs many small UI callbacks into one Function1 that shares a single MutableState and picks its
 * behaviour from the integer kind. Most kinds write the argument, or something derived from it,
 * into that state and yield Unit. Kinds 10 to 12 only read the state as a screen's ViewState and
 * return a message, while 13 to 17 read it to navigate or to feed a depth chart. Each kind casts
 * the argument, and for reading kinds the stored value, to a fixed type, so the caller must pair a
 * kind with matching types or the cast throws.
 */
package com.solsalio.allin.ui.dialog.area

import android.net.Uri
import android.os.Parcelable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextLayoutResult
import androidx.datastore.preferences.protobuf.a_2
import androidx.navigation.NavHostController

import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.PledgeHelper
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressViewModel
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailViewModel
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel
import com.solsalio.allin.ui.widgets.depth.DepthBuySellData
import com.solsalio.allin.ui.widgets.depth.DepthMapView
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.toJson

import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt

import kotlin.jvm.internal.Ref

// Shared callback over a single state; `kind` selects which behaviour runs.
class StateSetterLambda(
    val state: MutableState<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Setter branches end in an assignment or an explicit Unit, so they return Unit; the result
     * matters only for kinds that end in an expression.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { state.value = p1 as String }
        1 -> { state.value = p1 as String }
        2 -> { state.value = p1 as String }
        3 -> {
            val text = p1 as String
            // Accepts input of up to six characters: with "123456" the state updates, while with
            // "1234567" the call is ignored and the previous text stays, which caps what the field
            // can hold.
            if (text.length <= 6 || text.isEmpty()) {
                state.value = text
            }
            Unit
        }
        4 -> {
            val text = p1 as String
            if (text.length <= 6 || text.isEmpty()) {
                state.value = text
            }
            Unit
        }
        5 -> {
            val text = p1 as String
            if (text.length <= 6 || text.isEmpty()) {
                state.value = text
            }
            Unit
        }
        // The nullable cast lets null clear the stored value instead of throwing.
        6 -> { state.value = p1 as String? }
        7 -> { state.value = p1 as String? }
        8 -> { state.value = (p1 as FocusState).b() }
        9 -> { state.value = (p1 as FocusState).b() }
        // Leaves the state untouched and returns a localized prompt or an empty string. For
        // example, accountType 1 with "abc" fails isEmail and yields the email prompt, accountType
        // 0 with "" yields the UID prompt, and an unknown accountType always yields "".
        10 -> {
            val text = p1 as String
            val viewState = state.value as AssetsInternalWithdrawViewModel.ViewState
            // Returns the validation message for the selected account type, or "" if valid.
            when (viewState.accountType) {
                0 -> {
                    if (text.isEmpty()) {
                        localized("asset_internal_withdraw_text_enter_your_uid")
                    } else {
                        ""
                    }
                }
                1 -> {
                    if (!text.isEmail()) {
                        localized("asset_internal_withdraw_text_enter_your_email")
                    } else {
                        ""
                    }
                }
                2 -> {
                    if (text.isEmpty()) {
                        localized("asset_internal_withdraw_text_enter_your_phone")
                    } else {
                        ""
                    }
                }
                else -> ""
            }
        }
        // Kinds 11 and 12 ignore the argument and return an error field from the stored ViewState.
        11 -> (state.value as AssetsWithdrawAddressViewModel.ViewState).addressError
        12 -> (state.value as AssetsWithdrawDetailViewModel.ViewState).errorMessage
        13 -> {
            val navController = p1 as NavHostController
            val money = (state.value as FuturesViewModel.ViewState)
                .marketConfig?.money ?: "USDT"
            // The currency defaults to "USDT" when the market config or its money is null.
            val args = arrayOf<Any>("FUNDING_FUTURES", money)
            val config = ConfigHelper.state.value
            val builder = StringBuilder()
            val popUpTo = Ref.ObjectRef<Any?>()
            // popUpTo gets the first main route only when assets_transfer is a known route;
            // otherwise its element stays null.
            if (routes.contains("assets_transfer")) {
                popUpTo.element = config.mainRoutes.first()
            }
            // Each argument becomes one "/value" path segment of the route.
            for (arg in args) {
                // Both arguments here are Strings, so only the final branch runs for this kind;
                // the Parcelable and List branches JSON-encode and then Uri-encode their value.
                if (arg is Parcelable) {
                    a_2.u(arrayOf<Any?>(Uri.encode(arg.toJson())), 1, "/%s", builder)
                } else if (arg is List<*>) {
                    a_2.u(arrayOf<Any?>(Uri.encode(arg.toJson())), 1, "/%s", builder)
                } else {
                    a_2.u(arrayOf<Any?>(arg), 1, "/%s", builder)
                }
            }
            a_2.t(popUpTo, true, navController, a_2.m("assets_transfer", builder))
        }
        14 -> {
            val depthView = p1 as DepthMapView
            val viewState = state.value as FuturesDetailViewModel.ViewState
            // Each depth entry's first and last elements become the two strings of a
            // DepthBuySellData; missing depth data gives empty lists rather than failing.
            val bids = viewState.marketDepthData?.bids?.map {
                DepthBuySellData(it.first().toString(), it.last().toString())
            } ?: emptyList()
            val asks = (state.value as FuturesDetailViewModel.ViewState).marketDepthData
                ?.asks?.map {
                DepthBuySellData(it.first().toString(), it.last().toString())
            } ?: emptyList()
            // Read but not passed on.
            (state.value as FuturesDetailViewModel.ViewState).marketConfig?.amountPrec
            // An absent market config falls back to empty stock and money names and a precision of
            // 4.
            depthView.setDepthData(
                bids, asks,
                (state.value as FuturesDetailViewModel.ViewState).marketConfig?.stock ?: "",
                (state.value as FuturesDetailViewModel.ViewState).marketConfig?.money ?: "",
                (state.value as FuturesDetailViewModel.ViewState).marketConfig?.moneyPrec ?: 4
            )
        }
        15 -> {
            val navController = p1 as NavHostController
            // An empty subscription record list routes to subscribe_confirm, and any existing
            // record routes to raise_confirm.
            val route = if ((state.value as PledgeHelper.ViewState).userSubscribeRecordList.isEmpty()) {
                "subscribe_confirm"
            } else {
                "raise_confirm"
            }
            val config = ConfigHelper.state.value
            val popUpTo = Ref.ObjectRef<Any?>()
            // popUpTo is set to the first main route only when the chosen route is already in
            // routes.
            if (routes.contains(route) || route == "main") {
                popUpTo.element = config.mainRoutes.first()
            }
            a_2.t(popUpTo, true, navController, route + "")
        }
        16 -> {
            val navController = p1 as NavHostController
            // This is the same transfer navigation as kind 13, but for spot: it passes
            // FUNDING_SPOT with the ticker's frm, defaulting to USDT.
            val money = (state.value as SpotViewModel.ViewState)
                .tickerData?.frm ?: "USDT"
            val args = arrayOf<Any>("FUNDING_SPOT", money)
            val config = ConfigHelper.state.value
            val builder = StringBuilder()
            val popUpTo = Ref.ObjectRef<Any?>()
            if (routes.contains("assets_transfer")) {
                popUpTo.element = config.mainRoutes.first()
            }
            // Each argument becomes one "/value" path segment of the route.
            for (arg in args) {
                if (arg is Parcelable) {
                    a_2.u(arrayOf<Any?>(Uri.encode(arg.toJson())), 1, "/%s", builder)
                } else if (arg is List<*>) {
                    a_2.u(arrayOf<Any?>(Uri.encode(arg.toJson())), 1, "/%s", builder)
                } else {
                    a_2.u(arrayOf<Any?>(arg), 1, "/%s", builder)
                }
            }
            a_2.t(popUpTo, true, navController, a_2.m("assets_transfer", builder))
        }
        17 -> {
            val depthView = p1 as DepthMapView
            val viewState = state.value as SpotDetailViewModel.ViewState
            // Spot depth entries supply price and quantity directly; missing depth yields empty
            // lists.
            val bids = viewState.tickerDepth?.bids?.map {
                DepthBuySellData(it.price.toString(), it.quantity.toString())
            } ?: emptyList()
            val asks = (state.value as SpotDetailViewModel.ViewState).tickerDepth
                ?.asks?.map {
                    DepthBuySellData(it.price.toString(), it.quantity.toString())
                } ?: emptyList()
            // Read but not passed on.
            (state.value as SpotDetailViewModel.ViewState).tickerData?.toFixed
            // Chart labels come from the ticker's to and frm, with 4 as the precision fallback.
            depthView.setDepthData(
                bids, asks,
                (state.value as SpotDetailViewModel.ViewState).tickerData?.to ?: "",
                (state.value as SpotDetailViewModel.ViewState).tickerData?.frm ?: "",
                (state.value as SpotDetailViewModel.ViewState).tickerData?.frmFixed ?: 4
            )
        }
        18 -> { state.value = p1 as String }
        19 -> {
            val textLayoutResult = p1 as TextLayoutResult
            state.value = textLayoutResult.c(0)
        }
        20 -> { state.value = (p1 as FocusState).a() }
        // Kinds 21 to 24 ignore the argument and set a fixed flag, so one kind can clear a state
        // and another can set it.
        21 -> { state.value = false }
        22 -> { state.value = true }
        23 -> { state.value = false }
        24 -> { state.value = true }
        // Kind 25 and every value outside 0 to 25, negatives included, forward the state and a
        // nullable Boolean argument to two different HomeHeaderKt functions.
        25 -> HomeHeaderKt.g(state, p1 as Boolean?)
        else -> HomeHeaderKt.e(state, p1 as Boolean?)
    }

}
