/*
 * Calls repositories against the test exchange server and checks three outcomes. A success returns
 * the data, a not-logged-in reply throws NoLoginException and logs the user out, and an error code
 * throws HttpResultException with the server's message. Login state is read from AppConfig.Pref.
 */
package com.solsalio.allin

import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.utils.ext.HttpResultException
import com.solsalio.allin.utils.ext.NoLoginException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The response wrapper's branches as LaunchExt handles them, against the exchange stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkResponseTest {

    @Before
    fun exchange() {
        // Read only for its getter's side effect, before each test.
        TestExchange.url
    }

    @Test
    fun successGivesTheData() = runBlocking {
        assertEquals("1.1.12", CommonRepository().fetchVersionInfo()?.version)
    }

    @Test
    fun notLoggedInThrowsAndLogsOut() {
        // A token the server will not accept, so the next call gets the not-logged-in reply.
        AppConfig.Pref.token = "expired"
        assertThrows(NoLoginException::class.java) { runBlocking { UserRepository().refreshUserInfo() } }
        // The logout is checked by waiting rather than at once, so it is not assumed to finish
        // before the exception reaches the caller.
        waitUntil { !AppConfig.Pref.isLogin }
    }

    @Test
    fun errorCodeThrowsTheServerMessage() {
        val e = assertThrows(HttpResultException::class.java) {
            // A failed login with a wrong password; the null arguments are left out of the
            // request.
            runBlocking { UserRepository().loginState("demo@example.com", null, null, "Wrong123", null) }
        }
        assertEquals("The account or password is wrong", e.message)
        // The failed login must not leave the user logged in.
        assertFalse(AppConfig.Pref.isLogin)
    }
}
