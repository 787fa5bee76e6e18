/*
 * Bundles many small callbacks into one zero-argument function object: the caller picks a variant
 * with the integer a, and invoke casts the three captured values b, c and d to whatever that
 * variant needs. Variants store a worker's progress, toggle a saved preference, start an app
 * download, open country-code, menu and security-verify bottom sheets, send view-model actions,
 * navigate to a web route, or forward to messaging-SDK helpers. Instances share no state. Each
 * call reads the captured objects, and the contents of any MutableState, at the moment it runs
 * rather than when the object was built. A value of the wrong type for the chosen variant fails
 * only when invoke runs.
 */
package androidx.work.impl.utils

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkProgress
import com.ralsavel.android.downloader.DownloadRequest
import com.ralsavel.android.downloader.DownloaderManager
import com.ralsavel.android.downloader.EmbedDownloader
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.Announcement
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.data.AssetWithdrawData
import com.solsalio.allin.data.FlashFrequency
import com.solsalio.allin.data.GuessRecord
import com.solsalio.allin.data.VersionInfo
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.dialog.area.showAreaSearchBottomSheetDialog
import com.solsalio.allin.ui.dialog.common.showListMenuBottomSheetDialog
import com.solsalio.allin.ui.dialog.common.showMenuBottomSheetDialog
import com.solsalio.allin.ui.dialog.verify.showSecurityVerifyBottomSheetDialog
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.ui.page.account.forget.ForgetPasswordInputHandler
import com.solsalio.allin.ui.page.account.forget.ForgetPasswordViewModel
import com.solsalio.allin.ui.page.account.login.LoginInputHandler
import com.solsalio.allin.ui.page.account.login.LoginViewModel
import com.solsalio.allin.ui.page.account.register.InputChangeHandler
import com.solsalio.allin.ui.page.account.register.RegisterViewModel
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingInputHandler
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingViewModel
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyInputHandler
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyViewModel
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel
import com.solsalio.allin.ui.page.assets.internal.AssetsWithdrawSelectionCallback
import com.solsalio.allin.ui.page.assets.withdraw.confirm.AssetsWithdrawConfirmViewModel
import com.solsalio.allin.ui.page.assets.withdraw.confirm.ConfirmCodeSubmitter
import com.solsalio.allin.ui.page.flash.FlashPageHandler
import com.solsalio.allin.ui.page.flash.FlashViewModel
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailSelectLambda
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel
import com.solsalio.allin.ui.page.guess.GuessViewModel
import com.solsalio.allin.ui.page.spot.SpotUiActionSender
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel
import com.solsalio.allin.utils.`VersionHelper$downloadApk2$1`
import com.solsalio.allin.utils.ext.`NavigationExtKt$navTo$2`
import com.solsalio.allin.utils.ext.asText
import com.solsalio.allin.utils.ext.nullToEmpty
import com.solsalio.allin.utils.ext.translate
import com.solsalio.allin.utils.formatDecimal
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.intercom.android.nexus.NexusClient
import io.intercom.android.sdk.AppIdentityInjector
import io.intercom.android.sdk.m5.conversation.data.ConversationRepository
import io.intercom.android.sdk.m5.conversation.states.HeaderMenuItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

