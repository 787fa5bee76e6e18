/*
 * Builds and shows a bottom sheet where the user adds margin to, or removes margin from, a futures
 * position. The Compose content keeps two pieces of state: the add/remove mode and the typed
 * amount. Switching mode clears the amount, and the third info row and the field's placeholder
 * follow the mode. Each edit in the amount field is filtered into a decimal string with at most
 * marginDecimals fraction digits. Confirm hands a mode code and the amount string to the callback
 * and dismisses; before showing, the function sets the sheet's peek height to the screen height.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.content.Context
import android.content.res.Resources
import android.widget.FrameLayout
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.data.FuturesPositionMargin
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.formatDecimal
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The callback gets 1 or 2 and the filtered text as typed, so the string can be empty or end in a
 * dot, such as "12." when nothing follows the decimal point.
 */
fun showFuturesChangeMarginBottomSheetDialog(
    context: Context,
    positionMargin: FuturesPositionMargin,
    marginUnit: String,
    amountUnit: String,
    marginDecimals: Int,
    amountDecimals: Int,
    callback: (Int, String) -> Unit,
) {
    // The lambda builds the sheet's Compose content, and its dialog parameter is what the confirm
    // button dismisses.
    val bottomSheetDialog = IBottomSheetDialog(context) { dialog ->
        val isAddMode = remember { mutableStateOf(true) }
        val changeAmount = remember { mutableStateOf("") }

        // Keyed on the mode, so this runs once on first composition and again on every flip. An
        // amount typed while adding is therefore never confirmed as a removal, or the reverse.
        LaunchedEffect(isAddMode.value) {
            changeAmount.value = ""
        }

        // The vertical scroll keeps every row reachable when the content is taller than the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = localized("futures_change_margin_dialog_text_title"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
            )

            HeightSpacer(12f)

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons use the same rule: the selected one gets a gray fill and a border,
                // the other the plain theme background with no border.
                AppButton(
                    text = localized("futures_change_margin_dialog_btn_add"),
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(vertical = 7.dp),
                    containerColor = if (isAddMode.value) Color.Gray else AppTheme.currentColors.buttonBackground,
                    borderStroke = if (isAddMode.value) BorderStroke(1.dp, AppTheme.currentColors.selectedBorder) else null,
                    contentColor = AppTheme.currentColors.primaryText,
                    fontSize = 14.sp,
                    onClick = { isAddMode.value = true }
                )

                WidthSpacer(18f)

                AppButton(
                    text = localized("futures_change_margin_dialog_btn_remove"),
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(vertical = 7.dp),
                    containerColor = if (!isAddMode.value) Color.Gray else AppTheme.currentColors.buttonBackground,
                    borderStroke = if (!isAddMode.value) BorderStroke(1.dp, AppTheme.currentColors.selectedBorder) else null,
                    contentColor = AppTheme.currentColors.primaryText,
                    fontSize = 14.sp,
                    onClick = { isAddMode.value = false }
                )
            }

            HeightSpacer(24f)

            // Three label/value pairs: position size with leverage, current position margin, and a
            // mode-dependent third row. Each number is formatted with its decimals count passed as
            // both formatDecimal arguments. The size text has no space before the leverage, giving
            // a shape like "<size> <unit>(10x)".
            listOf(
                localized("futures_change_margin_dialog_text_size") to "${
                    formatDecimal(
                        positionMargin.amount,
                        amountDecimals,
                        amountDecimals
                    )
                } $amountUnit(${positionMargin.leverage}x)",
                localized("futures_change_margin_dialog_text_position_margin") to "${
                    formatDecimal(
                        positionMargin.marginAmount,
                        marginDecimals,
                        marginDecimals
                    )
                } $marginUnit",
                if (isAddMode.value) {
                    // In add mode the third row shows the available balance that margin would come
                    // from.
                    localized("futures_change_margin_dialog_text_available") to "${
                        formatDecimal(
                            positionMargin.available,
                            marginDecimals,
                            marginDecimals
                        )
                    } $marginUnit"
                } else {
                    // In remove mode the third row shows maxRemovableMargin in place of the
                    // available balance.
                    localized("futures_change_margin_dialog_text_max_removable") to "${
                        formatDecimal(
                            positionMargin.maxRemovableMargin,
                            marginDecimals,
                            marginDecimals
                        )
                    } $marginUnit"
                }
            ).forEach { (label, value) ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = label,
                        style = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp)
                    )
                    Text(
                        text = value,
                        style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp)
                    )
                }
                // Runs after every row, so with the spacer below there is a 24-unit gap before the
                // input field.
                HeightSpacer(12f)
            }
            HeightSpacer(12f)

            AppTextFieldSimple(
                value = changeAmount.value,
                // Keeps a single decimal point, trims leading zeros and limits the fraction digits
                onValueChange = { newValue ->
                    var amount = newValue
                    var dotIndex = amount.indexOf('.')

                    if (dotIndex != -1) {
                        // Keeps the first dot and strips any later ones, so "1.2.3" becomes
                        // "1.23".
                        amount =
                            amount.substring(0, dotIndex + 1) +
                                    amount.substring(dotIndex + 1).replace(".", "")
                    }
                    if (dotIndex == 0) {
                        // A leading dot gets a zero in front, so ".5" becomes "0.5". dotIndex
                        // moves to 1 so the checks below use the dot's new position.
                        amount = "0$amount"
                        dotIndex = 1
                    }
                    if (dotIndex == -1 && amount.startsWith("0") && amount.length > 1) {
                        // Without a dot, only one leading zero is dropped per edit, so typing "05"
                        // gives "5" but a pasted "007" gives "07".
                        amount = amount.removePrefix("0")
                    }
                    if (dotIndex > 0) {
                        val intPart = amount.substring(0, dotIndex)
                        if (intPart.length > 1 && intPart.startsWith("0")) {
                            // replaceFirst hits the leading zero because intPart is known to start
                            // with "0", so "05.2" becomes "5.2". dotIndex shifts left by one to
                            // match.
                            amount = amount.replaceFirst("0", "")
                            dotIndex -= 1
                        }

                        val decimalPart = amount.substring(dotIndex + 1)
                        if (decimalPart.length > marginDecimals) {
                            // Cuts the fraction to marginDecimals digits: with 2, "1.2345" becomes
                            // "1.23". With 0, "1.5" becomes "1." because the dot is kept.
                            amount = amount.substring(0, dotIndex + 1 + marginDecimals)
                        }
                    }
                    changeAmount.value = amount
                },
                keyboardType = KeyboardType.Number,
                placeholder = localized(
                    if (isAddMode.value) "futures_change_margin_dialog_text_add_amount" else "futures_change_margin_dialog_text_remove_amount"
                ),
                placeholderStyle = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp),
                textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp),
                trailingIcon = {
                    Text(
                        text = marginUnit,
                        style = mediumPrimaryTextStyle().copy(fontSize = 14.sp)
                    )
                },
                contentPadding = 8.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(AppTheme.currentColors.inputBackground, medium)
                    .padding(horizontal = 10.dp)
            )

            HeightSpacer(24f)

            // Sends the mode code and the current text, then closes the sheet. The horizontal
            // padding narrows the button inside the full-width row.
            AppButton(
                text = localized("common_confirm"),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 59.dp),
                // Adding is type 1, removing type 2.
                onClick = {
                    callback(if (isAddMode.value) 1 else 2, changeAmount.value)
                    dialog.dismiss()
                }
            )
        }
    }

    // Looks up the sheet container by the Material bottom-sheet id so its behavior can be
    // configured. The !! throws if that view is not found at this point.
    val bottomSheet: FrameLayout = bottomSheetDialog.findViewById(
        R.id.design_bottom_sheet
    )!!

    // Let the sheet open at the full screen height
    val behavior = BottomSheetBehavior.from(bottomSheet)
    // The height is in pixels and comes from the system display metrics rather than the passed
    // context. It is set before show so the sheet first appears at that height.
    behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels

    // Shown only after the behavior is configured, so the first layout already uses the full peek
    // height.
    bottomSheetDialog.show()
}
