/*
 * Binds a coin to a coin callback as a no-argument function that calls the callback with that
 * coin.
 */
package com.solsalio.allin.ui.page.assets.search

import com.solsalio.allin.data.AssetCoin

class CoinClickAction(
    private val onClick: (AssetCoin) -> Unit,
    private val coin: AssetCoin
) : () -> Unit {
    override fun invoke() {
        val cb = onClick
        cb.invoke(coin)
    }
}
