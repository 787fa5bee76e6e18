/*
 * Packs many two-argument callbacks into one Function2, chosen by the integer kind fixed at
 * construction, with target holding the single object each callback needs. Most kinds cast target
 * to a screen view model and reduce its state with a toggle action built from the Boolean second
 * argument. Others re-run a composable with target as its argument and the Composer taken from the
 * first argument. Kind 27 takes a pointer change and an offset, and every unmatched kind falls
 * into a check that counts coroutine context elements for a SafeCollector, so callers must pass
 * the argument types their kind expects.
 */
package com.solsalio.allin.ui.page.account.identity.confirm

import com.solsalio.allin.data.BillFlow
import com.solsalio.allin.data.TransferRecord
import com.solsalio.allin.ui.page.account.forget.ForgetAccountToggleAction
import com.solsalio.allin.ui.page.account.mine.info.name.ModifyUserNameViewModel
import com.solsalio.allin.ui.page.account.register.RegisterViewModel
import com.solsalio.allin.ui.page.account.security.google.setting.GoogleAuthSettingViewModel
import com.solsalio.allin.ui.page.account.security.google.verify.GoogleAuthVerifyViewModel
import com.solsalio.allin.ui.page.account.security.password.LayoutContent
import com.solsalio.allin.ui.page.account.security.password.ModifyPasswordViewModel
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingViewModel
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyViewModel
import com.solsalio.allin.ui.page.account.verify.VerifyCodeViewModel
import com.solsalio.allin.ui.page.assets.bill.detail.deposit.AssetsDepositBillDetailViewModel
import com.solsalio.allin.ui.page.assets.bill.detail.trade.tradeBillDetailPage
import com.solsalio.allin.ui.page.assets.bill.detail.transfer.AssetsTransferBillDetailPage
import com.solsalio.allin.ui.page.assets.bill.detail.withdraw.AssetsWithdrawBillDetailViewModel
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressViewModel
import com.solsalio.allin.ui.page.assets.withdraw.confirm.AssetsWithdrawConfirmViewModel
import com.solsalio.allin.ui.page.common.CameraPreview
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.futures.detail.MultiViewStateReducer
import com.solsalio.allin.ui.page.futures.preference.FuturesPreferencePage
import com.solsalio.allin.ui.page.futures.preference.FuturesPreferenceViewModel
import com.solsalio.allin.ui.page.guess.detail.GuessDetailViewModel
import com.solsalio.allin.ui.page.guess.leisure.Leisure
import com.solsalio.allin.ui.page.guess.leisure.ItemData
import com.solsalio.allin.ui.page.guess.leisure.LeisurePage
import com.solsalio.allin.ui.page.market.search.SearchHistory
import com.solsalio.allin.ui.page.market.search.MarketSearchViewModel
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailViewModel
import com.solsalio.allin.ui.page.pledge.history.PledgeHistoryPage
import com.solsalio.allin.ui.page.pledge.history.PledgeHistoryViewModel
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmViewModel
import com.solsalio.allin.ui.page.spot.preference.SpotPreferencePage
import com.solsalio.allin.ui.page.spot.preference.SpotPreferenceViewModel

import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.CoroutineContext
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * target and kind never change after construction, and nothing checks that they fit together: a
 * wrong pairing, such as kind 10 with a view model in target, only surfaces as a
 * ClassCastException when invoke runs.
 */
