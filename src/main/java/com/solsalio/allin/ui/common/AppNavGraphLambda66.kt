/*
 * Navigation destination that decodes a VerifyData object from the entry's JSON argument and
 * passes it, with a route name from the same arguments, to the security verification page.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda66: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 安全验证
  it.arguments?.run {
    val data = Gson().fromJson<VerifyData>(getString("verifyData", ""), object : TypeToken<VerifyData>() {}.type)
    // 回退路由名
    val popRouteNane = getString("popBackRouteName", "")
    // When popBackRouteName is absent, nextRoute is an empty string.
    SecurityVerifyPage(data = data, nextRoute = popRouteNane)
  }
}
