/*
 * Builds the withdraw address list in two steps. First it adds one row per address, with the row
 * content and content type taken from helpers built on the same address list. Then it appends a
 * single footer item built from that list. The currency, the dialog and the delete, edit and pick
 * callbacks are passed straight to the row helper.
 */
package com.solsalio.allin.ui.dialog.assets

import androidx.compose.foundation.lazy.LazyListScope
import com.solsalio.allin.ui.page.assets.withdraw.detail.AddressEditCallback
import com.solsalio.allin.ui.page.assets.withdraw.detail.AddressDeleteCallback
import com.solsalio.allin.ui.page.assets.withdraw.detail.AddressPickCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.Unit
import kotlin.jvm.functions.Function1

/** Fills the withdraw address list: one row per address, then a trailing item. */
class WithdrawAddressListContent(
    private val addresses: List<*>,
    private val currency: String,
    private val listener: AddressDeleteCallback,
    private val dialog: BottomSheetDialog,
    private val controller: AddressEditCallback,
    private val selector: AddressPickCallback
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val addressContentTypes = AssetsWithdrawAddressContentTypes(addresses)
        val addressBlock = AssetsWithdrawAddressContent(
            addresses = addresses,
            currency = currency,
            listener = listener,
            dialog = dialog,
            controller = controller,
            selector = selector
        )

        // Rows are keyed by position because key is null, and with an empty address list no rows
        // are added.
        scope.items(
            count = addresses.size,
            key = null,
            contentType = addressContentTypes,
            itemContent = addressBlock
        )

        // The footer is emitted after the rows, even when the list is empty, so it always sits
        // below the last address.
        scope.item {
            AssetsWithdrawAddressFooter(addresses)
        }
    }
}
