/*
 * Supplies the guess page body as a stored composable lambda: a full-size column stacking
 * LayoutHeader, a HeightSpacer(26) gap and LayoutContent, from the top and start-aligned.
 */
package com.solsalio.allin.ui.page.guess

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.solsalio.allin.ui.widgets.HeightSpacer

object GuessPageComposables {
    val guessPageContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            LayoutHeader()
            HeightSpacer(26)
            LayoutContent()
        }
    }
}
