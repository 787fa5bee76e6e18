/*
 * Composable lambda with a BoxScope receiver that emits no content inside it.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

val TabPageLambda1: @Composable BoxScope.() -> Unit = {}
