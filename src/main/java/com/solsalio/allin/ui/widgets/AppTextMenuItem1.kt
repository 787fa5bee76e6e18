/*
 * Declares a private composable row-scope lambda that calls WidthSpacer(5) and then builds a 14 sp
 * TextStyle in the current theme's primary text color.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import com.solsalio.allin.ui.theme.AppTheme

private val AppTextMenuItem1: @Composable RowScope.() -> Unit = {
                WidthSpacer(5)
                val textStyle = TextStyle(
                    color = AppTheme.currentColors.textPrimary,
                    fontSize = 14.sp
                )
            }
