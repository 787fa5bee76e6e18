/*
 * Exposes both spot order row lambdas to list callers by pointing at the values held in the two
 * internal item objects.
 */
package com.solsalio.allin.ui.page.spot.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.data.SpotTradeOrder

object SpotOrderPageComposables {
    /**
     * It holds the same lambda reference, not a wrapper, so every caller shares one instance.
     */
    val spotOrderItemContent: @Composable LazyItemScope.(SpotOrder) -> Unit =
        SpotOrderItemLambda.spotOrderItemLambda
    val spotTradeOrderItemContent: @Composable LazyItemScope.(SpotTradeOrder) -> Unit =
        SpotTradeOrderItemLambda.spotTradeOrderItemLambda
}
