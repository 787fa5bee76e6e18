/*
 * Packs many small zero-argument actions into one Function0 type, choosing the action by an
 * integer tag. When invoked, the action casts the stored receiver to the type its tag expects and
 * either returns a value or performs a side effect and returns Unit. A receiver that does not
 * match its tag's type fails with a cast exception only when invoke runs, not at construction. The
 * secondary constructor fixes the tag at 26, so a loader passed that way always becomes a paging
 * source.
 */
package app.dispatch

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.JobSchedulerExtKt
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.EnqueueUtilsKt
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.solsalio.allin.App
import com.solsalio.allin.MainActivity
import com.solsalio.allin.config.SharedPref
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.ui.dialog.IModalBottomSheetMenuDialog
import com.solsalio.allin.ui.page.account.forget.ForgetPasswordViewModel
import com.solsalio.allin.ui.page.account.identity.confirm.IdentityVerificationConfirmViewModel
import com.solsalio.allin.ui.page.account.mine.setting.routing.RoutingViewModel
import com.solsalio.allin.ui.page.account.verify.VerifyCodeViewModel
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailViewModel
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchViewModel
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel
import com.solsalio.allin.ui.page.flash.FlashViewModel
import com.solsalio.allin.ui.page.guess.GuessViewModel
import com.solsalio.allin.ui.page.guess.detail.GuessDetailViewModel
import com.solsalio.allin.ui.page.market.search.MarketSearchViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmViewModel
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.toast
import com.valnotec.base.BaseViewModel
import io.intercom.android.sdk.AppIdentityInjector
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel
import io.intercom.android.sdk.survey.ui.models.Answer

/**
 * Each instance pairs one receiver with one tag. Tags 0 through 28 have their own branches, and
 * every other value goes to the final branch.
 */
