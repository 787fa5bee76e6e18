/*
 * Builds a bottom-sheet picker with two bordered cards, one for limit orders and one for market
 * orders. The selectedType passed in only decides which card's border uses the primary color; any
 * other value leaves both with the plain border. Each card's click goes to a
 * SpotOrderTypeSelectAction built from onSelect, the dialog and a fixed index: 0 for the limit
 * card and 1 for the market card. So both the dialog and the callback reach whatever that action
 * does.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localized
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Invoked with the BottomSheetDialog that hosts it; it keeps no state of its own, so the highlight
 * changes only when a new instance is shown with a different selectedType.
 */
class SpotOrderTypeBottomSheetContent(
    // 1 highlights the limit option, 2 the market option
    private val selectedType: Int,
    private val onSelect: (Int) -> Unit,
) : @Composable (BottomSheetDialog) -> Unit {

    @Composable
    override fun invoke(dialog: BottomSheetDialog) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeightSpacer(12f)

            // Example: selectedType 1 gives the limit card the primary border and, through the
            // check below, the market card the plain border.
            val limitBorderColor = if (selectedType == 1) {
                AppTheme.currentColors.primary
            } else {
                AppTheme.currentColors.border
            }
            // Modifier order matters here: clip comes before clickable so the ripple stays inside
            // the medium shape, and padding comes after clickable so the padded area also takes
            // taps.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(medium)
                    .border(1.dp, limitBorderColor, medium)
                    .clickable(onClick = SpotOrderTypeSelectAction(onSelect, dialog, 0))
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "spot_order_type_dialog_text_limit_title".localized(),
                    style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
                )

                HeightSpacer(12f)

                Text(
                    text = "spot_order_type_dialog_text_limit_content".localized(),
                    modifier = Modifier.fillMaxWidth(),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 14.sp, lineHeight = 18.sp
                    )
                )
            }

            HeightSpacer(12f)

            // Checked on its own against 2, so the two borders never both use the primary color.
            val marketBorderColor = if (selectedType == 2) {
                AppTheme.currentColors.primary
            } else {
                AppTheme.currentColors.border
            }
            // Same layout as the limit card; only the border check and the index given to the
            // action differ.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(medium)
                    .border(1.dp, marketBorderColor, medium)
                    .clickable(onClick = SpotOrderTypeSelectAction(onSelect, dialog, 1))
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "spot_order_type_dialog_text_market_title".localized(),
                    style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
                )

                HeightSpacer(12f)

                Text(
                    text = "spot_order_type_dialog_text_market_content".localized(),
                    modifier = Modifier.fillMaxWidth(),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 14.sp, lineHeight = 18.sp
                    )
                )
            }
        }
    }
}
