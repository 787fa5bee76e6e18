/*
 * Shows a bottom sheet of three option cards for choosing a futures order type: limit, market or
 * conditional. The constructor's orderType only decides which card gets the green border. The page
 * handler receives the number of whichever card is tapped. The content lambda takes the hosting
 * BottomSheetDialog so that each card can close it after reporting the choice. All visible text is
 * looked up from keys through locale().
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.page.futures.FuturesActionHandler
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.bodyRegular16
import com.solsalio.allin.ui.theme.editBgShape
import com.solsalio.allin.ui.theme.overline14
import com.solsalio.allin.ui.widgets.VerticalSpacer
import com.solsalio.allin.utils.ext.locale
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Each card compares orderType for exact equality, so any value outside 1 to 3 leaves all three
 * cards with the plain border; for example, orderType 2 turns only the market card green.
 */
class FuturesOrderTypeSheet (
    val orderType: Int,
    val page: FuturesActionHandler
) {
    // Sheet content: the selected order type (1 limit, 2 market, 3 conditional) gets the highlighted border
    val content: @Composable (BottomSheetDialog) -> Unit = { dialog ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        ) {
            // A click passes the chosen number to page and dismisses the sheet.
            VerticalSpacer(12.dp)

            // Limit
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(editBgShape)
                    .border(
                        width = 1.dp,
                        color = if (orderType == 1) AppTheme.color.green else AppTheme.color.border,
                        shape = editBgShape
                    )
                    .clickable {
                        // The handler is called before the sheet is dismissed. There is no check
                        // against orderType, so tapping the already selected card still reports
                        // its number.
                        page(1)
                        dialog.dismiss()
                    }
                    .padding(horizontal = 16.dp, vertical = 20.dp)
            ){
                // The title and description come from keys whose middle part names the card, so a
                // new card needs its own title and content keys.
                Text(
                    text = "futures_order_type_dialog_text_limit_title".locale(),
                    style = bodyRegular16.copy(fontSize = 16.sp),
                )
                VerticalSpacer(12.dp)
                // fillMaxWidth lets the description wrap across the whole card, and the 18 sp line
                // height spaces the 14 sp lines.
                Text(
                    text = "futures_order_type_dialog_text_limit_content".locale(),
                    modifier = Modifier.fillMaxWidth(),
                    style = overline14.copy(fontSize = 14.sp, lineHeight = 18.sp)
                )
            }

            // The same 12 dp gap sits above the first card and between cards, so the three options
            // are evenly spaced.
            VerticalSpacer(12.dp)

            // Market
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(editBgShape)
                    .border(
                        width = 1.dp,
                        color = if (orderType == 2) AppTheme.color.green else AppTheme.color.border,
                        shape = editBgShape
                    )
                    .clickable {
                        // The market card reports 2, the same number its border check tests. If
                        // the two numbers drift apart, the highlight marks a different card from
                        // the one that sends the choice.
                        page(2)
                        dialog.dismiss()
                    }
                    .padding(horizontal = 16.dp, vertical = 20.dp)
            ){
                Text(
                    text = "futures_order_type_dialog_text_market_title".locale(),
                    style = bodyRegular16.copy(fontSize = 16.sp),
                )
                VerticalSpacer(12.dp)
                Text(
                    text = "futures_order_type_dialog_text_market_content".locale(),
                    modifier = Modifier.fillMaxWidth(),
                    style = overline14.copy(fontSize = 14.sp, lineHeight = 18.sp)
                )
            }

            VerticalSpacer(12.dp)

            // Conditional
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(editBgShape)
                    .border(
                        width = 1.dp,
                        color = if (orderType == 3) AppTheme.color.green else AppTheme.color.border,
                        shape = editBgShape
                    )
                    .clickable {
                        // The conditional card reports 3, matching its orderType == 3 highlight
                        // check.
                        page(3)
                        dialog.dismiss()
                    }
                    .padding(horizontal = 16.dp, vertical = 20.dp)
            ){
                Text(
                    text = "futures_order_type_dialog_text_conditional_title".locale(),
                    style = bodyRegular16.copy(fontSize = 16.sp),
                )
                VerticalSpacer(12.dp)
                // Every card is clipped to editBgShape before the border and clickable, so the
                // press ripple stays inside the rounded outline.
                Text(
                    text = "futures_order_type_dialog_text_conditional_content".locale(),
                    modifier = Modifier.fillMaxWidth(),
                    style = overline14.copy(fontSize = 14.sp, lineHeight = 18.sp)
                )
            }
        }
    }
}
