/*
 * Navigation destination that reads a bind flag and a JSON-encoded VerifyData from the entry's
 * arguments and passes both to the Google authenticator setting page; with no arguments bundle,
 * nothing is drawn.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.ui.page.account.security.google.setting.GoogleAuthSettingPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda60: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 谷歌验证码修改绑定
  it.arguments?.run {
    // A missing isBind key reads as false, which the page then receives as enabled.
    val isBind = getBoolean("isBind")
    val data = Gson().fromJson<VerifyData>(getString("verifyData", ""), object : TypeToken<VerifyData>() {}.type)
    GoogleAuthSettingPage(enabled = isBind, verifyData = data)
  }
}
