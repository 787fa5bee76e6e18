/*
 * Reads the spot item at a numeric index, discards it, and always returns null.
 */
package com.solsalio.allin.ui.page.assets.account

import com.solsalio.allin.data.SpotAsset

class AssetsAccountSpotItemsLambda(private val items: List<SpotAsset>): (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        items[(index as Number).toInt()]
        return null
    }
}
