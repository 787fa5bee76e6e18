/*
 * Covers the pledge flows against the test exchange server. It checks balances in the server's
 * accounts and the shared state of PledgeHelper. The subscribe helper registers a user, funds
 * them, loads the programmes and submits the first period through the confirm view model. The
 * tests then list, raise, age the server's clock and read release schedules. Paged lists are read
 * through firstPage, which collects a flow until its first page is present. The result page is
 * composed with a two-route nav controller to check where its buttons lead.
 */
package com.solsalio.allin

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.PledgeHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.page.pledge.history.PledgeHistoryViewModel
import com.solsalio.allin.ui.page.pledge.history.detail.RaiseReleaseDetailViewModel
import com.solsalio.allin.ui.page.pledge.raise.RaiseConfirmViewModel
import com.solsalio.allin.ui.page.pledge.result.PledgeResultPage
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmViewModel
import com.solsalio.allin.utils.ext.translate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The first page that a paged list of the app loads, as its page would show it. */
fun <T : Any> Flow<PagingData<T>>.firstPage(): List<T> {
    // Renders nothing; only snapshot() is read.
    val presenter = object : PagingDataPresenter<T>() {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
    }
    // Collects on the main dispatcher until cancelled; collectLatest switches to each new
    // PagingData as it comes.
    val job = CoroutineScope(Dispatchers.Main).launch { collectLatest(presenter::collectFrom) }
    // Waits for at least one item, so an empty list never yields a result here.
    runUntil { presenter.snapshot().items.isNotEmpty() }
    // Stopping collection fixes the snapshot returned below.
    job.cancel()
    return presenter.snapshot().items
}

