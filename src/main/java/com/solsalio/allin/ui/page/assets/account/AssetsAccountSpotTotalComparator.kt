/*
 * Sorts spot assets largest total first by swapping the arguments passed to compareValues.
 */
package com.solsalio.allin.ui.page.assets.account

import com.solsalio.allin.data.SpotAsset

class AssetsAccountSpotTotalComparator: Comparator<SpotAsset> {
    override fun compare(o1: SpotAsset, o2: SpotAsset): Int {
        return compareValues(o2.total, o1.total)
    }
}