class DispatchingAction(
    val receiver: Any?,
    val function: Int,
) : Function0<Any?> {

    /**
     * A Kotlin suspend lambda taking one Int compiles to a two-argument Function, which lets tag
     * 26 cast this loader back to suspend (Int) -> List<Any>.
     */
    constructor(loader: Function2<*, *, *>) : this(loader, 26)

    override fun invoke(): Any? {
        return when (this.function) {

            0  -> Answer.MediaAnswer.MediaItem.a(this.receiver as Answer.MediaAnswer.MediaItem)

            1 -> SavedStateHandleSupport.c(this.receiver as ViewModelStoreOwner)

            // Builds a Recreator from the same owner whose lifecycle it is passed to.
            2 -> this.receiver.let { owner ->
                val register = owner as SavedStateRegistryOwner
                register.lifecycle.a(Recreator(register))
                Unit
            }

            3 -> (this.receiver as WorkContinuationImpl).let { continuation ->
                val continuationText = WorkContinuationImpl.g
                val enqueueText = EnqueueRunnable.a

                val c = continuation.c
                // Copies continuation.c into a mutable set so it can be checked and then emptied
                // without touching the continuation's own collection.
                val preqs = mutableSetOf<String>().apply {
                    addAll(c)
                }

                val containsId = WorkContinuationImpl.a(continuation)
                // True when any id from continuation.c appears in the collection returned by
                // WorkContinuationImpl.a. In that case nothing is enqueued and the
                // IllegalStateException names the continuation.
                val any = preqs.any { id -> containsId.contains(id) }

                val message =
                    "WorkContinuation has cycles ($continuation)"

                when (any) {
                    true -> throw IllegalStateException(message)
                    else -> preqs.removeAll(continuation.c)
                }

                val workManager = continuation.a

                val workManagerImpl = workManager.c

                // j() sits in a finally block, so it runs after c() even when EnqueueUtilsKt.a or
                // EnqueueRunnable.a throws; in that case the exception escapes and scheduling is
                // skipped.
                workManagerImpl.c()

                val equeued: Boolean
                try {
                    EnqueueUtilsKt.a(workManagerImpl, workManager.b, continuation)
                    equeued = EnqueueRunnable.a(continuation)
                    workManagerImpl.o()
                } finally {
                    workManagerImpl.j()
                }
                // Schedulers.b runs only when EnqueueRunnable.a returned true.
                if (equeued) {
                    Schedulers.b(workManager.b, workManager.c, workManager.e)
                }
                Unit
            }

            4 -> this.receiver
                .let { workManager ->
                    val k = WorkManagerImpl.k
                    val workManagerImpl = workManager as WorkManagerImpl
                    val e = SystemJobScheduler.g
                    val context = workManagerImpl.a
                    // The cancelAll on the scheduler from JobSchedulerExtKt.b runs only on SDK 34
                    // or later. The per-job loop below runs on every SDK level.
                    if (Build.VERSION.SDK_INT >= 34) {
                        JobSchedulerExtKt.b(context).cancelAll()
                    }
                    val obj = context.getSystemService("jobscheduler")
                            as JobScheduler?

                    obj.let { js ->
                        SystemJobScheduler.d(context, js)?.takeIf { it.isNotEmpty() }?.let {
                            var index = 0
                            while (index < it.size) {
                                SystemJobScheduler.b(js, (it[index] as JobInfo).id)
                                index++
                            }
                        }
                    }

                    val workManagerImpl2 = workManagerImpl.c

                    workManagerImpl2.w().C()

                    Schedulers.b(workManagerImpl.b, workManagerImpl2, workManagerImpl.e)
                    Unit
                }
            // A null value comes back as null, and any value that is not an ImageRequest throws
            // ClassCastException.
            5 -> (this.receiver as AsyncImagePainter).s.value as ImageRequest?

            6 -> (this.receiver as MainActivity).run {
                // activityId works as a two-second exit window, where 0 means no earlier press. A
                // press at 10000 ms stores 12000 and shows the toast. A second press at 11500 sees
                // 12000 > 11500 and finishes the activity. A press at 12500 instead opens a new
                // window ending at 14500.
                val deadline = activityId
                if (deadline != 0L && deadline > System.currentTimeMillis()) {
                    finish()
                } else {
                    activityId = System.currentTimeMillis() + 2000L
                    toast("Press again to exit the app")
                }
                Unit
            }

            // Mode 0 is Context.MODE_PRIVATE; the preferences file is named by pref.fileName.
            7 -> (this.receiver as SharedPref).let { pref ->
                App.instance().getSharedPreferences(pref.fileName, 0)
            }

            8 -> {
                (this.receiver as IModalBottomSheetMenuDialog).dismiss()
                Unit
            }

            9 -> {
                (this.receiver as AlertDialog).dismiss()
                Unit
            }

            // Tags 10 through 24 each pass one fixed action or call to the receiver and return
            // Unit, never the callee's result.
            10 -> {
                (receiver as ForgetPasswordViewModel).onAction(ForgetPasswordViewModel.UiAction.SubmitData)
                Unit
            }

            11 -> {
                (receiver as IdentityVerificationConfirmViewModel).onAction(IdentityVerificationConfirmViewModel.UiAction.ToggleIsCheckedAgreement)
                Unit
            }

            12 -> {
                (receiver as RoutingViewModel).runPing()
                Unit
            }

            13 -> {
                (receiver as VerifyCodeViewModel).onAction(VerifyCodeViewModel.UiAction.GetCode)
                Unit
            }

            14 -> {
                (receiver as AssetsDepositDetailViewModel).onAction(AssetsDepositDetailViewModel.UiAction.ToggleShowMoreDetail)
                Unit
            }

            15 -> {
                (receiver as AssetsCoinSearchViewModel).onAction(AssetsCoinSearchViewModel.UiAction.ClearSearchHistory)
                Unit
            }

            16 -> {
                (receiver as AssetsTransferViewModel).onAction(AssetsTransferViewModel.UiAction.ChangeTransferType(""))
                Unit
            }
            17 -> {
                (this.receiver as ManagedActivityResultLauncher<PickVisualMediaRequest, *>).a(PickVisualMediaRequest())
                Unit
            }
            18 -> {
                (receiver as FlashViewModel).sendAction(FlashViewModel.UiAction.LoadData())
                Unit
            }
            19 -> {
                (receiver as GuessViewModel).onAction(GuessViewModel.UiAction.LoadData)
                Unit
            }
            20 -> {
                (receiver as GuessDetailViewModel).onAction(GuessDetailViewModel.UiAction.LoadTranslate)
                Unit
            }
            21 -> {
                (this.receiver as MarketSearchViewModel).onAction(MarketSearchViewModel.UiAction.ClearSearchHistory)
                Unit
            }
            22 -> {
                (receiver as MiniFuturesViewModel).dispatchAction(MiniFuturesViewModel.UiAction.LoadData())
                Unit
            }
            23 -> {
                // The toast is shown before the copy. Only the pair's second element is used, and
                // it must be a CharSequence.
                toast(localized("common_copied"))
                ((this.receiver as Pair<*, *>).second as CharSequence).copyToClipboard()
                Unit
            }
            24 -> {
                (this.receiver as SubscribeConfirmViewModel).onAction(SubscribeConfirmViewModel.UiAction.PledgeNexus)
                Unit
            }
            // The division runs in the operands' own type, and only its result is converted to
            // Float; matchQty is the dividend.
            25 -> this.receiver.let{
                (it as SpotOrder).let{order ->
                    (order.matchQty / order.quantity).toFloat()
                }
            }

            // Reached by default through the Function2 constructor.
            26  ->  IndexPagingSource<Any>(this.receiver as suspend (Int) -> List<Any>)

            27 -> (this.receiver as BaseViewModel<*, *, *>).createInitialState()

            // Any tag without its own branch, including negative values and values above 28, falls
            // through to the last branch, which casts the receiver to HelpCenterViewModel.
            28 ->  AppIdentityInjector.i((this.receiver as Application))
            else -> HelpCenterViewModel.b(this.receiver as HelpCenterViewModel)
        }
    }
}
