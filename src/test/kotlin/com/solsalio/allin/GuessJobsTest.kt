package com.solsalio.allin

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.ui.dialog.guess.transferGuessFunds
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.page.guess.GuessViewModel
import com.solsalio.allin.ui.page.guess.detail.GuessDetailPage
import com.solsalio.allin.ui.page.guess.detail.GuessDetailViewModel
import com.solsalio.allin.ui.page.guess.history.GuessPointsHistoryViewModel
import com.solsalio.allin.ui.page.guess.list.GuessListViewModel
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.page.guess.mine.LayoutInfo
import com.solsalio.allin.ui.page.guess.mine.GuessMineViewModel
import com.solsalio.allin.utils.ext.ext
import com.solsalio.allin.utils.ext.translate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * G1–G8: the guess home, topics by category, a topic's detail, voting, translation, my guesses, the points history
 * and converting funds into points. The stand-in's clock only moves forward, so the cutoff case runs last.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class GuessJobsTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val server = TestExchange.server.also { TestExchange.url }
    private val koin get() = GlobalContext.get()

    /** A new account whose [usdt] the convert dialog moves from funding into points (G8). */
    private fun player(usdt: Double): String {
        val email = runBlocking { registerNewUser() }
        server.deposit(email, "USDT", usdt)
        runBlocking { transferGuessFunds(mutableStateOf(usdt.toString()), mutableStateOf(true)) }
        runUntil { server.balance(email, "GUESS", "USDT") == usdt }
        return email
    }

    private fun openTopics(): List<GuessTopic> = runBlocking { GuessRepository().getHot() }.sortedBy { it.cutoffTime }

    /** Votes [points] through the guess home's view model; true when the vote was taken. */
    private fun vote(topic: GuessTopic, points: Double): Boolean {
        val model = koin.get<GuessViewModel>()
        val sent = server.requests("topics/vote")
        var taken = false
        model.onAction(GuessViewModel.UiAction.TopicVote(topic.id, topic.options!!.first().id, points) { taken = true })
        runUntil { server.requests("topics/vote") == sent + 1 && !model.state.value.isLoading }
        return taken
    }

    @Test
    fun a_convertSheetMovesFundsIntoPointsThatTheHomeShows() {
        val email = runBlocking { registerNewUser() }
        server.deposit(email, "USDT", 50.0)
        runBlocking { AssetsHelper.onAction(AssetsHelper.UiAction.LoadAssetData) }
        // G7: my guesses' point overview arrow opens the points history.
        val nav = navOf("guess_mine", "guess_points_history")
        compose.setContent { CompositionLocalProvider(LocalNavController provides nav) { LayoutInfo(Modifier) } }
        compose.onAllNodes(hasClickAction())[0].performClick()
        assertEquals("guess_points_history", nav.currentDestination?.route)
        // G8: its convert button opens the sheet; 50 USDT of funding become 50 points.
        compose.onNodeWithText("guess_mine_btn_convert".ext()).performClick()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("50")
        compose.onNodeWithText("common_confirm".translate()).performClick()
        runUntil { server.balance(email, "GUESS", "USDT") == 50.0 }
        // G1: hot topics and the points balance.
        val model = koin.get<GuessViewModel>()
        model.onAction(GuessViewModel.UiAction.LoadData)
        runUntil { model.state.value.topicList.isNotEmpty() && AssetsHelper.state.value.guessBalance == 50.0 }
        assertTrue(model.state.value.topicList.all { it.status == 1 })
    }

    @Test
    fun b_topicsByCategory() {
        val model = koin.get<GuessListViewModel>()
        model.onAction(GuessListViewModel.UiAction.InitData)
        runUntil { model.state.value.categories.size == 3 }
        assertEquals(listOf("A new phone is announced before the end of the quarter?"), model.getTopicListForTab("Tech").firstPage().map { it.title })
    }

    @Test
    fun c_voteIsTakenFromPointsAndListedInDetailMineAndHistory() {
        val email = player(50.0)
        val topic = openTopics().last()
        assertTrue(vote(topic, 20.0))
        assertEquals(30.0, server.balance(email, "GUESS", "USDT"), 1e-9)
        // G3: the detail page's votes and my transactions, which its "my guess" header shows in a dialog.
        val detail = koin.get<GuessDetailViewModel>()
        detail.dispatchAction(GuessDetailViewModel.UiAction.InitData(topic))
        runUntil { detail.state.value.topicTransactionList.isNotEmpty() && detail.state.value.totalAmount >= 20.0 }
        assertEquals("20", detail.topicVoteList.firstPage().single().amount.toString().removeSuffix(".0"))
        // The page's topic card reads the navigation controller, as the app's graph provides it.
        compose.setContent { CompositionLocalProvider(LocalNavController provides navOf("guess_detail/{topic}")) { GuessDetailPage(topic, viewModel = detail) } }
        val shown = ShadowDialog.getShownDialogs().size
        compose.onAllNodes(hasClickAction())[0].performClick()
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        compose.runOnUiThread { ShadowDialog.getLatestDialog().dismiss() }
        // G6 and G7: my open topics and the points history.
        assertEquals(listOf(topic.id), koin.get<GuessMineViewModel>().topicInProcessList.firstPage().map { it.id })
        assertEquals(listOf(-20.0, 50.0), koin.get<GuessPointsHistoryViewModel>().transactionPages.firstPage().map { it.amount })
    }

    @Test
    fun d_topicTextIsTranslated() {
        val detail = koin.get<GuessDetailViewModel>()
        val shown = detail.state.value.curTime
        detail.dispatchAction(GuessDetailViewModel.UiAction.InitData(openTopics().last()))
        // The topic's detail replaces the one handed in, translated or not, and then starts the page's clock:
        // translate once the clock runs.
        runUntil { detail.state.value.curTime != shown }
        detail.dispatchAction(GuessDetailViewModel.UiAction.LoadTranslate)
        runUntil { detail.state.value.topic?.isTranslate == true }
        assertEquals(openTopics().last().title, detail.state.value.topic!!.title)
    }

    @Test
    fun e_stakePastThePointsIsRefused() {
        val email = player(10.0)
        assertTrue(!vote(openTopics().last(), 20.0))
        assertEquals(10.0, server.balance(email, "GUESS", "USDT"), 1e-9)
    }

    @Test
    fun z_votePastTheCutoffIsRefused() {
        val email = player(10.0)
        val topic = openTopics().first()
        server.passTime(topic.cutoffTime - server.now() / 1000 + 1)
        assertTrue(!vote(topic, 5.0))
        assertEquals(10.0, server.balance(email, "GUESS", "USDT"), 1e-9)
    }
}
