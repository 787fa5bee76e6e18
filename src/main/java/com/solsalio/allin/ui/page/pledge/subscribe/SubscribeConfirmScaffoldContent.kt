/*
 * Supplies the body of the subscribe confirmation screen as a composable lambda whose receiver is
 * BoxWithConstraintsScope, so it fits a slot that runs its content inside that scope. A thin 1.dp
 * divider sits above a scrolling column that calls SubscribeConfirmContent and then
 * RaiseAmountSection.
 */
package com.solsalio.allin.ui.page.pledge.subscribe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.HeightSpacer

// Content of the subscribe confirm page's AppScaffold
internal val SubscribeConfirmScaffoldContent: @Composable BoxWithConstraintsScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider is outside the scrolling column, so it stays fixed while the sections below
        // it scroll.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = AppTheme.colors.boxGrayStart),
        )
        // rememberScrollState keeps the scroll offset across recompositions of this lambda.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeightSpacer(30.dp)
            SubscribeConfirmContent()
            HeightSpacer(30.dp)
            RaiseAmountSection()
            // This trailing spacer keeps the last section clear of the bottom edge when the column
            // is scrolled to the end.
            HeightSpacer(30.dp)
        }
    }
}
