/*
 * Declares a private composable column-scope lambda whose body is empty.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private val AppDropdownMenu3: @Composable ColumnScope.() -> Unit = {
}
