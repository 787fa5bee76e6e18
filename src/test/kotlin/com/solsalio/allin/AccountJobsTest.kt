/*
 * Drives the account view models through password login with a mailed code, a wrong code,
 * registration, password reset, account switching and logout against TestExchange.server, then
 * checks AppConfig.Pref and UserHelper. Each flow calls events() before sending actions, because
 * the list only gathers events sent after that call. It then waits for an event or for a rise in
 * the server's request count, and settle() runs main-looper work the reply left queued. loginStep
 * and verifyByMail chain into a full login, and the reset and logout tests reuse them.
 */
package com.solsalio.allin

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.User
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.page.account.forget.ForgetPasswordViewModel
import com.solsalio.allin.ui.page.account.forget.setting.ForgetPasswordSettingViewModel
import com.solsalio.allin.ui.page.account.login.LoginViewModel
import com.solsalio.allin.ui.page.account.mine.account.AccountViewModel
import com.solsalio.allin.ui.page.account.mine.info.UserInfoNavAction
import com.solsalio.allin.ui.page.account.register.RegisterViewModel
import com.solsalio.allin.ui.page.account.verify.VerifyCodeViewModel
import com.valnotec.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Events a view model sends from now on. */
fun <E : com.valnotec.base.IViewEvent> BaseViewModel<*, E>.events(): List<E> =
    mutableListOf<E>().also { list -> CoroutineScope(Dispatchers.Unconfined).launch { eventFlow.collect { list += it } } }

/** Asks the stand-in for a fresh code to [address] through [send], then returns it. */
fun codeSentTo(address: String, send: () -> Unit): String {
    // The code is asked for before anyone looks, so an earlier code to the same address would also
    // end the wait; each test registers a new address, so it has no earlier code.
    send()
    waitUntil { TestExchange.server.lastCode(address) != null }
    // Reads the code again after the wait saw it present, so the non-null assertion holds unless
    // the code is cleared between the two reads.
    return TestExchange.server.lastCode(address)!!
}

/** Lets the app finish handling an answer the stand-in has already given. */
fun settle() {
    // Gives work on other threads a fixed 300 ms, then runs what is queued on Robolectric's paused
    // main looper, where posted state updates and events would otherwise stay.
    Thread.sleep(300)
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
}

