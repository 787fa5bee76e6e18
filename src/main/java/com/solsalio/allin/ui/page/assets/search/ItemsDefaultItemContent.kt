/*
 * Reads the coin at the given index and returns null; an index outside coins throws.
 */
package com.solsalio.allin.ui.page.assets.search

import com.solsalio.allin.data.AssetCoin

public class ItemsDefaultItemContent(private val coins: List<AssetCoin>) : Function1<Any, Any?> {
    override fun invoke(index: Any): Any? {
        val idx = (index as Number).toInt()
        coins[idx]
        return null
    }
}
