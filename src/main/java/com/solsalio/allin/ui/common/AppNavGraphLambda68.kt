/*
 * Decodes the "verifyData" route argument from JSON into a VerifyData and renders VerifyCodePage
 * with it, or draws nothing if the entry has no arguments.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.ui.page.account.verify.VerifyCodePage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class AppNavGraphLambda68 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val arguments = backStackEntry.arguments
        if (arguments != null) {
            // The value arrives as a JSON string, so the caller must store a Gson-serialized
            // VerifyData under this key.
            val json: String = arguments.getString("verifyData", "")
            // The anonymous TypeToken subclass supplies the exact VerifyData type, and the cast is
            // needed because fromJson is called with Any?.
            VerifyCodePage(
                data = Gson().fromJson<Any?>(json, object : TypeToken<VerifyData>() {}.type) as VerifyData,
            )
        }
    }

    companion object {
        val INSTANCE = AppNavGraphLambda68()
    }
}