/** Account jobs A1 (login), A3 (forgot password), A4 (switch accounts), A5 (log out). */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * Only the access counts; the value is dropped. JUnit makes a new instance for each test, so
     * this runs before every test.
     */
    init { TestExchange.url }

    /**
     * Resolves T from Koin's global context; whether each call gives a fresh or shared instance
     * depends on that type's Koin definition.
     */
    private inline fun <reified T : Any> vm(): T = GlobalContext.get().get()

    private fun logOut() {
        // Logout runs asynchronously, so the wait below needs both the stored flag and the
        // in-memory user to clear before the next step starts.
        UserHelper.onAction(UserHelper.UiAction.Logout(false))
        waitUntil { !AppConfig.Pref.isLogin && UserHelper.state.value.user == null }
    }

    /** Runs the second step of a login or reset: asks for the code, types what was mailed. */
    private fun verifyByMail(data: com.solsalio.allin.data.VerifyData, email: String): List<VerifyCodeViewModel.ViewEvent> {
        val verify = vm<VerifyCodeViewModel>()
        // Subscribes before InitData so nothing sent during setup is missed; the list returned is
        // live and can still grow.
        val events = verify.events()
        verify.onAction(VerifyCodeViewModel.UiAction.InitData(data))
        val code = codeSentTo(email) { verify.onAction(VerifyCodeViewModel.UiAction.GetCode) }
        // Typing the full code is enough to send it; no separate submit action follows.
        verify.onAction(VerifyCodeViewModel.UiAction.CodeChanged(code))
        waitUntil { events.isNotEmpty() }
        return events
    }

    /** The first login step; null when the stand-in refused it (the request was answered, no event came). */
    private fun loginStep(email: String, password: String): LoginViewModel.ViewEvent.VerifyResult? {
        val login = vm<LoginViewModel>()
        val events = login.events()
        // A refused login sends no event, so a rise in login_state requests past this count is the
        // only sign the server has answered.
        val asked = TestExchange.server.requests("login_state")
        login.onAction(LoginViewModel.UiAction.ChangeAccount(email))
        login.onAction(LoginViewModel.UiAction.ChangePassword(password))
        login.onAction(LoginViewModel.UiAction.SubmitData("main"))
        waitUntil { events.isNotEmpty() || TestExchange.server.requests("login_state") > asked }
        // The request count can rise before the reply is handled; settling lets any VerifyResult
        // arrive, so a null really means a refusal.
        settle()
        // Any other event type fails the cast instead of returning null.
        return events.firstOrNull() as LoginViewModel.ViewEvent.VerifyResult?
    }

    @Test
    fun loginWithPasswordThenTheMailedCode() = runBlocking {
        val email = registerNewUser()
        // Registering leaves the user logged in, as the switch test's waits show, so logging out
        // lets the login start clean.
        logOut()
        // A wrong password gets no second step.
        assertEquals(null, loginStep(email, "Wrong1234"))
        val data = loginStep(email, "Secret123")!!.data!!
        // The second step asks for the mailed code only.
        assertEquals(setOf("EMAIL"), data.codeMap.keys)
        assertEquals(listOf(VerifyCodeViewModel.ViewEvent.VerifyResult), verifyByMail(data, email))
        waitUntil { UserHelper.state.value.user?.email == email }
        assertTrue(AppConfig.Pref.isLogin)
    }

    @Test
    fun wrongCodeDoesNotLogIn() = runBlocking {
        val email = registerNewUser()
        logOut()
        val verify = vm<VerifyCodeViewModel>()
        val events = verify.events()
        verify.onAction(VerifyCodeViewModel.UiAction.InitData(loginStep(email, "Secret123")!!.data!!))
        val code = codeSentTo(email) { verify.onAction(VerifyCodeViewModel.UiAction.GetCode) }
        val asked = TestExchange.server.requests("/login")
        // Picks a code sure to differ from the mailed one: "111111" when the mail held "000000",
        // otherwise "000000".
        verify.onAction(VerifyCodeViewModel.UiAction.CodeChanged(if (code == "000000") "111111" else "000000"))
        waitUntil { TestExchange.server.requests("/login") > asked }
        settle()
        // The list was subscribed before the code was typed, so an empty list means no success
        // event came.
        assertTrue(events.isEmpty())
        assertFalse(AppConfig.Pref.isLogin)
    }

    @Test
    fun registrationStopsAtAnAddressAlreadyTaken() = runBlocking {
        val taken = registerNewUser()
        val model = vm<RegisterViewModel>()
        val events = model.events()
        // As with login, a refusal sends no event, so the register_ready count shows the check was
        // answered.
        val asked = TestExchange.server.requests("register_ready")
        model.onAction(RegisterViewModel.UiAction.ChangeAccount(taken))
        model.onAction(RegisterViewModel.UiAction.ChangePassword("Secret123"))
        model.onAction(RegisterViewModel.UiAction.SubmitData)
        waitUntil { TestExchange.server.requests("register_ready") > asked }
        settle()
        assertTrue(events.isEmpty())
        // A free address goes on to the code step.
        model.onAction(RegisterViewModel.UiAction.ChangeAccount("free${System.nanoTime()}@example.com"))
        model.onAction(RegisterViewModel.UiAction.SubmitData)
        waitUntil { events.isNotEmpty() }
        assertEquals(1, (events[0] as RegisterViewModel.ViewEvent.VerifyResult).payload.codeType)
    }

    @Test
    fun forgottenPasswordIsReplacedAndTheOldOneStops() = runBlocking {
        val email = registerNewUser()
        logOut()
        val forget = vm<ForgetPasswordViewModel>()
        val forgetEvents = forget.events()
        forget.onAction(ForgetPasswordViewModel.UiAction.ChangeAccount(email))
        forget.onAction(ForgetPasswordViewModel.UiAction.SubmitData)
        waitUntil { forgetEvents.isNotEmpty() }
        val data = (forgetEvents[0] as ForgetPasswordViewModel.ViewEvent.VerifyResult).data
        // For a reset, the same verification step sends GotoForgetPasswordSetting, whose value
        // starts the new-password page.
        val next = (verifyByMail(data, email)[0] as VerifyCodeViewModel.ViewEvent.GotoForgetPasswordSetting).value
        val setting = vm<ForgetPasswordSettingViewModel>()
        val settingEvents = setting.events()
        // This model takes its actions through dispatch, not onAction.
        setting.dispatch(ForgetPasswordSettingViewModel.UiAction.InitData(next))
        setting.dispatch(ForgetPasswordSettingViewModel.UiAction.ChangePassword("Renewed456"))
        setting.dispatch(ForgetPasswordSettingViewModel.UiAction.ChangeRePassword("Renewed456"))
        setting.dispatch(ForgetPasswordSettingViewModel.UiAction.Submit)
        waitUntil { settingEvents.isNotEmpty() }
        // The old password is now refused and the new one reaches the code step.
        assertEquals(null, loginStep(email, "Secret123"))
        assertTrue(loginStep(email, "Renewed456") != null)
    }

    @Test
    fun switchesToASavedAccountUntilItsSessionEnds() = runBlocking {
        val first = registerNewUser()
        waitUntil { UserHelper.state.value.user?.email == first }
        val second = registerNewUser()
        waitUntil { UserHelper.state.value.user?.email == second }
        // Saved accounts sit in AppConfig.Pref.users as JSON; the TypeToken keeps the List<User>
        // type for Gson.
        val saved = Gson().fromJson<List<User>>(AppConfig.Pref.users, object : TypeToken<List<User>>() {}.type)
        val firstUser = saved.first { it.email == first }
        // Built directly rather than through Koin, with its own repository.
        val model = AccountViewModel(UserRepository())
        val events = model.events()
        model.onAction(AccountViewModel.UiAction.ToggleAccount(firstUser))
        waitUntil { events.isNotEmpty() }
        assertTrue(events[0] is AccountViewModel.ViewEvent.ResultSuccess)
        waitUntil { UserHelper.state.value.user?.email == first }
        // Switching also sets the current token to the one stored with that account.
        assertEquals(firstUser.token, AppConfig.Pref.token)
        // The saved token stops working once that session ends: the page goes back to login.
        UserRepository().logout()
        model.onAction(AccountViewModel.UiAction.ToggleAccount(firstUser))
        // The second toggle gives a second event, ResultExpired, instead of ResultSuccess.
        waitUntil { events.size == 2 }
        assertTrue(events[1] is AccountViewModel.ViewEvent.ResultExpired)
    }

    @Test
    fun logoutClearsTheTokenAndEndsTheSession() = runBlocking {
        registerNewUser()
        val token = AppConfig.Pref.token
        val nav = navOf("user_info", "main")
        // The profile page's log-out button.
        UserInfoNavAction(nav, 2)()
        assertEquals("main", nav.currentDestination?.route)
        waitUntil { !AppConfig.Pref.isLogin && UserHelper.state.value.user == null }
        // The old token can no longer fetch user info: the call throws.
        assertTrue(runCatching { UserRepository().getUserInfoByToken(token) }.isFailure)
    }
}
