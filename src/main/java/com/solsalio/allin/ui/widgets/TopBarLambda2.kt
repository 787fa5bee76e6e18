/*
 * Composable lambda with an empty body, so calling it draws nothing.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Composable

val TopBarLambda2: @Composable () -> Unit = {}
