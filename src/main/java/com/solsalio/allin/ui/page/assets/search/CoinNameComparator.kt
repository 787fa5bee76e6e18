/*
 * Orders coin groups by the name of each group's first coin in natural String order; an empty
 * group throws.
 */
package com.solsalio.allin.ui.page.assets.search

import com.solsalio.allin.data.AssetCoin
import kotlin.comparisons.compareValues

class CoinNameComparator<T> : Comparator<List<AssetCoin>> {
    override fun compare(a: List<AssetCoin>, b: List<AssetCoin>): Int {
        return compareValues(a.first().coinName, b.first().coinName)
    }
}