// Shared deferred action; [a] selects which variant runs on the captured [b], [c] and [d].
class e(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : () -> Any? {

    /**
     * Returns null for variant 0. Variants 16 to 18, and any value of a outside 0 to 18, return
     * the helper's result. Every other variant returns Unit.
     */
    @Override
    override fun invoke(): Any? {
        // Fallback number of decimals for variant 9, used only when no token is captured.
        val i = 4
        val unit = kotlin.Unit
        when (this.a) {
            0 -> {
                val updater = this.b as WorkProgressUpdater
                val id = this.c as UUID
                // The UUID's string form is the key for both the spec lookup and the stored
                // progress row.
                val targetId = id.toString()
                val logger = Logger.e()
                val targetId2 = id.toString()
                val progress = this.d as Data
                logger.a(WorkProgressUpdater.c, "Updating progress for $targetId2 ($progress)")
                val workDatabase = updater.a
                // c() is called before the try. j() sits in finally, so it runs whether the body
                // completes or throws. o() is reached only when the body finishes without
                // throwing, after either the write or the ignore branch.
                workDatabase.c()
                try {
                    val workSpec = workDatabase.w().v(targetId)
                    // No spec exists for this id, so the call fails with IllegalStateException,
                    // which the catch below logs and rethrows.
                    if (workSpec == null) {
                        throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    }
                    // Progress is written only while workSpec.b equals RUNNING. In any other state
                    // it is logged and dropped without an error, and o() still runs.
                    if (workSpec.b == WorkInfo.State.RUNNING) {
                        val workProgress = WorkProgress(targetId, progress)
                        workDatabase.v().c(workProgress)
                    } else {
                        Logger.e()
                            .h(
                                WorkProgressUpdater.c,
                                "Ignoring setProgressAsync(...). WorkSpec ($targetId) is not in a RUNNING state."
                            )
                    }
                    workDatabase.o()
                } catch (e: Throwable) {
                    // The error is logged and rethrown unchanged, so the caller still sees it; the
                    // finally block runs either way.
                    Logger.e().d(WorkProgressUpdater.c, "Error updating Worker progress", e)
                    throw e
                } finally {
                    workDatabase.j()
                }
                return null
            }
            1 -> {
                // The saved flag becomes the opposite of the state's current value, so a state of
                // true saves false. The state object in d is not changed here.
                val isShowRecommendSymbol =
                    (this.d as MutableState<Boolean>).value.not()
                val doesFeatureExist = isShowRecommendSymbol
                // The preference is saved first, so the sender call and then the dismissal both
                // happen after the new value is in place.
                AppConfig.Pref.isShowRecommendSymbol = doesFeatureExist
                (this.b as SpotUiActionSender).invoke()
                (this.c as BottomSheetDialog).dismiss()
                return unit
            }
            2 -> {
                val activity = this.b as FragmentActivity
                val info = this.c as VersionInfo
                val stloggingTag = info.downloadUrl
                // The file name embeds the version, so version "2.1.0" gives
                // "com.solsalio.allin_2.1.0.apk".
                val name = "com.solsalio.allin_${info.version}.apk"
                val request = DownloadRequest(activity, stloggingTag, 0)
                request.i = name
                request.e = true
                request.h = 2131689473
                request.d(`VersionHelper$downloadApk2$1`(activity))
                // Start a new download only if this request is not already running
                if (!DownloaderManager.a.containsKey(request)) {
                    EmbedDownloader(request).b()
                }
                (this.d as MutableState<Boolean>).value = true
                return unit
            }
            3 -> {
                // Variants 3 to 8 follow one pattern: read countryList from the screen's state at
                // the time the action runs, show the area search sheet, and hand the choice to a
                // screen-specific handler built from the view model. Only the state type, the view
                // model and the handler differ between them.
                val context = this.b as Context
                val list = (this.c as MutableState<ForgetPasswordViewModel.ViewState>).value.countryList
                val viewModel = this.d as ForgetPasswordViewModel
                showAreaSearchBottomSheetDialog(
                    context,
                    list,
                    ForgetPasswordInputHandler(viewModel, 2)
                )
                return unit
            }
            4 -> {
                // Same flow as variant 3, using the login state and view model.
                val context = this.b as Context
                val list = (this.c as MutableState<LoginViewModel.ViewState>).value.countryList
                val viewModel = this.d as LoginViewModel
                showAreaSearchBottomSheetDialog(
                    context,
                    list,
                    LoginInputHandler(viewModel, 4)
                )
                return unit
            }
            5 -> {
                val context = this.b as Context
                val list = (this.c as MutableState<RegisterViewModel.ViewState>).value.countryList
                val viewModel = this.d as RegisterViewModel
                showAreaSearchBottomSheetDialog(
                    context,
                    list,
                    InputChangeHandler(viewModel, 5)
                )
                return unit
            }
            6 -> {
                val context = this.b as Context
                val list = (this.c as MutableState<PhoneSettingViewModel.ViewState>).value.countryList
                val viewModel = this.d as PhoneSettingViewModel
                showAreaSearchBottomSheetDialog(
                    context,
                    list,
                    PhoneSettingInputHandler(viewModel, 3)
                )
                return unit
            }
            7 -> {
                val context = this.b as Context
                val list = (this.c as MutableState<SecurityVerifyViewModel.ViewState>).value.countryList
                val viewModel = this.d as SecurityVerifyViewModel
                showAreaSearchBottomSheetDialog(
                    context,
                    list,
                    SecurityVerifyInputHandler(viewModel, 10)
                )
                return unit
            }
            8 -> {
                val context = this.b as Context
                val list = (this.c as MutableState<AssetsInternalWithdrawViewModel.ViewState>).value.countryList
                val viewModel = this.d as AssetsInternalWithdrawViewModel
                showAreaSearchBottomSheetDialog(
                    context,
                    list,
                    AssetsWithdrawSelectionCallback(viewModel, 1)
                )
                return unit
            }
            9 -> {
                // The balance looked up from c is reformatted to the token's decimals before being
                // sent as the new amount. A token with 6 decimals formats to 6 places; with d
                // null, 4 places are used.
                val input = getTokenBalance(this.c as String)
                val token = this.d as AssetPayToken?
                val amount = formatDecimal(input, 0, if (token != null) token.decimals else i, false, 0.0, 53)
                val viewModel = this.b as AssetsInternalWithdrawViewModel
                viewModel.onAction(AssetsInternalWithdrawViewModel.UiAction.ChangeAmount(amount))
                return unit
            }
            10 -> {
                // The submitter is built from the confirm view model in c together with the
                // withdraw data in d, so both are in hand when the sheet's result arrives.
                showSecurityVerifyBottomSheetDialog(
                    this.b as Context,
                    6,
                    ConfirmCodeSubmitter(
                        this.c as AssetsWithdrawConfirmViewModel,
                        this.d as AssetWithdrawData
                    )
                )
                return unit
            }
            11 -> {
                // The sheet title comes from this translation key. The entries are each
                // frequency's frequencyExt in list order, and null values are kept as null entries
                // because the list holds String?.
                val startEndTime = translate("flash_text_frequency")
                val list = (this.c as MutableState<FlashViewModel.ViewState>).value.frequencyList
                val destination = ArrayList<String?>()
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    destination.add((iterator.next() as FlashFrequency).frequencyExt)
                }
                // The current selection falls back to "-" when there is no current frequency or it
                // has no frequencyExt.
                val extensionFormatBalanceDataFirst = (this.c as MutableState<FlashViewModel.ViewState>).value.curFrequency?.frequencyExt ?: "-"
                showMenuBottomSheetDialog(
                    this.b as Context,
                    startEndTime,
                    destination,
                    extensionFormatBalanceDataFirst,
                    FlashPageHandler(
                        this.c as MutableState<FlashViewModel.ViewState>,
                        this.d as FlashViewModel,
                        1
                    )
                )
                return unit
            }
            12 -> {
                // Options are listed in code order, so indexes 0, 1 and 2 correspond to priceType
                // 1, 2 and 3.
                val priceTypeMark = listOf(
                    translate("futures_detail_text_last_price"),
                    translate("futures_detail_text_mark_price"),
                    translate("futures_detail_text_index_price")
                )
                val priceType = (this.c as MutableState<FuturesDetailViewModel.ViewState>).value.priceType
                // The current label is chosen from priceType. For example, priceType 2 gives the
                // mark-price text, and any value outside 1 to 3 gives an empty string.
                val str2 = when (priceType) {
                    1 -> translate("futures_detail_text_last_price")
                    2 -> translate("futures_detail_text_mark_price")
                    3 -> translate("futures_detail_text_index_price")
                    else -> ""
                }
                showListMenuBottomSheetDialog(
                    this.b as Context,
                    priceTypeMark,
                    str2,
                    FuturesDetailSelectLambda(this.d as FuturesDetailViewModel, 1),
                    2
                )
                return unit
            }
            13 -> {
                // getOrNull returns null when the index in c is out of range. A record without a
                // topicId is skipped too, so in either case nothing is loaded.
                val guessRecord =  (this.b as MutableState<GuessViewModel.ViewState>).value.guessRecords.getOrNull((this.c as MutableState<Number>).value.toInt()) as GuessRecord?
                guessRecord?.topicId?.let { (this.d as GuessViewModel).onAction(GuessViewModel.UiAction.LoadTopic(it)) }
                return unit
            }
            14 -> {
                val announcements = this.b as List<Announcement>
                // An empty list does nothing. Otherwise the index read from c must lie within the
                // list, because get is used here rather than getOrNull.
                if (announcements.isNotEmpty()) {
                    // The chosen announcement's detailUrl, passed through nullToEmpty, becomes the
                    // single value placed in the route.
                    val strArr = arrayOf<Any?>(nullToEmpty(announcements.get((this.c as MutableState<Number>).value.toInt()).detailUrl))
                    val value = (ConfigHelper.state.value as ConfigHelper.ViewState)
                    val sb = StringBuilder()
                    // router stays null unless routes contains "web". In that case it holds the
                    // last entry of the config back queue, which must then be non-empty, since
                    // last() throws on an empty list.
                    val router = Ref.ObjectRef<Any?>()
                    if (routes.contains("web")) {
                        router.element = value.backQueue.last()
                    }
                    val obj = strArr[0]
                    // Parcelable and List values are turned to text and URI-encoded before being
                    // appended as a path segment. Any other value is URI-encoded as it is.
                    if (obj is Parcelable) {
                        androidx.datastore.preferences.protobuf.a_2.u(arrayOf<Any?>(Uri.encode(asText(obj))), 1, "/%s", sb)
                    } else if (obj is List<*>) {
                        androidx.datastore.preferences.protobuf.a_2.u(arrayOf<Any?>(Uri.encode(asText(obj))), 1, "/%s", sb)
                    } else {
                        // For a plain string such as "x/y?z=1", Uri.encode yields "x%2Fy%3Fz%3D1",
                        // escaping characters that would otherwise be read as part of the route's
                        // structure.
                        androidx.datastore.preferences.protobuf.a_2.u(arrayOf<Any?>(Uri.encode(obj?.toString())), 1, "/%s", sb)
                    }
                    // The route is assembled from "web" and the text collected in sb. It is then
                    // passed to controller.c together with a callback that captures router, true
                    // and the controller.
                    val route = androidx.datastore.preferences.protobuf.a_2.m("web", sb)
                    val controller = this.d as NavHostController
                    controller.c(route, `NavigationExtKt$navTo$2`(router, true, controller))
                }
                return unit
            }
            15 -> {
                // The interval labels are fixed. c is the currently selected label passed to the
                // sheet, and the selection callback is built from the view model in d.
                val dropDownItems = listOf(
                    "1m",
                    "3m",
                    "5m",
                    "10m",
                    "1h",
                    "2h",
                    "6h",
                    "12h",
                    "1w"
                )
                showListMenuBottomSheetDialog(
                    this.b as Context,
                    dropDownItems,
                    this.c as String,
                    androidx.lifecycle.a_2(this.d as SpotDetailViewModel, 27),
                    2
                )
                return unit
            }
            16 -> {
                // Variants 16 to 18 forward the captured values to static helpers and return the
                // helper's result instead of Unit.
                return AppIdentityInjector.c(
                    this.b as String,
                    this.c as String,
                    this.d as Application
                )
            }
            17 -> {
                return AppIdentityInjector.b(
                    this.b as String,
                    this.c as AppIdentityInjector,
                    this.d as Application
                )
            }
            18 -> {
                return ConversationRepository.a(
                    this.b as NexusClient,
                    this.c as ConversationRepository,
                    this.d as CoroutineScope
                )
            }
        }
        // Any a outside 0 to 18 reaches this call, so it acts as the default variant, and its
        // result is returned as is.
        return io.intercom.android.sdk.m5.conversation.ui.components.b(
            this.b as Function1<HeaderMenuItem, Unit>,
            this.c as HeaderMenuItem,
            this.d as Function1<String, Unit>
        )
    }
}
