/*
 * Maps an index to nothing; every call throws NullPointerException.
 */
package com.solsalio.allin.ui.page.spot

class SpotPageItemsDefault2(
): (
    Int
) -> Any {
    override fun invoke(index: Int) = throw NullPointerException()
}
