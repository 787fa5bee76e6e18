package com.solsalio.allin

import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.helper.UserHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new user registers with the code that the stand-in mails, and is logged in. */
@RunWith(RobolectricTestRunner::class)
class RegisterLoginTest {

    @Test
    fun registerWithTheMailedCodeLogsIn() = runBlocking {
        TestExchange.url
        val email = "new${System.nanoTime()}@example.com"
        val repository = UserRepository()
        val token = repository.registerReady(email, null, null)
        repository.sendCode(isEmail = true, type = 1, account = email, oldCode = token)
        val code = TestExchange.server.lastCode(email)!!
        assertTrue(repository.register(email, email, token, "Secret123", code, null, null, null))
        assertTrue(AppConfig.Pref.isLogin)
        waitUntil { UserHelper.state.value.user != null }
        assertEquals(email, UserHelper.state.value.user?.email)
    }
}
