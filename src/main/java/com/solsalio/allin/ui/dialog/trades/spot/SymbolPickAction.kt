/*
 * Handles a picked symbol by sending SpotHelper a ChangeSymbol event with the symbol and 2, then
 * dismissing the bottom sheet.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.ui.helper.SpotHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.jvm.functions.Function1

class SymbolPickAction(
    private val dialog: BottomSheetDialog
) : Function1<String, Unit> {

    override fun invoke(symbol: String) {
        SpotHelper.setEvent(SpotHelper.ViewEvent.ChangeSymbol(symbol, 2))
        dialog.dismiss()
    }
}
