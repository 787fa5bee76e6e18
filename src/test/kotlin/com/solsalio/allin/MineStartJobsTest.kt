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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Jobs of the Mine page walked from the start by tapping: a guest signs up there with an invite code (A2); a user
 * submits KYC with a camera picture and an album picture and sees its status (A15, A16).
 */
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

    /** Writes a small picture, as the camera or the albums would hold it. */
    private fun picture(file: java.io.File) = file.apply {
        outputStream().use { android.graphics.Bitmap.createBitmap(80, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun kycFromTheMinePageTakesACameraPictureAndAnAlbumPictureThenShowsItsStatus() {
        val email = runBlocking { registerNewUser() }
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = app.get()
        activity.waitForText("home_text_asset_total")
        activity.tapTopRight()
        activity.waitForText("mine_text_verify_status_0")
        activity.tap("mine_text_verify_status_0".localized())
        activity.waitForText("identity_verify_text_hint_country")
        activity.tap("identity_verify_text_hint_country".localized())
        activity.waitForText("Australia")
        activity.tap("Australia")
        activity.type("Ann Lee", fromLast = 1)
        activity.type("X1234567")
        activity.tap("common_next".localized())
        activity.waitForText("identity_verify_confirm_text_title")
        // The front from the camera, which writes where the page asks; the selfie from the albums, cropped into a file.
        val shadow = shadowOf(activity)
        activity.tapAbove("identity_verify_confirm_text_font".localized())
        val camera = shadow.nextStartedActivityForResult.intent
        picture(java.io.File(camera.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!.path!!))
        shadow.receiveResult(camera, android.app.Activity.RESULT_OK, android.content.Intent())
        activity.tapAbove("identity_verify_confirm_text_hold".localized())
        val album = android.net.Uri.fromFile(picture(java.io.File.createTempFile("album", ".png")))
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(album))
        activity.tapLeftOf("identity_verify_confirm_text_statement".localized())
        // Confirm opens the security sheet once both pictures are in (the album's is cropped off the main thread).
        waitUntil { activity.runFor(); runCatching { activity.tap("common_confirm".localized()) }.isSuccess }
        activity.waitForText("Get Code")
        val signUpCode = server.lastCode(email)
        activity.tap("Get Code")
        waitUntil { activity.runFor(); server.lastCode(email) != signUpCode }
        activity.type(server.lastCode(email)!!)
        activity.tap("common_confirm".localized())
        // The status page shows what was sent; the stand-in holds it under review.
        activity.waitForText("Ann Lee")
        activity.waitForText("identity_verify_info_text_title")
        assertEquals(listOf("AU", "Ann Lee", "X1234567"), runBlocking { com.solsalio.allin.repository.UserRepository().getKycInfo() }.let { listOf(it.country, it.name, it.idNumber) })
    }
}
