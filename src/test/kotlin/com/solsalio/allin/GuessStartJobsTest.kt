package com.solsalio.allin

import androidx.compose.runtime.mutableStateOf
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.ui.dialog.guess.transferGuessFunds
import com.solsalio.allin.utils.ext.localizedString
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Guess jobs from the start by tapping: the home's hot topic opens its detail, where a vote is staked and the bar shows
 * each option's points (G3, G4), and the guess home's topics take a vote (G1, G4). Its own class: a started app that
 * ends on the guess pages leaves the next start in the same run short of the home page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class GuessStartJobsTest {

    private val server = TestExchange.server.also { TestExchange.url }
    private lateinit var app: ActivityController<MainActivity>

    @After
    fun close() = closeApp(app)

    /** A new user holding 50 points (converted from funding, G8), on the started app's home page. */
    private fun playerOnHome(): Pair<String, MainActivity> {
        val email = runBlocking { registerNewUser() }
        server.deposit(email, "USDT", 50.0)
        runBlocking { transferGuessFunds(mutableStateOf("50"), mutableStateOf(true)) }
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil(60) { app.get().runFor(); "BTC above 100,000 USDT at the end of the week?" in app.get().screenTexts() }
        return email to app.get()
    }

    @Test
    fun homeTopicOpensItsDetailWhereAVoteIsStaked() {
        // Another user's 5 points on the hot topic's No, before this user's vote.
        runBlocking {
            server.deposit(registerNewUser(), "USDT", 5.0)
            transferGuessFunds(mutableStateOf("5"), mutableStateOf(true))
            val topic = GuessRepository().getHot().first { it.title == "BTC above 100,000 USDT at the end of the week?" }
            GuessRepository().topicVote(topic.id, topic.options!!.last().id, "5")
        }
        val (email, activity) = playerOnHome()
        // G3: the hot topic's Yes opens its detail, the topic card with its description and options.
        activity.tap("Yes")
        waitUntil { activity.runFor(); "Settles on the BTC-USDT spot price at the end time." in activity.screenTexts() }
        // G4: the detail's Yes opens the vote sheet; 60 points are more than the 50 held, 20 are staked.
        activity.tap("Yes")
        val vote = localizedString("guess_vote_dialog_text_vote")
        waitUntil { activity.runFor(); vote in activity.screenTexts() }
        activity.type("60")
        assertFalse(tappable(vote))
        activity.type("20")
        activity.tap(vote)
        waitUntil { activity.runFor(); server.balance(email, "GUESS", "USDT") == 30.0 && localizedString("guess_detail_text_record_answer") in activity.screenTexts() }
        // The detail's bar shows each option's points and share.
        activity.waitForText("20 pts (80%)")
        assertTrue("5 pts (20%)" in activity.screenTexts())
    }

    @Test
    fun guessHomeTopicTakesAVote() {
        val (email, activity) = playerOnHome()
        // G1: the home's guess row opens the guess home and its hot topics; G4: a topic's Yes opens the vote sheet, 5 points are staked.
        activity.tap(localizedString("home_text_guess"))
        waitUntil { activity.runFor(); "ETH outperforms SOL this month?" in activity.screenTexts() }
        activity.tap("Yes")
        val vote = localizedString("guess_vote_dialog_text_vote")
        waitUntil { activity.runFor(); vote in activity.screenTexts() }
        activity.type("5")
        activity.tap(vote)
        waitUntil { activity.runFor(); server.balance(email, "GUESS", "USDT") == 45.0 }
    }
}
