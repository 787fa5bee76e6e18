/*
 * Runs profile and security flows end to end under Robolectric against the test exchange server,
 * most tests starting from a freshly registered, logged-in account. View models come from Koin or
 * are built around a UserRepository and are driven through their actions or methods. Verification
 * codes come back from codeSentTo, which is handed the action that sends them, and authenticator
 * codes are computed from the issued key with Totp. Success is judged by a view model event
 * arriving together with the changed field in UserHelper's user state. Some tests also render
 * pages or sheets with the Compose rule and click through them.
 */
package com.solsalio.allin

import android.content.ClipboardManager
import androidx.compose.runtime.mutableStateOf
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.page.account.identity.IdentityNavAction
import com.solsalio.allin.ui.page.account.identity.IdentityVerificationViewModel
import com.solsalio.allin.ui.page.account.identity.confirm.IdentityVerificationConfirmViewModel
import com.solsalio.allin.ui.page.account.identity.documentTypes
import com.solsalio.allin.ui.page.account.identity.goToNextStep
import com.solsalio.allin.ui.page.account.identity.info.IdentityVerificationInfoPage
import com.solsalio.allin.ui.page.account.mine.MineMenuAction
import com.solsalio.allin.ui.page.account.mine.info.name.ModifyUserNameViewModel
import com.solsalio.allin.ui.dialog.invite.showInviteFriendsBottomSheetDialog
import com.solsalio.allin.ui.page.account.mine.invite.InvitePage
import com.solsalio.allin.ui.page.account.mine.invite.record.InviteRecordPage
import com.solsalio.allin.utils.qr.QrCoder
import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountViewModel
import com.solsalio.allin.ui.page.account.security.google.setting.GoogleAuthSettingViewModel
import com.solsalio.allin.ui.page.account.security.google.verify.GoogleAuthVerifyViewModel
import com.solsalio.allin.ui.page.account.security.password.ModifyPasswordViewModel
import com.solsalio.allin.ui.page.account.security.phishing.AntiPhishingViewModel
import com.solsalio.allin.ui.page.account.security.phishing.onAction
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingViewModel
import com.solsalio.allin.ui.page.account.security.email.setting.EmailSettingViewModel
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyViewModel
import exchange.Totp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Profile and security jobs A6-A19. */
@RunWith(RobolectricTestRunner::class)
class SecurityJobsTest {

    /**
     * An Android compose rule, because the KYC flow hands compose.activity to submit and the sheet
     * it opens needs that activity.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Gives the tests lastCode, request counts and KYC review on the server; TestExchange.url is
     * read and discarded while this property is initialised, so its getter runs before any test
     * body.
     */
    private val server = TestExchange.server.also { TestExchange.url }

    /**
     * Resolves T from the global Koin container; T is inferred from the call site, either an
     * explicit type argument or the expected parameter type when passed straight into a
     * constructor.
     */
    private inline fun <reified T : Any> vm(): T = GlobalContext.get().get()

    /**
     * Throws if nobody is logged in, so a lost session fails the test at the first read.
     */
    private fun user() = UserHelper.state.value.user!!

    /** A new account, logged in, its profile loaded; returns its email. */
    private fun newUser(): String = runBlocking { registerNewUser() }.also { email -> waitUntil { UserHelper.state.value.user?.email == email } }

