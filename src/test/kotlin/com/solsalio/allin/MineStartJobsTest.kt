package com.solsalio.allin

import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.utils.ext.localized
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Jobs of the Mine page walked from the start by tapping: a guest signs up there with an invite code (A2). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class MineStartJobsTest {

    private val server = TestExchange.server.also { TestExchange.url }
    private lateinit var app: ActivityController<MainActivity>

    @After
    fun close() = closeApp(app)

    @Test
    fun guestSignsUpFromTheMinePageWithAnInviteCodeAndTheMailedCode() {
        val inviter = runBlocking { registerNewUser() }
        waitUntil { UserHelper.state.value.user?.email == inviter }
        val invitationCode = UserHelper.state.value.user!!.invitationCode
        UserHelper.onAction(UserHelper.UiAction.Logout(false))
        waitUntil { !AppConfig.Pref.isLogin && UserHelper.state.value.user == null }
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = app.get()
        activity.waitForText("home_btn_sign_up")
        activity.tapTopRight()
        activity.tap("mine_btn_sign_up".localized())
        activity.tap("login_text_register".localized())
        val email = "guest${System.nanoTime()}@example.com"
        activity.type(email, fromLast = 2)
        activity.type("Secret123", fromLast = 1)
        activity.type(invitationCode)
        activity.tapLeftOf("register_text_agreement_title".localized())
        activity.tap("register_btn_submit".localized())
        activity.waitForText("verify_code_text_title")
        activity.tap("common_get_code".localized())
        waitUntil { activity.runFor(); server.lastCode(email) != null }
        // A wrong code is refused with the stand-in's message; the mailed one signs the guest up and in.
        activity.type(server.lastCode(email)!!.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        waitUntil { activity.runFor(); (ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString() == "The verification code is wrong or has expired" }
        activity.type(server.lastCode(email)!!)
        activity.waitForText("home_text_asset_total")
        assertEquals(email, UserHelper.state.value.user?.email)
        assertEquals(server.store.find(inviter)!!.uid, server.store.find(email)!!.invitedBy)
    }
}
