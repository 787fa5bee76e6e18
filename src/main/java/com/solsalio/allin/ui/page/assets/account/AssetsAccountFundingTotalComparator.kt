/*
 * Sorts funding assets largest total first: for totals 5 and 2, compareValues(2, 5) is below zero,
 * so 5 comes ahead.
 */
package com.solsalio.allin.ui.page.assets.account

import com.solsalio.allin.data.AssetInfo

class AssetsAccountFundingTotalComparator: Comparator<AssetInfo> {
    override fun compare(o1: AssetInfo, o2: AssetInfo): Int {
        return compareValues(o2.total, o1.total)
    }
}
