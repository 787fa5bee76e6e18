/*
 * Supplies the content for one spot list item by taking the ticker at the given index and
 * rendering SpotTickerRow. Navigation goes through a SpotNavigateAction built from navController,
 * and the scope parameter is not used.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.solsalio.allin.data.SpotTickerData

class SpotItemContent(
    private val list: List<SpotTickerData>,
    private val navController: NavHostController,
) : @Composable LazyItemScope.(index: Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val tickerData = list[index]
        SpotTickerRow(tickerData, SpotNavigateAction(navController))
    }

}
