/*
 * Emits the memes market list into a lazy list: one MemesHeader item, then a SpotItem for each
 * spot ticker that passes isMemeExt. The tickers are ordered by the market state's four sort
 * fields, and any value other than -1 or 1 skips that field.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.SpotHelper

class MemesListContent(
    val spotState: MutableState<SpotHelper.ViewState>,
    val marketState: MutableState<MarketViewModel.ViewState>,
    val navController: NavHostController,
) : Function1<LazyListScope, Unit> {

    override operator fun invoke(lazyListScope: LazyListScope) {
        var memesList = spotState.value.tickers.toList().filter { it.isMemeExt() }
        // The sort steps run in sequence and sortedWith is stable, so the last non-zero field sets
        // the order; with priceSort 1 and turnoverSort -1, turnover order wins and price order
        // only survives among equal turnovers.
        memesList = when(marketState.value.priceSort) {
            -1 -> memesList.sortedWith(MemesPriceDescending())
            1 -> memesList.sortedWith(MemesPriceAscending())
            else -> memesList
        }
        memesList = when(marketState.value.changeSort) {
            -1 -> memesList.sortedWith(MemesChangeAscending())
            1 -> memesList.sortedWith(MemesChangeDescending())
            else -> memesList
        }
        memesList = when(marketState.value.volumeSort) {
            -1 -> memesList.sortedWith(MemesVolumeAscending())
            1 -> memesList.sortedWith(MemesVolumeDescending())
            else -> memesList
        }
        memesList = when(marketState.value.turnoverSort) {
            -1 -> memesList.sortedWith(MemesTurnoverAscending())
            1 -> memesList.sortedWith(MemesTurnoverDescending())
            else -> memesList
        }
        lazyListScope.item {
            MemesHeader(spotState, marketState)
        }

        // With no matching tickers, only the header item is shown.
        lazyListScope.items(memesList.size, contentType = MemesContentType(memesList)) {
            SpotItem(memesList[it], navController = navController)
        }
    }
}
