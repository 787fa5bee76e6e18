/*
 * Navigation destination that copies four string arguments from the entry into the identity
 * confirmation page's input parameters; without an arguments bundle, nothing is drawn.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.account.identity.confirm.IdentityVerificationConfirmPage

/**
 * AppNavGraph 组件.
 */
internal val AppNavGraphLambda64: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  // 身份验证 确认信息
  it.arguments?.run {
    // Each missing key falls back to an empty string, so the page gets empty text rather than
    // null.
    val type = getString("type", "")
    val country = getString("country", "")
    val name = getString("name", "")
    val idNumber = getString("idNumber", "")
    IdentityVerificationConfirmPage(
      documentTypeInput = type,
      countryInput = country,
      nameInput = name,
      idNumberInput = idNumber,
    )
  }
}
