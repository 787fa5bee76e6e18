/*
 * Declares a composable lambda that throws NullPointerException whenever it is invoked.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.Composable

val ConstraintLayoutContent: @Composable () -> Unit = { throw NullPointerException() }
