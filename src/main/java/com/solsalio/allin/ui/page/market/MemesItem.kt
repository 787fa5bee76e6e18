/*
 * Keeps the spot tickers that pass isMemeExt and re-sorts them by each sort flag in the market
 * state. It shows EmptyState when no meme ticker remains. Both states must hold non-null values
 * when it composes, or the !! reads throw.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.utils.ext.stringRes

/**
 * File: MemesItem.kt
 * Package: com.solsalio.allin.ui.page.market
 */
internal class MemesItem(private val spotState: MutableState<SpotHelper.ViewState?>, private val marketState: MutableState<MarketViewModel.ViewState?>) {

    @Composable
    operator fun LazyItemScope.invoke() {
        var list = spotState.value!!.tickers.filter { it.isMemeExt() }
        // pairSort reads its sign the other way from the other three flags: -1 sorts symbols
        // descending and 1 sorts them ascending. Any other value leaves the order as it is.
        when (marketState.value!!.pairSort) {
            -1 -> {
                list = list.sortedByDescending { it.symbol }
            }
            1 -> {
                list = list.sortedBy { it.symbol }
            }
        }

        // Each stable sortedBy builds a new list, so a later sort decides the order and earlier
        // sorts only break ties. For example, with priceSort and changeSort both set, two tickers
        // with equal change keep their price order.
        when (marketState.value!!.turnoverSort) {
            -1 -> {
                list = list.sortedBy { it.amount }
            }
            1 -> {
                list = list.sortedByDescending { it.amount }
            }
        }

        when (marketState.value!!.priceSort) {
            -1 -> {
                list = list.sortedBy { it.price }
            }
            1 -> {
                list = list.sortedByDescending { it.price }
            }
        }

        when (marketState.value!!.changeSort) {
            -1 -> {
                list = list.sortedBy { it.change }
            }
            1 -> {
                list = list.sortedByDescending { it.change }
            }
        }

        // The check runs after filtering, so the flags never affect it.
        if (list.isEmpty()) {
            EmptyState(stringRes("common_no_data_yet"))
        }
    }
}