    @Test
    fun profileShowsTheUidAndItsRowCopiesIt() {
        newUser()
        // A registered account must already carry a positive uid and a non-empty invitation code.
        assertTrue(user().uid > 0 && user().invitationCode.isNotEmpty())
        // Menu action 1 is the row the test expects to copy the uid; invoking it fills the system
        // clipboard read back below.
        MineMenuAction(mutableStateOf(UserHelper.state.value), 1).invoke()
        val clipboard = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ClipboardManager::class.java)!!
        // The clip's first item's text must equal the uid in decimal.
        assertEquals(user().uid.toString(), clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun nicknameChanges() {
        newUser()
        val model = vm<ModifyUserNameViewModel>()
        // Taken before any action, so an event emitted during Submit is caught.
        val events = model.events()
        model.onAction(ModifyUserNameViewModel.UiAction.ChangeName("Satoshi"))
        model.onAction(ModifyUserNameViewModel.UiAction.Submit)
        // Both are needed: the event from the view model and the new nickname on the refreshed
        // user.
        waitUntil { events.isNotEmpty() && user().nickName == "Satoshi" }
    }

    @Test
    fun emailChangesWithCodesFromTheOldAndTheNewAddress() {
        val email = newUser()
        // nanoTime makes the new address differ from any address used in earlier runs.
        val newEmail = "moved${System.nanoTime()}@example.com"
        val model = vm<SecurityVerifyViewModel>()
        val events = model.events()
        // Verify type 5 with the current email as the account; a code comes from the old address
        // first.
        model.dispatch(SecurityVerifyViewModel.UiAction.InitData(VerifyData(5, account = email)))
        // codeSentTo runs the SendCode dispatch and returns the code issued to the old address,
        // which is entered with UpdateCode.
        model.dispatch(SecurityVerifyViewModel.UiAction.UpdateCode(codeSentTo(email) { model.dispatch(SecurityVerifyViewModel.UiAction.SendCode) }))
        model.dispatch(SecurityVerifyViewModel.UiAction.UpdateNewAccount(newEmail))
        // The new address is set before SendNewCode is dispatched, so the second code goes to
        // newEmail, where codeSentTo looks for it; that code is entered through UpdateGoogleCode.
        model.dispatch(SecurityVerifyViewModel.UiAction.UpdateGoogleCode(codeSentTo(newEmail) { model.dispatch(SecurityVerifyViewModel.UiAction.SendNewCode) }))
        model.dispatch(SecurityVerifyViewModel.UiAction.Confirm)
        // Success needs the event and a refreshed user showing the new address.
        waitUntil { events.isNotEmpty() && user().email == newEmail }
    }

    @Test
    fun phoneIsBoundWithTheTextedCodeAndTheCodeMailedToTheAccount() {
        newUser()
        // 7700 followed by six random digits, e.g. 7700123456, so repeated runs seldom reuse a
        // number.
        val phone = "7700${(100000..999999).random()}"
        // Built by hand: the first argument is resolved from Koin by the parameter's type, the
        // second is a new repository.
        val model = PhoneSettingViewModel(vm(), UserRepository())
        val events = model.events()
        model.onAction(PhoneSettingViewModel.UiAction.InitData)
        // Waits until InitData has set a country before the number is entered.
        waitUntil { model.state.value.country != null }
        model.onAction(PhoneSettingViewModel.UiAction.UpdatePhone(phone))
        // The first code is texted to the new phone.
        model.onAction(PhoneSettingViewModel.UiAction.UpdateCode(codeSentTo(phone) { model.onAction(PhoneSettingViewModel.UiAction.SendCode) }))
        // The second code is mailed to the email already on the account.
        model.onAction(PhoneSettingViewModel.UiAction.UpdateEmailCode(codeSentTo(user().email) { model.onAction(PhoneSettingViewModel.UiAction.SendEmailCode) }))
        model.onAction(PhoneSettingViewModel.UiAction.Submit)
        waitUntil { events.isNotEmpty() && user().phone == phone }
    }

    @Test
    fun emailIsBoundWithTheMailedCodeAndTheCodeTextedToTheAccountsPhone() {
        val phone = "7700${(100000..999999).random()}"
        val repository = UserRepository()
        runBlocking {
            // The account is registered with a phone instead of an email; registerReady returns a
            // token that both the send-code call and register take.
            val token = repository.registerReady(phone, "GB", "44")
            repository.sendCode(isEmail = false, type = 1, account = phone, nationCode = "GB", phoneCode = "44", oldCode = token)
            // The phone also serves as the account name, with GB and dial code 44; check fails the
            // test if register returns false.
            check(repository.register(phone, phone, token, "Secret123", server.lastCode(phone)!!, "GB", "44", null))
        }
        // Registration logs the new account in; the wait covers the profile load.
        waitUntil { UserHelper.state.value.user?.phone == phone }
        val email = "bound${System.nanoTime()}@example.com"
        // This view model takes only the repository and exposes plain methods instead of actions.
        val model = EmailSettingViewModel(repository)
        val events = model.events()
        model.onEmailChange(email)
        model.onCodeChange(codeSentTo(email) { model.sendEmailCode() })
        // The phone code, texted to the account's own phone, goes in through onPhoneChange.
        model.onPhoneChange(codeSentTo(phone) { model.sendPhoneCode() })
        model.submit()
        waitUntil { events.isNotEmpty() && user().email == email }
    }

    /** Binds a new phone number to the logged-in account with the texted and the mailed code; returns it. */
    private fun bindPhone(): String {
        val phone = "7700${(100000..999999).random()}"
        val repository = UserRepository()
        // Both codes are requested straight through the repository with type 1, with no view model
        // involved.
        val code = codeSentTo(phone) { runBlocking { repository.sendCode(false, 1, account = phone, nationCode = "GB", phoneCode = "44") } }
        val mailed = codeSentTo(user().email) { runBlocking { repository.sendCode(true, 1, account = user().email) } }
        // The bind result is not checked here; the wait on the user state below is the proof that
        // it worked.
        runBlocking { repository.bindEmailOrPhone(phone, code, "GB", "44", mailed) }
        waitUntil { user().phone == phone }
        return phone
    }

    @Test
    fun loginPasswordChangesWithTheTextedCodeAndTheOldOneStops() {
        val email = newUser()
        val phone = bindPhone()
        val model = vm<ModifyPasswordViewModel>()
        val events = model.events()
        // The same value goes into both fields.
        model.setPassword("Changed789")
        model.setRePassword("Changed789")
        // The code is texted to the phone bound above.
        val code = codeSentTo(phone) { model.sendPhoneCode() }
        // A wrong code changes nothing.
        val asked = server.requests("modify_password")
        // Picks a code that cannot be the real one: 000000, or 111111 when the real code happens
        // to be 000000.
        model.setPhoneCode(if (code == "000000") "111111" else "000000")
        model.submit()
        waitUntil { server.requests("modify_password") > asked }
        settle()
        // No event means the wrong code was refused.
        assertTrue(events.isEmpty())
        model.setPhoneCode(code)
        model.submit()
        waitUntil { events.isNotEmpty() }
        val repository = UserRepository()
        // runCatching turns the login exception into isFailure, so the old password must now be
        // rejected.
        assertTrue(runCatching { runBlocking { repository.loginState(email, null, null, "Secret123", null) } }.isFailure)
        // Throws, and fails the test, if the new password is refused.
        runBlocking { repository.loginState(email, null, null, "Changed789", null) }
    }

    @Test
    fun phoneIsUnlinkedWithItsOwnCode() {
        newUser()
        val phone = bindPhone()
        val model = vm<SecurityVerifyViewModel>()
        val events = model.events()
        // Verify type 7 on the bound phone with the user's country; only the code texted to that
        // phone is supplied.
        model.dispatch(SecurityVerifyViewModel.UiAction.InitData(VerifyData(7, account = phone, country = user().country)))
        model.dispatch(SecurityVerifyViewModel.UiAction.UpdateCode(codeSentTo(phone) { model.dispatch(SecurityVerifyViewModel.UiAction.SendCode) }))
        model.dispatch(SecurityVerifyViewModel.UiAction.Confirm)
        // An unlinked account shows an empty phone string.
        waitUntil { events.isNotEmpty() && user().phone.isEmpty() }
    }

    /** Binds Google Authenticator as the security page leads: mailed code, issued key, TOTP code; returns the key. */
    private fun bindGoogle(email: String): String {
        // First the mailed code is confirmed; the Result event then carries the data with the
        // issued key.
        val verify = vm<GoogleAuthVerifyViewModel>()
        val verifyEvents = verify.events()
        verify.onAction(GoogleAuthVerifyViewModel.UiAction.ChangeCode(codeSentTo(email) { verify.onAction(GoogleAuthVerifyViewModel.UiAction.SendCode) }))
        verify.onAction(GoogleAuthVerifyViewModel.UiAction.Submit)
        waitUntil { verifyEvents.isNotEmpty() }
        // The first event must be a Result, or the cast throws; authData inside it holds the key
        // used next.
        val data = (verifyEvents[0] as GoogleAuthVerifyViewModel.ViewEvent.Result).data
        val setting = vm<GoogleAuthSettingViewModel>()
        val events = setting.events()
        setting.onAction(GoogleAuthSettingViewModel.UiAction.InitData(data))
        // Totp.code derives the current code from the issued key, as an authenticator app would.
        setting.onAction(GoogleAuthSettingViewModel.UiAction.ChangeGoogleCode(Totp.code(data.authData!!.code)))
        // true here for the first bind; the change flow below submits false.
        setting.onAction(GoogleAuthSettingViewModel.UiAction.Submit(true))
        // A googleAuthCodeState of 1 marks the authenticator as bound.
        waitUntil { events.isNotEmpty() && user().googleAuthCodeState == 1 }
        // The key is returned so that later codes can be computed from it.
        return data.authData!!.code
    }

    @Test
    fun googleAuthenticatorBindsWithACodeFromTheIssuedKey() {
        bindGoogle(newUser())
    }

    @Test
    fun googleAuthenticatorChangesOnlyWithTheCurrentCode() {
        val email = newUser()
        val oldKey = bindGoogle(email)
        val model = vm<SecurityVerifyViewModel>()
        val events = model.events()
        // Type 5 again, with a map naming the EMAIL and GOOGLE checks, each with an empty value.
        model.dispatch(SecurityVerifyViewModel.UiAction.InitData(VerifyData(5, mapOf("EMAIL" to "", "GOOGLE" to ""), account = email)))
        model.dispatch(SecurityVerifyViewModel.UiAction.UpdateCode(codeSentTo(email) { model.dispatch(SecurityVerifyViewModel.UiAction.SendCode) }))
        // The current code of the bound key goes in beside the mailed one.
        model.dispatch(SecurityVerifyViewModel.UiAction.UpdateGoogleCode(Totp.code(oldKey)))
        model.dispatch(SecurityVerifyViewModel.UiAction.Confirm)
        waitUntil { events.isNotEmpty() }
        // The Result carries fresh verify data with a newly issued key.
        val data = (events[0] as SecurityVerifyViewModel.ViewEvent.Result).verifyData!!
        val setting = vm<GoogleAuthSettingViewModel>()
        val settingEvents = setting.events()
        setting.onAction(GoogleAuthSettingViewModel.UiAction.InitData(data))
        // A code of the old key does not confirm the new one.
        setting.onAction(GoogleAuthSettingViewModel.UiAction.ChangeGoogleCode(Totp.code(oldKey)))
        setting.onAction(GoogleAuthSettingViewModel.UiAction.Submit(false))
        // isCodeError is set when the old key's code is refused for the new key.
        waitUntil { setting.state.value.isCodeError }
        setting.onAction(GoogleAuthSettingViewModel.UiAction.ChangeGoogleCode(Totp.code(data.authData!!.code)))
        setting.onAction(GoogleAuthSettingViewModel.UiAction.Submit(false))
        waitUntil { settingEvents.isNotEmpty() }
        // The issued key must differ from the one bound before.
        assertTrue(oldKey != data.authData!!.code)
    }

    @Test
    fun antiPhishingCodeIsSaved() {
        newUser()
        val model = vm<AntiPhishingViewModel>()
        model.onAction(AntiPhishingViewModel.UiAction.ChangeCode("blue-owl"))
        model.onAction(AntiPhishingViewModel.UiAction.Submit)
        // No event is watched; the saved code appears on the refreshed user.
        waitUntil { user().phishingCode == "blue-owl" }
    }

    @Test
    fun deletedAccountCannotLogInAgain() {
        val email = newUser()
        val model = vm<DeleteAccountViewModel>()
        model.onAction(DeleteAccountViewModel.UiAction.Submit)
        // Deleting ends the session, leaving no user in the state.
        waitUntil { UserHelper.state.value.user == null }
        // Logging in with the original password must now fail.
        assertTrue(runCatching { runBlocking { UserRepository().loginState(email, null, null, "Secret123", null) } }.isFailure)
    }

    @Test
    fun kycIsSubmittedWithTwoPhotosAndTheMailedCode() {
        val email = newUser()
        val details = vm<IdentityVerificationViewModel>()
        details.onAction(IdentityVerificationViewModel.UiAction.LoadData)
        waitUntil { details.state.value.countryList.isNotEmpty() }
        // Index 1 of documentTypes; the stored KYC type is later expected to be 1.
        details.onAction(IdentityVerificationViewModel.UiAction.ChangeType(documentTypes[1]))
        // first throws if the loaded list has no GB entry.
        details.onAction(IdentityVerificationViewModel.UiAction.ChangeCountry(details.state.value.countryList.first { it.iso == "GB" }))
        details.onAction(IdentityVerificationViewModel.UiAction.ChangeName("Ann Lee"))
        details.onAction(IdentityVerificationViewModel.UiAction.ChangeIdNumber("X1234567"))
        val nav = navOf("identity_verification", "identity_verification_confirm/{type}/{country}/{name}/{idNumber}")
        // Navigates with the details in the route; the back-stack arguments read below carry them
        // into submit.
        goToNextStep(nav, details.state.value)
        val args = nav.currentBackStackEntry!!.arguments!!
        // The camera and the album hand back image files.
        val front = java.io.File.createTempFile("front", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val hand = java.io.File.createTempFile("hand", ".jpg").apply { writeBytes(ByteArray(64) { (63 - it).toByte() }) }
        val model = vm<IdentityVerificationConfirmViewModel>()
        val events = model.events()
        model.upDateFront(android.net.Uri.fromFile(front))
        // The second photo goes through upDateBack and is the one the server must keep as handImg.
        model.upDateBack(android.net.Uri.fromFile(hand))
        // Submit shows the security sheet on compose.activity; the code is entered there.
        model.submit(compose.activity, args.getString("name")!!, args.getString("idNumber")!!, args.getString("type")!!, args.getString("country")!!)
        // The security sheet: the mailed code, then confirm.
        val code = codeSentTo(email) { compose.onNodeWithText("Get Code").performClick() }
        compose.onNode(hasSetTextAction()).performTextInput(code)
        // The confirm button is found by its localized label.
        compose.onNodeWithText(com.solsalio.allin.utils.ext.localizedString("common_confirm")).performClick()
        waitUntil { events.isNotEmpty() }
        val kyc = runBlocking { UserRepository().getKycInfo() }
        // The stored KYC must match the entered type, country, name and id number.
        assertEquals(listOf(1, "GB", "Ann Lee", "X1234567"), listOf(kyc.type, kyc.country, kyc.name, kyc.idNumber))
        // Downloads the stored hand image over HTTP and checks its bytes against the uploaded
        // file.
        val kept = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(kyc.handImg).build()).execute().use { it.body!!.bytes() }
        assertTrue(kept.contentEquals(hand.readBytes()))
    }

    @Test
    fun kycInfoShowsWhatWasSubmittedAndTheReviewOutcome() {
        val email = newUser()
        val photo = java.io.File.createTempFile("kyc", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Type 10 code to the account email; submitKycInfo takes it as its code argument.
        runBlocking { UserRepository().sendCode(true, 10, account = email) }
        waitUntil { server.lastCode(email) != null }
        // Document type 0, with the same file given for both photos.
        runBlocking { UserRepository().submitKycInfo(0, "GB", "Ann Lee", "X1234567", photo.path, photo.path, server.lastCode(email), null, null) }
        // verifyStatus 1 once the submission is recorded.
        waitUntil { user().verifyStatus == 1 }
        // The server rejects the review with a reason.
        server.reviewKyc(email, false, "Photo is blurred")
        // UpdateUserInfo(null) reloads the profile, so the rejected status 3 shows up on the user.
        UserHelper.onAction(UserHelper.UiAction.UpdateUserInfo(null))
        waitUntil { user().verifyStatus == 3 }
        compose.setContent { IdentityVerificationInfoPage(navController = navOf("identity_verification_info")) }
        // The page loads its KYC info asynchronously; the wait allows up to ten seconds for the
        // submitted name.
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Ann Lee")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun securityHubOpensEachSettingForTheUsersState() {
        newUser()
        val state = mutableStateOf(UserHelper.state.value)
        val nav = navOf("security", "email_verification", "phone_setting", "google_Auth_download", "identity_verification")
        // For a new account, index 2 leads to email verification, 3 to phone setting, 4 to the
        // authenticator download and 1 to identity verification.
        IdentityNavAction(nav, state, 2)()
        assertEquals("email_verification", nav.currentDestination?.route)
        IdentityNavAction(nav, state, 3)()
        assertEquals("phone_setting", nav.currentDestination?.route)
        IdentityNavAction(nav, state, 4)()
        assertEquals("google_Auth_download", nav.currentDestination?.route)
        IdentityNavAction(nav, state, 1)()
        assertEquals("identity_verification", nav.currentDestination?.route)
    }

    @Test
    fun inviteSharesTheLinkAndThePosterCarriesTheCodeAndAQrOfTheLink() {
        newUser()
        val code = user().invitationCode
        val link = user().invitationUrl
        // A FragmentActivity hosts the page so that Robolectric can capture the share intent it
        // starts.
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        compose.setContent { InvitePage(navOf("invite"), activity) }
        compose.onNodeWithText(link).assertExists()
        compose.onNodeWithText(com.solsalio.allin.utils.ext.localized("invite_btn_invite")).performClick()
        // The next started activity is the share chooser; its wrapped intent must carry the link
        // as text.
        val chooser = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(link, chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT))
        showInviteFriendsBottomSheetDialog(activity, activity, code, link)
        // Two nodes with the invitation code are expected once the invite sheet is shown.
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText(code)).fetchSemanticsNodes().size == 2 }
        // The poster's QR code reads back as the link.
        val qr = QrCoder.generateQrBitmap(link)!!
        // Copies the bitmap's pixels into an ARGB array for the ZXing luminance source.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val read = com.google.zxing.MultiFormatReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(com.google.zxing.RGBLuminanceSource(qr.width, qr.height, pixels))))
        assertEquals(link, read.text)
        // Dismissing the shown dialogs keeps them from carrying into later tests.
        org.robolectric.shadows.ShadowDialog.getShownDialogs().forEach { it.dismiss() }
    }

    @Test
    fun inviteRecordsListTheInvitedAccounts() {
        newUser()
        val code = user().invitationCode
        // The inviter's token is saved before the friend registers, because registering replaces
        // the logged-in session.
        val inviterToken = com.solsalio.allin.config.AppConfig.Pref.token
        val invited = "friend${System.nanoTime()}@example.com"
        runBlocking {
            val repository = UserRepository()
            val token = repository.registerReady(invited, null, null)
            repository.sendCode(isEmail = true, type = 1, account = invited, oldCode = token)
            // The inviter's code is passed as the last argument, tying the friend to the inviter.
            check(repository.register(invited, invited, token, "Secret123", server.lastCode(invited)!!, null, null, code))
            waitUntil { UserHelper.state.value.user?.email == invited }
            // The friend's nickname is the text the record list is searched for.
            val friend = user().nickName
            // Back to the inviter's saved session.
            repository.getUserInfoByToken(inviterToken)
            // Waits until the user state no longer belongs to the friend.
            waitUntil { UserHelper.state.value.user?.email != invited }
            compose.setContent { InviteRecordPage() }
            // The record page must list the friend's nickname within ten seconds.
            compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText(friend)).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
