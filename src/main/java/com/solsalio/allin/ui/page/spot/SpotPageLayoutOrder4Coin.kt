/*
 * Draws the current ticker's to coin and then its frm coin with the current side, skipping either
 * one when the ticker or that field is null.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SpotPageLayoutOrder4Coin(
    private val viewState: MutableState<SpotViewModel.ViewState>
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        viewState.value.tickerData?.to?.let {
            CoinItem(it,viewState.value.side)
        }
        viewState.value.tickerData?.frm?.let {
            CoinItem(it,viewState.value.side)
        }
    }
}
