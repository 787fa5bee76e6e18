package com.solsalio.allin

import androidx.compose.runtime.mutableStateOf
import com.solsalio.allin.ui.dialog.guess.transferGuessFunds
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.localized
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
import org.robolectric.shadows.ShadowDialog

/**
 * Home jobs from the start: the update prompt that a newer release brings up (H8); the notice bar and the guess
 * home's More, record and rule icons each open their page (H4, G2, G6, G9).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class HomeStartJobsTest {

    private val server = TestExchange.server.also { TestExchange.url }
    private lateinit var app: ActivityController<MainActivity>
    private lateinit var email: String

    @After
    fun close() {
        // A shown dialog's Compose frames keep the looper busy, and the next start would never settle.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        closeApp(app)
        server.publishVersion("1.1.12", false)
        ConfigHelper.onAction(ConfigHelper.UiAction.LoadVersion)
        waitUntil { ConfigHelper.state.value.versionInfo?.version == "1.1.12" }
    }

    private fun start(): MainActivity {
        email = runBlocking { registerNewUser() }
        // A dialog shown while the activity is set up would ask for one frame after another.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        return app.get().apply { waitForText("home_text_asset_total") }
    }

    @Test
    fun optionalUpdateIsOfferedAtStartAndStaysClosedOnceCancelled() {
        server.publishVersion("1.1.13", false)
        val activity = start()
        activity.waitForText("version_update_dialog_text_update_now")
        activity.tap("common_cancel".localized())
        activity.tap("main_nav_markets".localized())
        activity.waitForText("Favorites")
        assertFalse("version_update_dialog_text_update_now".localized() in activity.screenTexts())
    }

    @Test
    fun noticeBarAndGuessHomeLinksOpenTheirPages() {
        val activity = start()
        fun back() { activity.onBackPressed(); repeat(15) { activity.runFor() } }
        val notices = server.seed.announcements.map { it.asJsonObject.get("title").asString }
        activity.tap(notices.first { it in activity.screenTexts() })
        activity.waitForText("notice_text_title")
        assertTrue(activity.screenTexts().containsAll(notices))
        back()
        // 30 points, which my guesses' overview shows (G8).
        server.deposit(email, "USDT", 30.0)
        runBlocking { transferGuessFunds(mutableStateOf("30"), mutableStateOf(true)) }
        activity.tap("home_text_guess".localized())
        activity.waitForText("ETH outperforms SOL this month?")
        activity.tap("common_more".localized())
        activity.waitForText("guess_list_text_title")
        back()
        activity.tapIconRightOf("guess_pager_leisure".localized(), 1)
        activity.waitForText("guess_mine_text_point_overview")
        assertTrue("30" in activity.screenTexts())
        back()
        activity.tapIconRightOf("guess_pager_leisure".localized(), 0)
        activity.waitForText("guess_rule_text_content")
    }
}
