/*
 * Declares a composable whose body is empty, so it draws nothing.
 */
package com.solsalio.allin.ui.page.guess

import androidx.compose.runtime.Composable

@Composable
internal fun itemNotifyHeadlineEffect() {
}
