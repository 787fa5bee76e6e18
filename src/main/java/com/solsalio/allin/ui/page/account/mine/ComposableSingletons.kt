/*
 * Holds one composable lambda as a shared value; it must run inside a BoxWithConstraintsScope and
 * stacks its children top-to-bottom, start-aligned, across the full width.
 */
package com.solsalio.allin.ui.page.account.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.solsalio.allin.ui.theme.AppTheme

object ComposableSingletons {
    /**
     * The lambda is a val on this nested object, so every caller reuses the same instance.
     */
    object MinePageKt {
        // Content of the mine page scaffold: header, a divider line, then the menu list
        val composableLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
            Column(
                Modifier.fillMaxWidth(1.0f),
                Arrangement.Top,
                Alignment.Start,
            ) {
                drawProfileHeader()
                // Padding comes before height and background, so the spacer takes 49dp of height
                // (24 + 1 + 24), and the divider colour fills only the inner 1dp strip, inset 16dp
                // from each side.
                Spacer(
                    Modifier
                        .padding(16.dp, 24.dp)
                        .fillMaxWidth(1.0f)
                        .height(1.dp)
                        .background(AppTheme.colors.divider, RectangleShape)
                )
                drawMenuList()
            }
        }
    }
}
