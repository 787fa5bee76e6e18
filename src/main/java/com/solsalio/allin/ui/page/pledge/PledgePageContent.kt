/*
 * Lays out the pledge page as one vertically scrolling column that fills the available space and
 * is padded for the system bars. The action, identity and value-row sections are stacked in that
 * order. Spacers of height 38 and 44 sit between them, and one of 50 follows the last section.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.HeightSpacer

val PledgePageContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.rewardBackground)
            .windowInsetsPadding(WindowInsets.systemBars)
            .verticalScroll(rememberScrollState())) {
            LayoutActionSection()
            HeightSpacer(height = 38)
            LayoutIdentitySection()
            HeightSpacer(height = 44)
            LayoutValueRows()
            // This trailing spacer leaves room below the value rows at the end of the scroll.
            HeightSpacer(height = 50)
        }
}
