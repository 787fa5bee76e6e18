// Stand-in for the maker's unserved chart library (com.solsalio.kline): one open flash order the
// flash chart marks at its opening price.
package com.solsalio.kline.data

data class FlashOrder(
    /** Opening price, where the order's tag sits. */
    val price: Double,
    /** Amount with its currency, as shown on the tag (e.g. "10 USDT"). */
    val amount: String,
    /** Seconds left, as shown on the tag (e.g. "30s"). */
    val time: String,
    /** True for a buy (up) order, false for a sell. */
    val isBuy: Boolean,
)
