/*
 * Runs one stored zero-argument callback, chosen by a kind code, after casting the untyped target
 * and argument to the types that kind expects. Many kinds forward a value to a view model's
 * onAction, run an action and then dismiss a dialog, or build and show a confirmation dialog. The
 * route kinds share one pattern: they read ConfigHelper's current state, fill a holder only when
 * the route name appears in routes, append each argument through appendRouteArg into a
 * StringBuilder, then pass the built route with a NavHostController. Kind 1 decodes an image
 * drawable, and any kind that is not listed goes to a rating card.
 */
package androidx.navigation.compose

import android.content.ClipboardManager
import android.content.Context
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Parcelable
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import coil.decode.DecodeUtils
import coil.decode.FrameDelayRewritingSource
import coil.decode.ImageDecoderDecoder
import coil.decode.`ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`
import coil.decode.SourceImageSource
import coil.decode.isGif

import com.solsalio.allin.data.AssetFlow
import com.solsalio.allin.data.FuturesAssetFlow
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.data.LoginData
import com.solsalio.allin.data.PeriodConfig
import com.solsalio.allin.data.RaiseRecord
import com.solsalio.allin.data.SpotAssetFlow
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.data.SpotTradeOrder
import com.solsalio.allin.data.TransferRecord
import com.solsalio.allin.db.model.SearchAssetsCoinHistoryData
import com.solsalio.allin.db.model.SearchMarketsHistoryData
import com.solsalio.allin.ui.common.BottomNavRoute
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.dialog.IAlertDialog
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.PledgeHelper
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.ui.page.account.login.LoginViewModel
import com.solsalio.allin.ui.page.account.mine.info.UserInfoNavAction
import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountActionHandler
import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountViewModel
import com.solsalio.allin.ui.page.account.security.google.setting.GoogleAuthSettingViewModel
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel
import com.solsalio.allin.ui.page.assets.withdraw.detail.AddressDeleteCallback
import com.solsalio.allin.ui.page.assets.withdraw.detail.DeleteAddressAction
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.guess.GuessViewModel
import com.solsalio.allin.ui.page.market.search.MarketSearchViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailViewModel
import com.solsalio.allin.ui.page.pledge.raise.RaiseConfirmViewModel
import com.solsalio.allin.utils.dialog.AlertDialogBuilder
import com.solsalio.allin.utils.ext.`NavigationExtKt$navTo$2`
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.toDoubleOrZero
import com.solsalio.allin.utils.ext.toJsonString
import com.solsalio.allin.utils.formatDecimal
import com.google.android.material.bottomsheet.BottomSheetDialog

import actions.CancelAction
import app.dispatch.DispatchingAction

import flash.kline.v1.FlashProto

import io.intercom.android.sdk.blocks.ConversationRatingCard

import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Ref

import okio.buffer

