/*
 * Builds a bottom-sheet prompt that confirms cancelling every open spot order for one symbol, or
 * for all symbols when the symbol is empty. The class is a composable function of its hosting
 * BottomSheetDialog, so whoever shows the sheet calls it with that dialog, and the confirm button
 * can then close it. One remembered flag links the "don't show again" row to the confirm handler.
 * That handler stores the preference and closes the sheet before it hands control to the
 * SpotUiActionSender.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.page.spot.SpotUiActionSender
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.appClickable
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Holds only the symbol and the action; all UI state lives in composition, so the tick resets
 * whenever this content leaves composition.
 */
class SpotOrderCancelAllContent(
    private val symbol: String,
    private val onConfirm: SpotUiActionSender,
) : @Composable (BottomSheetDialog) -> Unit {

    @Composable
    override fun invoke(dialog: BottomSheetDialog) {
        // True means the user ticked "don't show again"; it starts false, so confirming without
        // touching the row leaves the preference at true.
        val isNotTip = remember { mutableStateOf(false) }

        // An empty symbol means the cancel covers every symbol, so the localized "all" label takes
        // the symbol's place in the message.
        val symbolName = symbol.ifEmpty {
            "spot_order_cancel_all_dialog_text_all".localized()
        }

        val content = "spot_order_cancel_all_dialog_text_content".localizedFormat(symbolName)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "spot_order_cancel_all_dialog_text_title".localized(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
            )

            HeightSpacer(12f)

            // Same value as symbolName; the bold span covers its first occurrence in content.
            // Example: if content read "Cancel all BTC orders" and the symbol is "BTC", indexOf
            // gives 11, so characters 11 to 14 turn bold.
            val highlightText = symbol.ifEmpty { "spot_order_cancel_all_dialog_text_all".localized() }
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = AppTheme.currentColors.textPrimary(),
                            fontSize = 14.sp
                        )
                    ) {
                        append(content)
                    }

                    // addStyle layers bold over the base span added by withStyle, keeping its
                    // color and size, so only the symbol text changes weight.
                    addStyle(
                        style = SpanStyle(
                            color = AppTheme.currentColors.textPrimary(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                        start = content.indexOf(highlightText),
                        end = content.indexOf(highlightText) + highlightText.length,
                    )
                },
                style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp)
            )

            HeightSpacer(12f)

            // The whole row, label included, toggles the flag, so tapping the text works as well
            // as tapping the icon.
            val reminderModifier = Modifier.fillMaxWidth().appClickable {
                isNotTip.value = !isNotTip.value
            }
            Row(
                modifier = reminderModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The drawable picked follows the flag on each recomposition; Color.Unspecified
                // leaves the drawable's own colors untinted.
                Icon(
                    painter = painterResource(
                        if (isNotTip.value) {
                            R.drawable.ic_button_checked
                        } else {
                            R.drawable.ic_button_unchecked
                        }
                    ),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                WidthSpacer(4f)
                Text(
                    text = "spot_order_cancel_all_dialog_text_no_show".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
            }

            HeightSpacer(24f)

            // The checkbox is read when confirm is tapped: a tick stops the sheet from being shown
            // again (the cancel-all confirmation preference). The sheet closes before the action runs.
            AppButton(
                "common_confirm".localized(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 59.dp),
                onClick = {
                    AppConfig.Pref.isShowCancelAllOrders = !isNotTip.value
                    dialog.dismiss()
                    onConfirm()
                },
            )
        }
    }
}
