package com.solsalio.allin.ui.page.flash

import com.solsalio.allin.data.FlashPosition

/** Default content type for a position item: none. */
class LayoutPositionNullKey : (FlashPosition) -> Any? {
    /**
     * Every item gets the same null content type, whatever the position.
     */
    override fun invoke(item: FlashPosition): Any? = null
}
