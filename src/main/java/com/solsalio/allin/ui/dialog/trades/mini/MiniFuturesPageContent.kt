/*
 * Renders one page of the mini futures pager by its index. Both sheets read the search text shared
 * with the sheet's search field, so each edit recomposes the visible page with the new query.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.android.material.bottomsheet.BottomSheetDialog

@Suppress("FunctionName")
internal class MiniFuturesPageContent(
    val dialog: BottomSheetDialog,
    val state: MutableState<String>
) : @Composable (PagerScope, Int) -> Unit {

    // Page 0 is the favorites tab, any other page the mini futures tab.
    @Composable
    override fun invoke(
        p1: PagerScope,
        p2: Int,
    ) {
        when (p2) {
            0 -> {
                MiniFuturesLayoutSheet(state.value, dialog)
            }

            else -> {
                // Every index other than 0 lands here, so a pager with more than two pages would
                // repeat the mini futures sheet.
                MiniFuturesMarketSheet(state.value, dialog)
            }
        }
    }
}