/** P1–P6: pledge programmes, subscribing with an inviter, raising, the result page, the history and a release schedule. */
@RunWith(RobolectricTestRunner::class)
class PledgeJobsTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val server = TestExchange.server.also { TestExchange.url }
    /**
     * A getter, so each use asks GlobalContext for the Koin instance.
     */
    private val koin get() = GlobalContext.get()

    /** A new account with [usdt] in funding, and the confirm page's subscribe to the first programme's first period (P2). */
    private fun subscribe(usdt: Double, inviter: Long? = null): String {
        val email = runBlocking { registerNewUser() }
        // With usdt 0 no deposit is made at all.
        if (usdt > 0) server.deposit(email, "USDT", usdt)
        PledgeHelper.onAction()
        // Programmes load asynchronously; the first one is used.
        runUntil { PledgeHelper.viewState.value.pledgeConfigList.isNotEmpty() }
        val config = PledgeHelper.viewState.value.pledgeConfigList.first()
        val model = koin.get<SubscribeConfirmViewModel>()
        // A null inviter is sent as is.
        model.dispatch(SubscribeConfirmViewModel.UiAction.ChangeInviteUID(inviter))
        val sent = server.requests("pledge_nexus")
        model.submitSubscribe(compose.activity, config, config.periodConfig.first())
        // Waits for exactly one more subscribe request and for submit to be enabled, whether or
        // not the server accepted it.
        runUntil { server.requests("pledge_nexus") == sent + 1 && model.state.value.isSubmitEnabled }
        return email
    }

    @Test
    fun subscribingLocksTheAmountAndListsTheProgramme() {
        // The inviter registers first and refreshes its profile, so its uid can be read from
        // UserHelper.
        val inviter = runBlocking { registerNewUser().also { UserRepository().refreshUserInfo() } }
        runUntil { UserHelper.state.value.user?.email == inviter }
        val inviterUid = UserHelper.state.value.user!!.uid
        val email = subscribe(150.0, inviterUid)
        // P1: the programmes and the caller's subscription, as the pledge page and the Nexus tab show them.
        runUntil { PledgeHelper.viewState.value.userSubscribeRecordList.isNotEmpty() }
        assertEquals(listOf("DOGE Early Bird", "SOL Builders"), PledgeHelper.viewState.value.pledgeConfigList.map { it.name })
        val record = PledgeHelper.viewState.value.userSubscribeRecordList.single()
        assertEquals(inviterUid, record.inviteUserId)
        // 150 deposited, 100 locked by the subscription, 50 left in funding.
        assertEquals(50.0, server.balance(email, "FUNDING", "USDT"), 1e-9)
    }

    @Test
    fun subscribingPastTheBalanceIsRefused() {
        // 40 USDT is below the 100 that the subscription locks.
        val email = subscribe(40.0)
        assertEquals(40.0, server.balance(email, "FUNDING", "USDT"), 1e-9)
        PledgeHelper.onAction()
        // Reloads and waits for an empty list: no record was created.
        runUntil { PledgeHelper.viewState.value.userSubscribeRecordList.isEmpty() }
    }

    @Test
    fun raiseIsListedWithItsReleaseSchedule() {
        // 500 deposited, 100 locked, leaving 400 in funding.
        val email = subscribe(500.0)
        runUntil { PledgeHelper.viewState.value.userSubscribeRecordList.isNotEmpty() }
        // P3: below the period's minimum is refused; then 30 USDT is raised.
        val raise = koin.get<RaiseConfirmViewModel>()
        raise.onAction(RaiseConfirmViewModel.UiAction.ChangeAmount("5"))
        raise.onAction(RaiseConfirmViewModel.UiAction.PledgeNexusRaise)
        // Waits for the refused raise to reach the server before the amount changes.
        runUntil { server.requests("pledge_nexus_raise") > 0 }
        raise.onAction(RaiseConfirmViewModel.UiAction.ChangeAmount("30"))
        raise.onAction(RaiseConfirmViewModel.UiAction.PledgeNexusRaise)
        // 400 − 30 = 370 shows that only the 30 USDT raise was taken and the 5 USDT one took
        // nothing.
        runUntil { server.balance(email, "FUNDING", "USDT") == 370.0 }
        // P5: the history's subscriptions and raises.
        val history = koin.get<PledgeHistoryViewModel>()
        // The 100 USDT locked by the subscription.
        assertEquals(100.0, history.subscribePagingData.firstPage().single().pledgeAmount, 1e-9)
        val raised = history.raisePagingData.firstPage().single()
        // P6: half of the 200 DOGE bought is released after the first 15 days (and 15 of the subscription's 50 after 10).
        server.passTime(15 * 86_400L)
        val detail = koin.get<RaiseReleaseDetailViewModel>()
        detail.onAction(RaiseReleaseDetailViewModel.UiAction.InitData(raised.pledgeConfigId, raised.pledgePeriodConfigId))
        // Waits until the model has taken the ids before its release flow is read.
        runUntil { detail.state.value.pledgeConfigId != null }
        val release = detail.releasePagingDataFlow.firstPage().single()
        assertEquals(200.0, release.releaseAmount, 1e-9)
        assertEquals(100.0, release.releasedAmount, 1e-9)
        // 100 DOGE released from the raise plus 15 from the subscription makes 115.
        assertEquals(115.0, server.balance(email, "FUNDING", "DOGE"), 1e-9)
    }

    @Test
    fun resultPageLeadsHomeOrToAssets() {
        // The two routes the result page uses, so each button's destination can be read from the
        // back stack.
        val nav = navOf("pledge_result/{isSubscribe}", "main/{routeName}")
        var subscribe by mutableStateOf(true)
        compose.setContent { CompositionLocalProvider(LocalNavController provides nav) { PledgeResultPage(subscribe) } }
        // The button is found by its translated text, so the test follows the current
        // translations.
        compose.onNodeWithText("common_confirm".translate()).performClick()
        assertEquals("home", nav.currentBackStackEntry?.arguments?.getString("routeName"))
        // Recomposes the page as the other variant, whose button leads to assets.
        subscribe = false
        compose.onNodeWithText("pledge_result_btn_view_details".translate()).performClick()
        assertTrue(nav.currentBackStackEntry?.arguments?.getString("routeName") == "assets")
    }
}
