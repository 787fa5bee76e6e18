/*
 * Composable lambda that adds no content to the composition when called.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Composable

val TabLambda: @Composable () -> Unit = {}
