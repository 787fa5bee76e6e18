/*
 * Draws the default tab indicator at the first tab position, whichever tab is selected.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Composable

internal class FirstTabIndicatorLambda {
    @Composable
    operator fun invoke(tabPositions: List<TabPositionEx>) {
        TabRowDefaultsEx.TabIndicator(
            modifier = TabRowDefaultsEx.tabIndicatorOffsetEx(tabPositions[0]),
        )
    }
}
