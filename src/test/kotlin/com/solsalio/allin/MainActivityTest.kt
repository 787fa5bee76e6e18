package com.solsalio.allin

import android.Manifest
import com.solsalio.allin.ui.helper.ConfigHelper
import org.junit.After
import androidx.compose.runtime.mutableStateOf
import com.solsalio.allin.ui.dialog.guess.transferGuessFunds
import com.solsalio.allin.utils.ext.localizedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.runBlocking

/**
 * H1: the splash loads the app's data from the exchange, retrying while the exchange fails; H2: the start shows the home dashboard;
 * G3/G4: its hot topic opens the topic's detail, where a vote is staked; G1/G4: the guess home's topics take a vote; X3: it asks to
 * post notifications.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    private val server = TestExchange.server.also { TestExchange.url }
    private lateinit var app: ActivityController<MainActivity>

    @After
    fun close() = closeApp(app)

    @Test
    fun splashLoadsTheAppData() {
        val recommended = server.requests("tickers/recommend")
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The translations come first, the markets with the recommended pairs last.
        runUntil { server.requests("tickers/recommend") > recommended }
        assertEquals("Home", ConfigHelper.state.value.translations["main_nav_home"])
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun startShowsTheHomeDashboardWithTheExchangesData() {
        runBlocking { registerNewUser() }
        val banners = server.requests("static/banner/futures.png")
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = app.get()
        // The splash hands over to the main screen; its home tab loads the notices, the hot topic and the banners.
        waitUntil(60) { activity.runFor(); activity.screenTexts().containsAll(listOf("New listing: DOGE-USDT spot trading is open", "BTC above 100,000 USDT at the end of the week?")) }
        assertEquals(listOf("main"), ConfigHelper.state.value.backQueue)
        // The pager shows the first active banner's picture, fetched from the stand-in.
        waitUntil { activity.runFor(); server.requests("static/banner/futures.png") > banners }
    }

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
    @Config(qualifiers = "w411dp-h891dp")
    fun homeTopicOpensItsDetailWhereAVoteIsStaked() {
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
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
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

    @Test
    fun startAsksToPostNotifications() {
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // X3: on API 33 and later the start asks for the notification permission.
        runUntil { shadowOf(app.get()).lastRequestedPermission != null }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(app.get()).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun splashRetriesWhenTheServerFirstFails() {
        val translations = server.requests("get_translate")
        server.failNext("get_translate")
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first request fails; the splash asks again 1.5 s later and gets the translations.
        runUntil { server.requests("get_translate") >= translations + 2 }
        runUntil { ConfigHelper.state.value.translations["main_nav_home"] == "Home" }
    }
}
