/*
 * Composable lambda with no parameters that emits nothing when invoked.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Composable

val ScaffoldContentLambda1: @Composable () -> Unit = {}