class PageActionLambda(val target: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is not used.
    constructor(unused: Int, kind: Int, target: Any?) : this(target, kind)

    /**
     * The suppression covers the cast of target to a function type in kind 16, which erasure makes
     * uncheckable at run time. Every branch returns Unit except the fallback, which returns an Int
     * count, and kind 27, which throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Only the Boolean decides the action: invoking with (scope, true) reduces state with
        // ForgetAccountToggleAction(true, 2). Each view-model branch pairs its screen with its own
        // second number, and no ForgetAccountToggleAction number repeats between kinds.
        0 -> {
            // The scope is never read, but the cast still runs, so a first argument of another
            // type fails here before any state change.
            val scope = p1 as CoroutineScope
            // The cast is to non-nullable Boolean, so a null second argument throws instead of
            // being read as false.
            val willShow = p2 as Boolean
            (target as IdentityVerificationConfirmViewModel).reduceState(ForgetAccountToggleAction(willShow, 2))
            Unit
        }

        1 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as ModifyUserNameViewModel).reduceState(ForgetAccountToggleAction(willShow, 4))
            Unit
        }

        2 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as RegisterViewModel).reduceState(ForgetAccountToggleAction(willShow, 6))
            Unit
        }

        3 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as GoogleAuthSettingViewModel).reduceState(ForgetAccountToggleAction(willShow, 9))
            Unit
        }

        4 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as GoogleAuthVerifyViewModel).reduceState(ForgetAccountToggleAction(willShow, 11))
            Unit
        }

        5 -> {
            // Composable kinds never read p2, so any value, null included, is accepted there; the
            // Composer is passed straight through so the content draws into the caller's
            // composition.
            val composer = p1 as Composer
            // The changed-flag value goes through updateChangedFlags before reaching the
            // composable, and every composable branch passes the same value 1.
            LayoutContent(target as ModifyPasswordViewModel, composer, updateChangedFlags(1))
            Unit
        }

        6 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as PhoneSettingViewModel).reduceState(ForgetAccountToggleAction(willShow, 13))
            Unit
        }

        7 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as SecurityVerifyViewModel).reduceState(ForgetAccountToggleAction(willShow, 14))
            Unit
        }

        8 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as VerifyCodeViewModel).reduceState(ForgetAccountToggleAction(willShow, 15))
            Unit
        }

        9 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as AssetsDepositBillDetailViewModel).reduceState(ForgetAccountToggleAction(willShow, 20))
            Unit
        }

        10 -> {
            val composer = p1 as Composer
            tradeBillDetailPage(target as BillFlow, composer, updateChangedFlags(1))
            Unit
        }

        11 -> {
            val composer = p1 as Composer
            AssetsTransferBillDetailPage(target as TransferRecord, composer, updateChangedFlags(1))
            Unit
        }

        12 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as AssetsWithdrawBillDetailViewModel).reduceState(ForgetAccountToggleAction(willShow, 21))
            Unit
        }

        13 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as AssetsTransferViewModel).reduceState(ForgetAccountToggleAction(willShow, 22))
            Unit
        }

        14 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as AssetsWithdrawAddressViewModel).reduceState(ForgetAccountToggleAction(willShow, 24))
            Unit
        }

        15 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as AssetsWithdrawConfirmViewModel).reduceState(ForgetAccountToggleAction(willShow, 25))
            Unit
        }

        16 -> {
            val composer = p1 as Composer
            // target must be a one-argument function; the captured callback reaches CameraPreview
            // unchanged.
            CameraPreview(target as (Any?) -> Unit, composer, updateChangedFlags(1))
            Unit
        }

        17 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as FuturesViewModel).reduceState(ForgetAccountToggleAction(willShow, 29))
            Unit
        }

        18 -> {
            val composer = p1 as Composer
            FuturesPreferencePage(target as FuturesPreferenceViewModel, composer, updateChangedFlags(1))
            Unit
        }

        19 -> {
            val scope = p1 as CoroutineScope
            // Kinds 19, 23 and 25 build a MultiViewStateReducer rather than a
            // ForgetAccountToggleAction, with second numbers 3, 6 and 8.
            val willShow = p2 as Boolean
            (target as GuessDetailViewModel).reduceState(MultiViewStateReducer(willShow, 3))
            Unit
        }

        20 -> {
            val composer = p1 as Composer
            ItemData(target as Leisure, composer, updateChangedFlags(1))
            Unit
        }

        21 -> {
            val composer = p1 as Composer
            // Here target is a LazyListState, not a view model, so each re-run hands LeisurePage
            // the same scroll state.
            LeisurePage(target as LazyListState, composer, updateChangedFlags(1))
            Unit
        }

        22 -> {
            val composer = p1 as Composer
            SearchHistory(target as MarketSearchViewModel, composer, updateChangedFlags(1))
            Unit
        }

        23 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as MiniFuturesOrderDetailViewModel).reduceState(MultiViewStateReducer(willShow, 6))
            Unit
        }

        24 -> {
            val composer = p1 as Composer
            PledgeHistoryPage(target as PledgeHistoryViewModel, composer, updateChangedFlags(1))
            Unit
        }

        25 -> {
            val scope = p1 as CoroutineScope
            val willShow = p2 as Boolean
            (target as SubscribeConfirmViewModel).reduceState(MultiViewStateReducer(willShow, 8))
            Unit
        }

        26 -> {
            val composer = p1 as Composer
            SpotPreferencePage(target as SpotPreferenceViewModel, composer, updateChangedFlags(1))
            Unit
        }

        27 -> {
            // Both casts run before the throw, so a wrongly typed argument ends in
            // ClassCastException rather than NullPointerException.
            val change = p1 as PointerInputChange
            val offset = p2 as Offset
            // The list read here is always null, so this branch always fails.
            throw NullPointerException()
        }

        // Counts context elements and checks that emissions come from the collecting coroutine.
        else -> {
            val collector = target as SafeCollector<*>
            // p1 is the count carried over from earlier context elements, and the value returned
            // becomes the count for the next element.
            var current = p1 as Int
            val ctx = p2 as CoroutineContext.Element
            val key = ctx.key
            // Looks up the collector's recorded element under the same key; the result is null
            // when the collecting context has no such key.
            val declared = collector.collectContext[key]
            // Job elements are compared by ancestry rather than identity, because an emission from
            // inside a scoping builder runs in a child job of the collector's job.
            if (key === Job) {
                val expectedParent = declared as Job?
                val emitParent = ctx as Job?
                var ancestor = emitParent
                // The walk climbs only through ScopeCoroutine jobs, moving to the parent of the
                // handle read through JobSupport.b, and stops at the expected job, at null, or at
                // any other job type. Example: an emitting ScopeCoroutine S whose handle's parent
                // is the collector's job J stops after one step with ancestor J.
                while (ancestor != null && ancestor !== expectedParent && ancestor is ScopeCoroutine<*>) {
                    ancestor = (JobSupport.b.get(ancestor) as ChildHandle?)?.parent
                }
                // On a mismatch the message names the last job reached; a job that is not a
                // ScopeCoroutine and is not the expected one ends the walk at once and fails here.
                if (ancestor !== expectedParent) {
                    error(
                        "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $ancestor, expected child of $expectedParent.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // When both jobs are null the check passes without counting, so a Job adds one
                // only when the collector has one. For any other key the element must be the very
                // same instance the collector recorded; otherwise the count drops to
                // Int.MIN_VALUE, and later increments leave it far below any real count.
                if (expectedParent != null) current++
            } else if (ctx !== declared) current = Int.MIN_VALUE else current++
            current
        }
    }
}
