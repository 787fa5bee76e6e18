package com.solsalio.allin.ui.page.spot

import com.solsalio.allin.data.SpotAsset

class SpotPageItemsDefault3(
    private val list: ArrayList<SpotAsset>
): (
    Int
) -> Any? {
    // The item is read, but every asset shares the same content type
    override fun invoke(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException here.
        list[index]
        return null
    }
}
