/*
 * Draws one asset row: reads the asset at the index from the shared list and shows its coin name
 * with the current side.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.SpotAsset

class SpotPageItemsDefault4(
    private val state: MutableState<SpotViewModel.ViewState>,
    private val list: ArrayList<SpotAsset>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        CoinItem(list[index].coinName,state.value.side)
    }
}
