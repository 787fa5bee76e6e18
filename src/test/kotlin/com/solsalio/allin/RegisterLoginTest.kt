package com.solsalio.allin

import com.solsalio.allin.config.AppConfig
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
        val email = registerNewUser()
        assertTrue(AppConfig.Pref.isLogin)
        waitUntil { UserHelper.state.value.user != null }
        assertEquals(email, UserHelper.state.value.user?.email)
    }
}
