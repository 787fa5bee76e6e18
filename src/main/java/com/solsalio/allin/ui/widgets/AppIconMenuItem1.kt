/*
 * Declares a private composable row-scope lambda that only calls WidthSpacer(5).
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

private val AppIconMenuItem1: @Composable RowScope.() -> Unit = {
                WidthSpacer(5)
            }
