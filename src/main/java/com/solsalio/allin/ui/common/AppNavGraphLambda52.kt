/*
 * Navigation destination that shows the forgotten-password setting page, fed by a VerifyData
 * object decoded from the entry's JSON argument; with no arguments bundle, nothing is drawn.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.ui.page.account.forget.setting.ForgetPasswordSettingPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda52: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 忘记密码
  it.arguments?.run {
    // A missing verifyData key is read as an empty string before decoding.
    val data = Gson().fromJson<VerifyData>(getString("verifyData", ""), object : TypeToken<VerifyData>() {}.type)
    ForgetPasswordSettingPage(data)
  }
}
