/*
 * Shows the memes market as a LazyColumn that fills the available size. It hands the spot state,
 * the market state and the nav controller to MemesListContent, which serves as the column's
 * content.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.SpotHelper

/**
 * File: MemesLayoutContent.kt
 * Package: com.solsalio.allin.ui.page.market
 */
internal class MemesLayoutContent(private val spotState: MutableState<SpotHelper.ViewState>, private val marketState: MutableState<MarketViewModel.ViewState>, private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        // The MutableState holders are passed on as they are, not their current values.
        LazyColumn(modifier = Modifier.fillMaxSize(), content = MemesListContent(spotState, marketState, navController))
    }
}
