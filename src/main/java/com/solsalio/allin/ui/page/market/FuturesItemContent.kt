/*
 * Supplies the content for one futures list item. It takes the market at the given index, looks up
 * the entry in futuresState with the same name, and renders FuturesMarketRow with a
 * FuturesNavigateAction bound to navController.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper

class FuturesItemContent(
    private val markets: List<FuturesMarketState>,
    private val navController: NavHostController,
    private val futuresState: MutableState<FuturesHelper.ViewState>
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val market = markets[index]
        // first throws NoSuchElementException when no entry matches. Every market in markets
        // therefore needs a same-named entry in futuresState.
        val marketData = futuresState.value.markets.first {
            it.name == market.market
        }
        FuturesMarketRow(market, marketData, FuturesNavigateAction(navController))
    }

}