/** Runs one of several UI callbacks, selected by [kind]. */
class a_2(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    /**
     * Returns Unit for most kinds. Kind 1 returns the decoded drawable, kind 11 can return early
     * with Unit, and the fallback returns whatever the rating card call gives. A target or
     * argument of the wrong type makes its cast throw ClassCastException. In kinds 3 to 5 the
     * argument is cast only after the action has already run.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kind 0 pops the given dialog entry from the dialog navigator, passing false as
                // the save-state flag, so the popped entry's state is not kept.
                val dialog = target as DialogNavigator
                val entry = argument as NavBackStackEntry
                dialog.popBackStack(entry, false)
            }
            1 -> {
                // The BooleanRef is shared by reference with the decode callback built below, so
                // anything the callback writes to it is visible to whoever supplied the ref.
                val isFinalOut = argument as Ref.BooleanRef
                // Starts empty and is handed to the decode callback. The finally block closes
                // whatever ImageDecoder has been stored in it, so a decoder left behind by a
                // decode that throws is still released.
                val holder = Ref.ObjectRef<ImageDecoder?>()
                val decoder = target as ImageDecoderDecoder
                var srcWrapper = decoder.source
                // GIF data is rewrapped in a FrameDelayRewritingSource and buffered before the
                // platform decoder sees it. All other formats keep the original source.
                if (DecodeUtils.isGif(srcWrapper.source())) {
                    val wrapped = FrameDelayRewritingSource(srcWrapper.source()).buffer()
                    val context = decoder.options.context
                    srcWrapper = SourceImageSource(wrapped, coil.decode.b_2(context, 1), null)
                }
                try {
                    // toImageDecoderSource is called with the decoder as receiver via with,
                    // because it is resolved in the decoder's scope.
                    val source = with(decoder) { srcWrapper.toImageDecoderSource() }
                    return ImageDecoder.decodeDrawable(
                        source,
                        `ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`(holder, decoder, isFinalOut),
                    )
                } finally {
                    // The ImageDecoder is closed before the source. Both run on success and when
                    // decodeDrawable throws.
                    holder.element?.close()
                    srcWrapper.close()
                }
            }
            2 -> {
                target as IAlertDialog
                val dialog = argument as AlertDialog
                // Kind 2 only dismisses the AlertDialog passed as the argument.
                dialog.dismiss()
            }
            3 -> {
                val address = 0L
                target as AddressDeleteCallback
                // The callback runs before the bottom sheet is dismissed, so if it throws, the
                // sheet stays open.
                target(address)
                val dialog = argument as BottomSheetDialog
                dialog.dismiss()
            }
            4 -> {
                target as DeleteAddressAction
                // Same order as kind 3: the action first, then the sheet is dismissed.
                target()
                val dialog = argument as BottomSheetDialog
                dialog.dismiss()
            }
            5 -> {
                target as DispatchingAction
                // Same order again, with a DispatchingAction as the action run before dismissing.
                target()
                val dialog = argument as BottomSheetDialog
                dialog.dismiss()
            }
            6 -> {
                val bottomNavRoute = argument as BottomNavRoute
                // The cast to a function type is only checked as a one-argument function at
                // runtime. A wrong parameter type would fail only when the function uses its
                // argument.
                target as (String) -> Unit
                // Passes the bottom-nav route string to the callback, not the BottomNavRoute
                // object.
                target(bottomNavRoute.route)
            }
            7 -> {
                val tickerInfo = argument as FlashProto.TickerInfo
                target as (String) -> Unit
                // Passes only the ticker's symbol string to the callback.
                target(tickerInfo.getSymbol())
            }
            8 -> {
                val loginData = target as LoginData?
                val entryMode = if (loginData == null) "main" else "mine"
                // Logs at error level under the tag "TAG", whatever the outcome of the submit
                // below.
                Log.e("TAG", "LoginPage:$entryMode ")
                // A null LoginData submits "main" and any non-null value submits "mine". For
                // example, entering with no login data sends SubmitData("main").
                val md = if (loginData == null) "main" else "mine"
                val viewModel = argument as LoginViewModel
                viewModel.onAction(LoginViewModel.UiAction.SubmitData(md))
            }
            9 -> {
                target as Context
                // Kind 9 builds a confirm dialog from the Context target and shows it right away.
                // The confirm handler wraps the NavHostController given as the argument.
                AlertDialogBuilder<Any>(target).also {
                    // dialog icon drawable
                    it.iconRes = 2131231064
                    // The title is looked up from its key through localized() when the dialog is
                    // built.
                    it.title = "user_info_text_log_out_title".localized()
                    val alertCancelAction = UserInfoNavAction(argument as NavHostController, 2)
                    it.onConfirm = alertCancelAction
                    val alertAction = CancelAction(2)
                    it.onCancel = alertAction
                }.build().show()
            }
            10 -> {
                target as Context
                // Kind 10 follows the same pattern as kind 9, adds body content and wires confirm
                // to a handler that wraps the DeleteAccountViewModel.
                AlertDialogBuilder<Any>(target).also {
                    // dialog icon drawable
                    it.iconRes = 2131231064
                    it.title = "delete_account_dialog_text_title".localized()
                    it.content = "delete_account_dialog_text_content".localized()
                    val alertCancelAction = DeleteAccountActionHandler(argument as DeleteAccountViewModel, 1)
                    it.onConfirm = alertCancelAction
                    val alertAction = CancelAction(2)
                    it.onCancel = alertAction
                }.build().show()
            }
            11 -> {
                val searchView = argument as Context
                val clipboard = searchView.getSystemService(ClipboardManager::class.java)
                // If the clipboard service, the clip or its first item is missing, there is no text
                // to paste and no code is submitted.
                val getData = clipboard?.primaryClip?.getItemAt(0)?.text ?: return Unit
                // The view model is cast only after the clipboard read succeeds, so an empty
                // clipboard returns before this cast.
                target as GoogleAuthSettingViewModel
                // Only the first clip item is used, and its text goes into the action as-is, with
                // no trimming.
                val action = GoogleAuthSettingViewModel.UiAction.ChangeGoogleCode(getData.toString())
                target.onAction(action)
            }
            12 -> {
                target as AssetFlow
                // The detail type picks the bill detail route. Types other than 1, 2 and 5 match
                // no branch, so nothing happens.
                val billFlow = target.getBillFlow().getDetailType()
                val navController = argument as NavHostController
                when (billFlow) {
                    1 -> {
                        // A deposit bill passes its event id as the only route argument.
                        val args = arrayOf<Any?>(target.getBillFlow().getEventId())
                        val routesJoin = ConfigHelper.state.value
                        val sb = StringBuilder()
                        val routeChain = Ref.ObjectRef<Any?>()
                        // The holder stays null unless the route name is listed in routes. In that
                        // case it gets the result of B over the current routeStack, and it is then
                        // passed on with the controller.
                        if (routes.contains("assets_deposit_bill_detail")) {
                            routeChain.element = CollectionsKt.B(routesJoin.routeStack)
                        }
                        for (r in args) {
                            appendRouteArg(sb, r)
                        }
                        val navRoute = androidx.datastore.preferences.protobuf.a_2.m("assets_deposit_bill_detail", sb)
                        androidx.datastore.preferences.protobuf.a_2.t(routeChain, true, navController, navRoute)
                    }
                    2 -> {
                        // A withdraw bill passes two arguments, the event id and false, and each
                        // becomes its own segment.
                        val args = arrayOf<Any?>(target.getBillFlow().getEventId(), false)
                        val routesJoin = ConfigHelper.state.value
                        val sb = StringBuilder()
                        val con = Ref.ObjectRef<Any?>()
                        if (routes.contains("assets_withdraw_bill_detail")) {
                            con.element = CollectionsKt.B(routesJoin.routeStack)
                        }
                        for (r in args) {
                            appendRouteArg(sb, r)
                        }
                        val str = androidx.datastore.preferences.protobuf.a_2.m("assets_withdraw_bill_detail", sb)
                        androidx.datastore.preferences.protobuf.a_2.t(con, true, navController, str)
                    }
                    5 -> {
                        // The transfer data is turned into JSON and URI-encoded here, before
                        // appendRouteArg receives it.
                        val args = arrayOf<Any?>(Uri.encode(target.getTransferData().toJsonString()))
                        val routesJoin = ConfigHelper.state.value
                        val sb = StringBuilder()
                        val con = Ref.ObjectRef<Any?>()
                        if (routes.contains("assets_transfer_bill_detail")) {
                            con.element = CollectionsKt.B(routesJoin.routeStack)
                        }
                        for (raw in args) {
                            appendRouteArg(sb, raw)
                        }
                        val str = androidx.datastore.preferences.protobuf.a_2.m("assets_transfer_bill_detail", sb)
                        androidx.datastore.preferences.protobuf.a_2.t(con, true, navController, str)
                    }
                }
            }
            13 -> {
                target as SpotAssetFlow
                // For spot assets, only detail types 3 and 5 lead anywhere. Other types do
                // nothing.
                val billFlow = target.getBillFlow().getDetailType()
                val nav = argument as NavHostController
                when (billFlow) {
                    3 -> {
                        // A trade bill sends the whole serialized bill flow as one encoded
                        // segment, not just an id.
                        val args = arrayOf<Any?>(Uri.encode(target.getBillFlow().toJsonString()))
                        val routesJoin = ConfigHelper.state.value
                        val sb = StringBuilder()
                        val con = Ref.ObjectRef<Any?>()
                        if (routes.contains("assets_trade_bill_detail")) {
                            con.element = CollectionsKt.B(routesJoin.routeStack)
                        }
                        for (r in args) {
                            appendRouteArg(sb, r)
                        }
                        val navRoute = androidx.datastore.preferences.protobuf.a_2.m("assets_trade_bill_detail", sb)
                        androidx.datastore.preferences.protobuf.a_2.t(con, true, nav, navRoute)
                    }
                    5 -> {
                        val args = arrayOf<Any?>(Uri.encode(target.getTransferData().toJsonString()))
                        val routesJoin = ConfigHelper.state.value
                        val sb = StringBuilder()
                        val con = Ref.ObjectRef<Any?>()
                        if (routes.contains("assets_transfer_bill_detail")) {
                            con.element = CollectionsKt.B(routesJoin.routeStack)
                        }
                        for (raw in args) {
                            appendRouteArg(sb, raw)
                        }
                        val str = androidx.datastore.preferences.protobuf.a_2.m("assets_transfer_bill_detail", sb)
                        androidx.datastore.preferences.protobuf.a_2.t(con, true, nav, str)
                    }
                }
            }
            14 -> {
                target as FuturesAssetFlow
                // For futures assets, detail type 4 opens the PnL detail and type 5 opens the
                // transfer detail. Other types do nothing.
                val billFlow = target.getBillFlow().getDetailType()
                val navController = argument as NavHostController
                when (billFlow) {
                    4 -> {
                        // The second argument is the asset name followed by " Perpetual",
                        // URI-encoded so the space becomes %20. For example, asset BTC gives
                        // BTC%20Perpetual.
                        val args = arrayOf<Any?>(Uri.encode(target.getBillFlow().toJsonString()), Uri.encode("${target.getAsset()} Perpetual"))
                        val con = ConfigHelper.state.value
                        val sb = StringBuilder()
                        val routeChain = Ref.ObjectRef<Any?>()
                        if (routes.contains("assets_pnl_bill_detail")) {
                            routeChain.element = CollectionsKt.B(con.routeStack)
                        }
                        for (r in args) {
                            appendRouteArg(sb, r)
                        }
                        val navRoute = androidx.datastore.preferences.protobuf.a_2.m("assets_pnl_bill_detail", sb)
                        androidx.datastore.preferences.protobuf.a_2.t(routeChain, true, navController, navRoute)
                    }
                    5 -> {
                        val args = arrayOf<Any?>(Uri.encode(target.getTransferData().toJsonString()))
                        val con = ConfigHelper.state.value
                        val sb = StringBuilder()
                        val routeChain = Ref.ObjectRef<Any?>()
                        if (routes.contains("assets_transfer_bill_detail")) {
                            routeChain.element = CollectionsKt.B(con.routeStack)
                        }
                        for (r in args) {
                            appendRouteArg(sb, r)
                        }
                        val str = androidx.datastore.preferences.protobuf.a_2.m("assets_transfer_bill_detail", sb)
                        androidx.datastore.preferences.protobuf.a_2.t(routeChain, true, navController, str)
                    }
                }
            }
            15 -> {
                // Here the roles are swapped compared with kinds 12 to 14: the argument is the
                // record and the target is the controller.
                val transferRecord = argument as TransferRecord
                val args = arrayOf<Any?>(Uri.encode(transferRecord.toJsonString()))
                val routesJoin = ConfigHelper.state.value
                val sb = StringBuilder()
                val con = Ref.ObjectRef<Any?>()
                if (routes.contains("assets_transfer_bill_detail")) {
                    con.element = CollectionsKt.B(routesJoin.routeStack)
                }
                for (id in args) {
                    appendRouteArg(sb, id)
                }
                val navRoute = androidx.datastore.preferences.protobuf.a_2.m("assets_transfer_bill_detail", sb)
                val navController = target as NavHostController
                // Calls navigate directly, passing an options lambda built from the same holder,
                // flag and controller that the other route kinds pass to t.
                navController.navigate(navRoute, `NavigationExtKt$navTo$2`(con, true, navController))
            }
            16 -> {
                val record = argument as SearchAssetsCoinHistoryData
                target as (String) -> Unit
                // Passes only the coin name from the search history record to the callback.
                target(record.getCoinName())
            }
            17 -> {
                target as FocusManager
                // Focus is cleared without forcing it, before the submit action is sent.
                target.clearFocus(false)
                val viewModel = argument as AssetsTransferViewModel
                viewModel.onAction(AssetsTransferViewModel.UiAction.Submit)
            }
            18 -> {
                val interval = argument as String
                target as FuturesViewModel
                // The interval string is forwarded unchanged, with no check against known
                // intervals.
                target.onAction(FuturesViewModel.UiAction.ChangeKLineInterval(interval))
            }
            19 -> {
                val topic = argument as GuessTopic
                target as GuessViewModel
                val translateAction = GuessViewModel.UiAction.LoadTranslate(topic)
                target.onAction(translateAction)
            }
            20 -> {
                val record = argument as SearchMarketsHistoryData
                target as MarketSearchViewModel
                // Puts the market from the history record into the search box content.
                target.onAction(MarketSearchViewModel.UiAction.ChangeSearchContent(record.getMarket()))
            }
            21 -> {
                val position = argument as FuturesPosition
                target as MiniFuturesViewModel
                // Sends a close request for the given position. Any confirmation is left to the
                // view model.
                target.onAction(MiniFuturesViewModel.UiAction.DoClose(position))
            }
            22 -> {
                val positionHistory = argument as FuturesPositionHistory
                // The whole position history record is serialized and encoded as one segment of
                // the mini futures order detail route.
                val args = arrayOf<Any?>(Uri.encode(positionHistory.toJsonString()))
                val routesJoin = ConfigHelper.state.value
                val sb = StringBuilder()
                val con = Ref.ObjectRef<Any?>()
                if (routes.contains("mini_futures_order_detail")) {
                    con.element = CollectionsKt.B(routesJoin.routeStack)
                }
                for (r in args) {
                    appendRouteArg(sb, r)
                }
                val navRoute = androidx.datastore.preferences.protobuf.a_2.m("mini_futures_order_detail", sb)
                val navController = target as NavHostController
                navController.navigate(navRoute, `NavigationExtKt$navTo$2`(con, true, navController))
            }
            23 -> {
                val data = argument as FuturesPositionHistory
                target as MiniFuturesOrderDetailViewModel
                // Loads the detail screen's data from the record passed in, not from a fetch
                // started here.
                target.onAction(MiniFuturesOrderDetailViewModel.UiAction.LoadData(data))
            }
            24 -> {
                val record = argument as RaiseRecord
                // The raise release detail route takes two id segments: the pledge config id
                // followed by the period config id.
                val args = arrayOf<Any?>(record.getPledgeConfigId(), record.getPledgePeriodConfigId())
                val routesJoin = ConfigHelper.state.value
                val sb = StringBuilder()
                val con = Ref.ObjectRef<Any?>()
                if (routes.contains("raise_release_detail")) {
                    con.element = CollectionsKt.B(routesJoin.routeStack)
                }
                for (r in args) {
                    appendRouteArg(sb, r)
                }
                val navRoute = androidx.datastore.preferences.protobuf.a_2.m("raise_release_detail", sb)
                val navController = target as NavHostController
                navController.navigate(navRoute, `NavigationExtKt$navTo$2`(con, true, navController))
            }
            25 -> {
                val periodConfig = argument as PeriodConfig?
                val amount = periodConfig?.getRaiseTokenName()
                // Uses the balance only when it does not exceed the user's maximum, where a
                // missing maximum counts as 0.0. For example, balance 50 with max 100 gives "50",
                // balance 150 with max 100 gives "100", and a null config gives "0".
                val max = amount?.getTokenBalance()?.takeIf { it <= (periodConfig?.getUserMaxRaiseAmount() ?: 0.0) }
                // Both values are formatted with grouping turned off before they go into the
                // amount action.
                val formatDecimal = max?.formatDecimal(grouping = false)
                    ?: (periodConfig?.getUserMaxRaiseAmount()?.formatDecimal(grouping = false) ?: "0")
                target as RaiseConfirmViewModel
                target.onAction(RaiseConfirmViewModel.UiAction.ChangeAmount(formatDecimal))
            }
            26 -> {
                target as FocusManager
                // Focus is cleared first, and the state is read only after that.
                target.clearFocus(false)
                val viewModel = argument as RaiseConfirmViewModel
                // One snapshot of the view model state is taken, and every check below parses the
                // amount from it.
                val state = viewModel.state.value
                // Takes the first subscribe record whose status is 0 or 2. If none matches, both
                // lookups below yield null.
                val pledgeConfigId = PledgeHelper.viewState.value.subscribeRecords.find {
                    it.getStatus() in arrayOf(0, 2)
                }
                // Matches the pledge config by the id from the subscribe record found above.
                val mPledgeConfig = PledgeHelper.viewState.value.pledgeConfigs.find {
                    pledgeConfigId != null && it.getPledgeConfigId() == pledgeConfigId.getPledgeConfigId()
                }
                // Matches the period within that config by the record's period config id.
                val mSubConfig = mPledgeConfig?.getPeriodConfig()?.find {
                    pledgeConfigId != null && it.getPledgePeriodId() == pledgeConfigId.getPledgePeriodConfigId()
                }
                val amount = state.amount.toDoubleOrZero()
                val minAmount = mSubConfig?.getUserMinRaiseAmount() ?: 0.0
                // Submits only when the amount is at least the minimum, at most the maximum, and
                // no more than the token balance. For example, min 10, max 100, balance 40 and
                // amount 50 fails the balance check, and nothing is sent. With no matching period,
                // all three bounds are 0.0.
                if (!(amount < minAmount)) {
                    val amount = state.amount.toDoubleOrZero()
                    val maxAmount = mSubConfig?.getUserMaxRaiseAmount() ?: 0.0
                    if (!(amount > maxAmount)) {
                        val amount = state.amount.toDoubleOrZero()
                        if (!(amount > (mSubConfig?.getRaiseTokenName()?.getTokenBalance() ?: 0.0))) {
                            viewModel.onAction(RaiseConfirmViewModel.UiAction.PledgeNexusRaise)
                        }
                    }
                }
            }
            27 -> {
                val order = argument as SpotTradeOrder
                // Sends the symbol and order id as two segments of the spot order detail route.
                val args = arrayOf<Any?>(order.getSymbol(), order.getOrderId())
                val routesJoin = ConfigHelper.state.value
                val sb = StringBuilder()
                val con = Ref.ObjectRef<Any?>()
                if (routes.contains("spot_order_detail")) {
                    con.element = CollectionsKt.B(routesJoin.routeStack)
                }
                for (r in args) {
                    appendRouteArg(sb, r)
                }
                val navRoute = androidx.datastore.preferences.protobuf.a_2.m("spot_order_detail", sb)
                val nav = target as NavHostController
                nav.navigate(navRoute, `NavigationExtKt$navTo$2`(con, true, nav))
            }
            28 -> {
                val order = argument as SpotOrder
                // Same route and argument shape as kind 27, built from a SpotOrder instead of a
                // SpotTradeOrder.
                val args = arrayOf<Any?>(order.getSymbol(), order.getOrderId())
                val routesJoin = ConfigHelper.state.value
                val sb = StringBuilder()
                val con = Ref.ObjectRef<Any?>()
                if (routes.contains("spot_order_detail")) {
                    con.element = CollectionsKt.B(routesJoin.routeStack)
                }
                for (r in args) {
                    appendRouteArg(sb, r)
                }
                val str = androidx.datastore.preferences.protobuf.a_2.m("spot_order_detail", sb)
                val navController = target as NavHostController
                navController.navigate(str, `NavigationExtKt$navTo$2`(con, true, navController))
            }
            else -> {
                // Any kind outside 0 to 28 casts the target and argument and returns the result of
                // the rating card's a call as-is.
                return ConversationRatingCard.a(target as ConversationRatingCard, argument as Context)
            }
        }
        // Reached by every branch that does not return early.
        return Unit
    }

    /** Appends one "/%s" route segment; parcelables and lists are serialized and URI-encoded. */
    private fun appendRouteArg(sb: StringBuilder, raw: Any?) {
        // Parcelables and lists are turned into JSON and URI-encoded so characters such as '/'
        // cannot split the route into extra segments. Values that callers have already turned into
        // JSON strings are not Parcelable, so they fall to the last branch and are appended as
        // they are; those callers encode them first.
        if (raw is Parcelable) {
            // A Parcelable is serialized to JSON and encoded, then passed to u with the "/%s"
            // pattern.
            androidx.datastore.preferences.protobuf.a_2.u(arrayOf<Any?>(Uri.encode(raw.toJsonString())), 1, "/%s", sb)
        } else if (raw is List<*>) {
            // Lists get the same JSON and encode treatment as Parcelables.
            androidx.datastore.preferences.protobuf.a_2.u(
                arrayOf<Any?>(
                    Uri.encode(raw.toJsonString()),
                ),
                1,
                "/%s",
                sb,
            )
        } else {
            // Any other value, null included, is passed to u as it is, so numbers and booleans
            // keep their plain text form.
            androidx.datastore.preferences.protobuf.a_2.u(arrayOf<Any?>(raw), 1, "/%s", sb)
        }
    }
}
