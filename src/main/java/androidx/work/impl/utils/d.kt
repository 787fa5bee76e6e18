/*
 * Packs many small no-argument actions into one function object: the constructors store four
 * untyped captures and an integer kind, and invoke() branches on kind, casting each capture to the
 * type that branch expects. Kind 0 moves a WorkManager work spec into the foreground and sends a
 * notify intent to the foreground service. The other branches serve the UI: saving confirmation
 * preferences before running an action, editing saved accounts or navigating to login, opening
 * network, address, menu and info bottom sheets, reporting a balance, and calling d() on one of
 * three paging lists. Each call reads the MutableState, preference and helper values at the moment
 * it runs, so the same object gives results that follow the current state.
 */
package androidx.work.impl.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.a_2
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.generationalId
import app.ui.callbacks.DispatchLambda
import coil.compose.f
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.data.PeriodConfig
import com.solsalio.allin.data.PledgeConfig
import com.solsalio.allin.data.User
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.dialog.assets.showAssetsPayNetworkBottomSheetDialog
import com.solsalio.allin.ui.dialog.assets.showAssetsWithdrawAddressBottomSheetDialog
import com.solsalio.allin.ui.dialog.common.showInfoListBottomSheetDialog
import com.solsalio.allin.ui.dialog.common.showListMenuBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.helper.findFuturesAsset
import com.solsalio.allin.ui.helper.findIsolatedFuturesAsset
import com.solsalio.allin.ui.helper.getSpotAvailable
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailViewModel
import com.solsalio.allin.ui.page.assets.withdraw.address.AddressNetworkSelection
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressViewModel
import com.solsalio.allin.ui.page.assets.withdraw.detail.AddressDeleteCallback
import com.solsalio.allin.ui.page.assets.withdraw.detail.AddressEditCallback
import com.solsalio.allin.ui.page.assets.withdraw.detail.AddressPickCallback
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailViewModel
import com.solsalio.allin.ui.page.flash.FlashViewModel
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailSelectLambda
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.mini.TradeSettingHandler
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmViewModel
import com.solsalio.allin.ui.page.spot.SpotUiActionSender
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedWith
import com.solsalio.allin.utils.ext.navigateIfLoggedIn
import com.solsalio.allin.utils.ext.toJson
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnotec.base.BaseViewModel
import app.dispatch.DispatchingAction
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Shared no-argument callback; [kind] selects the action and decides how the captured
 * values are interpreted.
 */
