/*
 * Navigation destination content that turns the JSON loginData argument into a LoginData object
 * with Gson and opens the login page with it; nothing is shown without an arguments bundle.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.LoginData
import com.solsalio.allin.ui.page.account.login.LoginPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 登录
 */
internal val loginWithDataScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val bundle = backStackEntry.arguments
    if (bundle != null) {
        // A missing loginData key falls back to an empty string.
        val json: String = bundle.getString("loginData", "")
        // The anonymous TypeToken gives Gson the target type to build.
        val loginData = Gson().fromJson<LoginData>(json, object : TypeToken<LoginData>() {}.type)
        LoginPage(loginData)
    }
}
