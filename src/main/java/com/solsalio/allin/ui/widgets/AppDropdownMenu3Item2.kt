/*
 * Declares a private composable row-scope lambda whose only content is a Spacer 8 dp wide, which
 * puts a fixed horizontal gap in a row.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val AppDropdownMenu3Item2: @Composable RowScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
}
