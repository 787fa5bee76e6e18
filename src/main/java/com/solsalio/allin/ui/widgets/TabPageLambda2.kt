/*
 * Composable lambda that takes an Int, ignores it and emits nothing.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Composable

val TabPageLambda2: @Composable (Int) -> Unit = { _ -> }
