/*
 * Draws one spot order row with its price precision and a divider, or nothing when other markets
 * are hidden and the order belongs to another symbol.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.theme.AppTheme

class SpotPageLayoutOrder4Item(
    private val viewModel: SpotViewModel,
    private val viewState: MutableState<SpotViewModel.ViewState>,
    private val helperState: MutableState<SpotHelper.ViewState>
) {
    @Composable
    operator fun LazyItemScope.invoke(order: SpotOrder) {
        // Returning early emits neither the row nor the divider; with no ticker loaded, the
        // comparison is against null.
        if (viewState.value.isHideOtherMarket && order.symbol != viewState.value.tickerData?.symbol) {
            return
        }


        // Precision comes from the helper ticker with the same symbol; with no match, for example
        // a symbol absent from the list, frmFixed is 2 and toFixed is 4.
        val frmFixed =
            helperState.value.tickers.firstOrNull { it.symbol == order.symbol }?.frmFixed ?: 2
        val toFixed =
            helperState.value.tickers.firstOrNull { it.symbol == order.symbol }?.toFixed ?: 4
        SpotOrderItem(order, frmFixed, toFixed) {
            viewModel.validateOrder(order)
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppTheme.currentColors().itemDivider)
        )
    }
}
