/*
 * Asks the user to confirm closing futures positions, for one symbol or for all, before the
 * supplied action runs. When showDialog is false the action runs at once and no sheet is built.
 * Otherwise a bottom sheet shows a title, a tip, a sentence with the scope phrase in bold, a
 * checkbox row bound to a local noShow state, and a confirm button. The confirm handler receives
 * the action, the dialog reference and noShow, so the checkbox state goes with the confirmation.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.page.futures.FuturesActionDispatcher
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldOnSurfaceTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.appClickable
import com.solsalio.allin.utils.ext.localizedString

/**
 * An empty symbol selects the all-positions wording and any other value selects the
 * single-perpetual wording. The sheet is displayed by the trailing show() call.
 */
fun showFuturesCloseAllPositionBottomSheetDialog(
    context: Context,
    symbol: String,
    showDialog: Boolean,
    onConfirm: FuturesActionDispatcher
) {
    // When the caller passes false, the action is invoked directly and the function returns before
    // any dialog is created.
    if (!showDialog) {
        onConfirm.invoke()
        return
    }

    // dialogRef comes from the sheet's content lambda and is later passed to the confirm handler.
    // noShow is created in this composition, so it starts as false each time the sheet is opened.
    IBottomSheetDialog(context, content = { dialogRef ->
        val noShow = remember { mutableStateOf(false) }
        val content = symbol.let { symbol ->
            (if (symbol.isNotEmpty()) {
                // The scope phrase is formatted with the symbol first and then inserted into the
                // content template. For example, symbol BTCUSDT produces the perp_ phrase with
                // BTCUSDT filled in, placed inside the sentence.
                localizedString(
                    "futures_close_all_position_dialog_text_content",
                    localizedString("futures_close_all_position_dialog_text_perp_", symbol)
                )
            } else {
                localizedString(
                    "futures_close_all_position_dialog_text_content",
                    localizedString("futures_close_all_position_dialog_text_all")
                )
            })
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        ) {
            Text(
                text = localizedString("futures_close_all_position_dialog_text_title"),
                style = regularPrimaryTextStyle.copy(fontSize = 16.sp),
                modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp)
            )

            HeightSpacer(12f)

            Text(
                text = localizedString("futures_close_all_position_dialog_text_tips"),
                style = semiBoldOnSurfaceTextStyle.copy(
                    lineHeight = 18.sp,
                    fontSize = 14.sp
                ),
                modifier = Modifier.fillMaxWidth()
                    .background(
                        color = AppTheme.currentColors.tipBackground,
                        shape = medium
                    )
                    .padding(8.dp)
            )

            HeightSpacer(12f)

            // The full sentence is first appended in normal weight, and then only the scope phrase
            // is restyled to W600.
            val annotatedText = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = AppTheme.currentColors.contentText,
                        fontSize = 14.sp
                    )
                ) {
                    append(content)
                }
                // Emphasise the position scope (single symbol or all) inside the content text
                symbol.let {
                    // This rebuilds the phrase with the same keys and argument used for content,
                    // so it matches the substring inserted there. indexOf finds its first
                    // occurrence: a 12-character phrase starting at index 20 gets bold over
                    // indices 20 until 32.
                    if (it.isNotEmpty()) {
                        localizedString(
                            "futures_close_all_position_dialog_text_perp_",
                            it
                        )
                    } else {
                        localizedString("futures_close_all_position_dialog_text_all")
                    }
                }.let { spanStr ->
                    addStyle(
                        SpanStyle(
                            color = AppTheme.currentColors.contentText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W600
                        ),
                        start = content.indexOf(spanStr),
                        end = content.indexOf(spanStr) + spanStr.length,
                    )
                }
            }
            Text(
                text = annotatedText,
                style = semiBoldPrimaryTextStyle.copy(
                    lineHeight = 18.sp,
                    fontSize = 14.sp
                )
            )
            HeightSpacer(12f)
            // The click target is the whole row, not just the icon. Its action is remembered once,
            // created with noShow and the argument 4.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
                    .appClickable(
                        onClick = remember { ToggleFlagAction(noShow, 4) }
                    )
            ) {
                // Tint Unspecified keeps the drawable's own colors. The chosen drawable follows
                // noShow.value, so the icon recomposes whenever that state changes.
                Icon(
                    painter = painterResource(
                        if (noShow.value) {
                            R.drawable.ic_box_checked
                        } else {
                            R.drawable.ic_box_unchecked
                        }
                    ),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                WidthSpacer(4f)
                Text(
                    text = localizedString("futures_close_all_position_dialog_text_no_show"),
                    style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp)
                )
            }
            HeightSpacer(24f)
            // The handler is remembered with onConfirm and dialogRef as keys, so it is rebuilt
            // only when either of them changes. noShow is the same state object for the whole life
            // of the sheet, so it is not a key.
            AppButton(
                text = localizedString("common_confirm"),
                modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 59.dp),
                onClick = remember(onConfirm, dialogRef) {
                    BottomSheetActionHandler(onConfirm, dialogRef, noShow, 1)
                }
            )
        }
    }).show()
}
