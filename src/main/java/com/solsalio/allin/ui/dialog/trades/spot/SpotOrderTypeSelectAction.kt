package com.solsalio.allin.ui.dialog.trades.spot

import com.google.android.material.bottomsheet.BottomSheetDialog

/** An option of the order type sheet: hands its index (0 limit, 1 market) on and closes the sheet. */
class SpotOrderTypeSelectAction(
    private val onSelect: (Int) -> Unit,
    private val dialog: BottomSheetDialog,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        onSelect(index)
        dialog.dismiss()
    }
}