class d(
    @JvmField val target: Any?,
    @JvmField val host: Any?,
    @JvmField val owner: Any?,
    @JvmField val state: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * Puts the context in the state slot and the view model in owner, so branches that cast state
     * to Context and owner to a view model read them from the slots they expect.
     */
    constructor(context: Context, target: Any?, host: Any?, model: BaseViewModel, kind: Int) :
        this(target, host, model, context, kind)

    /**
     * Fixed to kind 7: target and host are the assets and withdraw-address states, owner is the
     * view model and state is the context.
     */
    constructor(
        target: MutableState<*>,
        host: MutableState<*>,
        context: Context,
        viewModel: AssetsWithdrawAddressViewModel
    ) : this(target, host, viewModel, context, 7)

    /**
     * Same slot mapping as the primary constructor, except that the context is taken second and
     * stored in state.
     */
    constructor(target: Any?, context: Context, host: Any?, owner: Any?, kind: Int) :
        this(target, host, owner, context, kind)

    /**
     * If the object is built with a kind whose branch expects other capture types, invoke throws
     * ClassCastException. Kind 0 returns null, and every other kind returns Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kind 0: target is the updater, host is the work UUID, owner is the
                // ForegroundInfo and state is a Context.
                val updater = target as WorkForegroundUpdater
                val workSpecId = (host as UUID).toString()
                val spec = updater.c.v(workSpecId)
                // Throws IllegalStateException when the id resolves to no spec or when the check
                // on spec.b holds, so no processor state changes in either case.
                if (spec == null || spec.b.a()) throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                val processor = updater.b
                val foregroundInfo = owner as ForegroundInfo
                // The processor bookkeeping runs under the monitor processor.k, so other code that
                // locks the same object sees the move between the two maps and the wake-lock
                // creation as one step.
                synchronized(processor.k) {
                    Logger.get().f(Processor.l, "Moving WorkSpec ($workSpecId) to the foreground")
                    // If no wrapper is registered under this id, nothing is moved and no
                    // foreground service is started here, but the notify intent below is still
                    // sent.
                    val wrapper: WorkerWrapper? = processor.g.remove(workSpecId)
                    if (wrapper != null) {
                        // A wake lock is created and acquired only while processor.a is null, so
                        // later moves reuse the lock already held.
                        if (processor.a == null) {
                            val wakeLock = newWakeLock(processor.b, "ProcessorForegroundLck")
                            processor.a = wakeLock
                            wakeLock.acquire()
                        }
                        processor.f[workSpecId] = wrapper
                        // The wrapper's generational id and the ForegroundInfo go into the intent
                        // built by SystemForegroundDispatcher.a, which is started as a foreground
                        // service.
                        ContextCompat.startForegroundService(processor.b, SystemForegroundDispatcher.a(processor.b, wrapper.a.generationalId(), foregroundInfo))
                    }
                }
                val id = spec.generationalId()
                val context = state as Context
                // Apart from the processor step, an ACTION_NOTIFY intent is sent with
                // startService, carrying the notification id, the service type, the notification,
                // and the spec's id and generation.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
                intent.putExtra("KEY_WORKSPEC_ID", id.workSpecId)
                intent.putExtra("KEY_GENERATION", id.generation)
                context.startService(intent)
                return null
            }
            1 -> {
                // Kind 1: the stored flag is the inverse of the checkbox. For example, entrust 2
                // with noRemind true stores futuresSecondEntrustConfirm = false. Entrust values
                // outside 1 to 3 save nothing. The action runs before the sheet is dismissed.
                val noRemind = state as MutableState<Boolean>
                when ((owner as MutableState<FuturesViewModel.ViewState>).value.entrust) {
                    1 -> AppConfig.Pref.futuresFirstEntrustConfirm = noRemind.value.not()
                    2 -> AppConfig.Pref.futuresSecondEntrustConfirm = noRemind.value.not()
                    3 -> AppConfig.Pref.futuresThirdEntrustConfirm = noRemind.value.not()
                }
                (target as () -> Unit).invoke()
                (host as BottomSheetDialog).dismiss()
            }
            2 -> {
                // Kind 2: the boolean state maps true to 1 and false to 2. That number and the
                // string state are passed to the target callback, and then the sheet is dismissed.
                val integer = if ((owner as MutableState<Boolean>).value) 1 else 2
                val value = (state as MutableState<String>).value
                (target as androidx.navigation.compose.d).invoke(integer, value)
                (host as BottomSheetDialog).dismiss()
            }
            3 -> {
                // Kind 3 mirrors kind 1 for spot orders: orderType 1 or 2 updates its preference,
                // while other order types only run the action.
                val noRemind = state as MutableState<Boolean>
                when ((owner as MutableState<SpotViewModel.ViewState>).value.orderType) {
                    1 -> AppConfig.Pref.spotFirstOrderConfirm = noRemind.value.not()
                    2 -> AppConfig.Pref.spotSecondOrderConfirm = noRemind.value.not()
                }
                (target as SpotUiActionSender).invoke()
                (host as BottomSheetDialog).dismiss()
            }
            4 -> {
                // Kind 4: in delete mode the selected users are removed from the saved list and
                // the rest is saved as JSON. Outside delete mode it navigates to login with the
                // stored account.
                val deleteMode = owner as MutableState<Boolean>
                val navController = host as NavHostController
                if (deleteMode.value) {
                    val savedUsersState = state as MutableState<List<User>>
                    val selectedUsers = target as SnapshotStateList<User>
                    // For example, saved [A, B, C] with selected [B] leaves [A, C].
                    savedUsersState.value = savedUsersState.value.filterNot { it in selectedUsers }.toList()
                    AppConfig.Pref.savedUsers = savedUsersState.value.toJson()
                    // The match is by token against the stored login token. If the active account
                    // was selected, the logout path runs and the selection and delete mode stay as
                    // they are.
                    val currentUser = selectedUsers.find { it.token == AppConfig.Pref.token }
                    if (currentUser != null) {
                        // The signed-in account was removed: log out and go back to the main screen
                        UserHelper.onAction(UserHelper.UiAction.Logout(true))
                        val configState = ConfigHelper.state.value
                        val routeArgs = StringBuilder()
                        val popUpRoute = Ref.ObjectRef<Any?>()
                        val routeList = configState.routeList
                        // The pop-up target is the second route when the list has more than one
                        // entry, otherwise the first entry or null. For example, [home, market]
                        // gives market and [] gives null.
                        popUpRoute.element = if (routeList.size > 1) routeList[1] else routeList.firstOrNull()
                        a_2.t(popUpRoute, true, navController, a_2.m("main", routeArgs))
                    } else {
                        // When no logout is needed, the selection is cleared and delete mode ends,
                        // so the list goes back to normal display.
                        selectedUsers.clear()
                        deleteMode.value = false
                    }
                } else {
                    // The stored login account is the only route argument.
                    val loginArgs = arrayOf<Any?>(AppConfig.Pref.loginAccount)
                    val configState = ConfigHelper.state.value
                    val routeArgs = StringBuilder()
                    val popUpRoute = Ref.ObjectRef<Any?>()
                    // popUpRoute stays null unless routes contains login.
                    if (routes.contains("login")) {
                        popUpRoute.element = configState.routeList.firstOrNull()
                    }
                    val arg = loginArgs[0]
                    // Parcelable and List arguments are turned into JSON and URI-encoded before
                    // being formatted with /%s. Other values are formatted as they are.
                    if (arg is Parcelable) {
                        a_2.u(arrayOf<Any?>(Uri.encode(arg.toJson())), 1, "/%s", routeArgs)
                    } else if (arg is List<*>) {
                        a_2.u(arrayOf<Any?>(Uri.encode(arg.toJson())), 1, "/%s", routeArgs)
                    } else {
                        a_2.u(arrayOf<Any?>(arg), 1, "/%s", routeArgs)
                    }
                    a_2.t(popUpRoute, true, navController, a_2.m("login", routeArgs))
                }
            }
            5 -> {
                // Kind 5: opens the network sheet with flag true for the captured pay token and
                // preselects the deposit state's current network index. The selection goes to a
                // DispatchingAction with code 9 and the view model.
                val networkIndex = (host as MutableState<AssetsDepositDetailViewModel.ViewState>).value.curNetworkIndex
                val viewModel = owner as AssetsDepositDetailViewModel
                val payToken = target as AssetPayToken
                val callback = DispatchingAction(9, viewModel, payToken)
                (state as Context).showAssetsPayNetworkBottomSheetDialog(true, payToken, networkIndex, callback)
            }
            6 -> {
                // Kind 6: the account type is the text before the first underscore of host. For
                // example, "FUTURES_USDT" gives FUTURES, which reads
                // findFuturesAsset(owner).transfer. Owner is the token for SPOT, FUNDING, FUTURES
                // and MINIFUTURES.
                val assetsState = state as MutableState<AssetsHelper.ViewState>
                val defaultValue = "0.00"
                val k = (host as String).split("_").first()
                // OPTIONS and GUESS ignore owner and read the shared assets state. An unknown
                // prefix, or a missing options or futures asset, yields 0.00.
                val value = when (k) {
                    "OPTIONS" -> {
                        val flashAsset = assetsState.value.flashAsset
                        if (flashAsset != null) flashAsset.available.formatDecimal() else defaultValue
                    }
                    "SPOT" -> getSpotAvailable(owner as String).formatDecimal()
                    "GUESS" -> assetsState.value.guessBalance.formatDecimal()
                    "FUNDING" -> getTokenBalance(owner as String).formatDecimal()
                    "FUTURES" -> {
                        val asset = findFuturesAsset(owner as String)
                        if (asset != null) asset.transfer.formatDecimal() else defaultValue
                    }
                    "MINIFUTURES" -> {
                        val asset = findIsolatedFuturesAsset(owner as String)
                        if (asset != null) asset.transfer.formatDecimal() else defaultValue
                    }
                    else -> defaultValue
                }
                (target as (String) -> Unit)(value)
            }
            7 -> {
                // Kind 7: nothing happens unless the withdraw config, its token list and a token
                // matching the address coin all exist.
                val withdrawConfig = (target as MutableState<AssetsHelper.ViewState>).value.withdrawConfig
                if (withdrawConfig != null) {
                    val tokens = withdrawConfig.token
                    if (tokens != null) {
                        val addressState = host as MutableState<AssetsWithdrawAddressViewModel.ViewState>
                        val payToken = tokens.find { it.tokenName == addressState.value.address?.coin }
                        if (payToken != null) {
                            // indexOfFirst gives -1 when no chain entry matches the address
                            // network, and that -1 is passed on as the preselected index.
                            val networkIndex = payToken.chain.indexOfFirst { it.network == addressState.value.address?.network }
                            val callback = AddressNetworkSelection(owner as AssetsWithdrawAddressViewModel, payToken)
                            (state as Context).showAssetsPayNetworkBottomSheetDialog(false, payToken, networkIndex, callback)
                        }
                    }
                }
            }
            8 -> {
                // Kind 8: shows the same sheet as kind 7 with flag false, for the captured token
                // at the state's chainIndex. The pick goes to AddressPickCallback with code 4.
                val networkIndex = (host as MutableState<AssetsWithdrawDetailViewModel.ViewState>).value.chainIndex
                val viewModel = owner as AssetsWithdrawDetailViewModel
                val callback = AddressPickCallback(viewModel, 4)
                val payToken = target as AssetPayToken
                (state as Context).showAssetsPayNetworkBottomSheetDialog(false, payToken, networkIndex, callback)
            }
            9 -> {
                // Kind 9: opens the address sheet only when the state has a token, a chain list
                // and a non-null entry at chainIndex.
                val detailState = target as MutableState<AssetsWithdrawDetailViewModel.ViewState>
                val payToken = detailState.value.token
                if (payToken != null) {
                    val chain = payToken.chain
                    if (chain != null && chain[detailState.value.chainIndex] != null) {
                        val addressList = detailState.value.addressList
                        val title = detailState.value.title
                        val navController = host as NavHostController
                        // Edit, delete and pick each have their own callback. Pick uses
                        // AddressPickCallback with code 5, which differs from code 4 in kind 8.
                        val editCallback = AddressEditCallback(0, detailState, navController)
                        val viewModel = owner as AssetsWithdrawDetailViewModel
                        val context = state as Context
                        context.showAssetsWithdrawAddressBottomSheetDialog(
                            addressList,
                            title,
                            editCallback,
                            AddressDeleteCallback(context, viewModel),
                            AddressPickCallback(viewModel, 5)
                        )
                    }
                }
            }
            10 -> {
                // Kind 10: shows a list menu built from the target items and the host string,
                // answering through a callback made from the flash view model with code 18.
                val viewModel = owner as FlashViewModel
                val callback = androidx.lifecycle.a_2(viewModel, 18)
                (state as Context).showListMenuBottomSheetDialog(target as List<String>, host as String, callback, 2)
            }
            11 -> {
                // Kind 11: the callback is built from the context, code 5, the view model and the
                // view state, and is handed to navigateIfLoggedIn together with true.
                val viewModel = host as FuturesViewModel
                val viewState = owner as MutableState<*>
                val context = state as Context
                val callback = f(context, 5, viewModel, viewState)
                (target as NavHostController).navigateIfLoggedIn(true, callback)
            }
            12 -> {
                // Kind 12 follows kind 10, using a futures detail callback with code 0 and the
                // same trailing argument 2.
                val viewModel = owner as FuturesDetailViewModel
                val callback = FuturesDetailSelectLambda(viewModel, 0)
                (state as Context).showListMenuBottomSheetDialog(target as List<String>, host as String, callback, 2)
            }
            // Kind 13: the value of j() on the pager chooses which list gets d(): 0 picks the host
            // list, 1 picks the owner list, and any other value picks the state list.
            13 -> when ((target as PagerState).j()) {
                0 -> (host as LazyPagingItems<*>).d()
                1 -> (owner as LazyPagingItems<*>).d()
                else -> (state as LazyPagingItems<*>).d()
            }
            14 -> {
                // Kind 14 follows kind 12, with a mini futures callback.
                val viewModel = owner as MiniFuturesViewModel
                val callback = TradeSettingHandler(viewModel, 0)
                (state as Context).showListMenuBottomSheetDialog(target as List<String>, host as String, callback, 2)
            }
            else -> {
                // Default branch for any kind not matched above: builds four label and value rows
                // from the pledge and period configs and shows them in an info sheet. Its callback
                // is DispatchLambda with code 24 on the subscribe view model.
                val title = localized("pledge_confirm_dialog_text_title")
                val pledgeConfig = target as PledgeConfig?
                val periodConfig = host as PeriodConfig?
                val pairs = listOfNotNull<Pair<String, String>>(
                    Pair(localized("pledge_confirm_dialog_text_title_subscribe_amount"), "${pledgeConfig?.run { pledgeAmount.formatDecimal() }} ${pledgeConfig?.pledgeTokenName}"),
                    Pair(localized("pledge_confirm_dialog_text_title_subscribe_period"), localizedWith("pledge_confirm_dialog_text_title_subscribe_day_", periodConfig?.pledgePeriod)),
                    Pair(localizedWith("pledge_confirm_dialog_text_title_subscribe_amount_", pledgeConfig?.releaseTokenName), "${pledgeConfig?.run { pledgeAmount.formatDecimal() }} ${pledgeConfig?.releaseTokenName}"),
                    Pair(localizedWith("pledge_confirm_dialog_text_title_subscribe_raise_amount_", periodConfig?.raiseReleaseTokenName), "${periodConfig?.run { userMaxRaiseAmount.formatDecimal() }} ${pledgeConfig?.pledgeTokenName}")
                )
                val callback = DispatchLambda(owner as SubscribeConfirmViewModel, 24)
                (state as Context).showInfoListBottomSheetDialog(title, pairs, callback)
            }
        }
        // Shared return for every kind except 0, which returns null earlier.
        return Unit
    }
}
