/*
 * Renders one tappable currency row for the selection sheet. The list and the dialog are fixed at
 * construction, and each call draws the entry at the given index. Tapping the row sends a
 * ChangeCurrencyRate action to ConfigHelper and then dismisses the dialog.
 */
package com.solsalio.allin.ui.dialog.assets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.data.CurrencyRate
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.google.android.material.bottomsheet.BottomSheetDialog

class CurrencyItemContent(
    private val items: List<CurrencyRate>,
    private val dialog: BottomSheetDialog
) {

    /**
     * index must be a valid position in items, or the lookup throws. The sheet only passes indices
     * below the list size.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val itemValue = items[index]
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(height = 36.dp)
            .clickable {
                // Saves the chosen rate before dismissing, so the choice is stored even though
                // the sheet closes.
                ConfigHelper.onAction(ConfigHelper.UiAction.ChangeCurrencyRate(itemValue))
                dialog.dismiss()
            }
            .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the rate's symbol is displayed. The fixed 36dp row height keeps every entry the
            // same size.
            Text(
                text = itemValue.symbol,
                style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
            )
        }
    }
}
