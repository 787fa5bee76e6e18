/*
 * Shows a bottom sheet where the user chooses how much of an open futures position to close, as a
 * limit or a market order, and sees an estimated profit or loss before confirming. The single
 * function builds Compose content inside an IBottomSheetDialog and keeps price, quantity and order
 * type as state remembered for that dialog. It also reads live market prices from
 * FuturesHelper.state. The text fields, the order-type toggle and the percentage chips all write
 * that shared state, which drives the estimated PnL and whether confirm is enabled. Confirming
 * passes the strings and order type to onConfirm and dismisses the sheet, which is set to open at
 * full screen height before it is shown.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.content.Context
import android.content.res.Resources
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.boldTextStyle
import com.solsalio.allin.ui.theme.chipShape
import com.solsalio.allin.ui.theme.fieldShape
import com.solsalio.allin.ui.theme.hintTextStyle
import com.solsalio.allin.ui.theme.normalTextStyle
import com.solsalio.allin.ui.theme.optionTextStyle
import com.solsalio.allin.ui.theme.tagShape
import com.solsalio.allin.ui.theme.valueTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.toDoubleOrZero
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The caller gets three values through onConfirm: the entered price (an empty string for market
 * orders), the quantity text as typed, and the order type, 1 for limit or 2 for market. The
 * quantity starts as position.closeLeft formatted to quantityScale, so the sheet opens ready to
 * close everything still closable. The sheet dismisses itself right after onConfirm returns, so
 * the callback should not expect it to stay open.
 */
fun showFuturesClosePositionBottomSheetDialog(
    context: Context,
    position: FuturesPosition,
    quoteCurrency: String,
    baseCurrency: String,
    priceScale: Int,
    quantityScale: Int,
    onConfirm: (String, String, Int) -> Unit
) {
    // The content collects FuturesHelper.state, so the last price and the estimated PnL recompose
    // whenever market states update. The input state lives only as long as this dialog.
    val bottomSheetDialog = IBottomSheetDialog(context, content = { bottomSheetDialog ->
        val viewState by FuturesHelper.state.collectAsStateWithLifecycle()
        var price by remember { mutableStateOf("") }
        var quantity by remember { mutableStateOf(position.closeLeft.formatDecimal(quantityScale, quantityScale)) }
        // 1 = limit order, 2 = market order
        var orderType by remember { mutableStateOf(2) }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            // The header comes first, followed by a tag row describing the position being closed,
            // then the entry and last price rows.
            Text(
                modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp),
                text = "futures_close_position_dialog_text_title".localized(),
                style = boldTextStyle().copy(fontSize = 16.sp),
            )
            HeightSpacer(16.dp)
            // The side tag shows "S" in the fall colours for a sell position and "B" in the rise
            // colours otherwise. The last tag joins the localized cross or isolated label with the
            // leverage, so leverage 10 ends in "10X".
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = if (position.isSell) "S" else "B",
                    modifier = Modifier
                        .background(if (position.isSell) AppTheme.colors.fallBackground else AppTheme.colors.riseBackground)
                        .padding(horizontal = 4.dp),
                    style = boldTextStyle().copy(
                        color = if (position.isSell) AppTheme.colors.fall else AppTheme.colors.rise,
                        fontSize = 10.sp
                    ),
                )
                WidthSpacer(4.dp)
                Text(
                    text = position.market,
                    style = boldTextStyle().copy(fontSize = 16.sp),
                )
                WidthSpacer(4.dp)
                Text(
                    text = "common_perp".localized(),
                    modifier = Modifier
                        .background(AppTheme.colors.secondaryBackground, tagShape)
                        .padding(horizontal = 4.dp),
                    style = normalTextStyle().copy(fontSize = 10.sp),
                )
                WidthSpacer(4.dp)
                Text(
                    text = "${
                        (if (position.isCross) "futures_close_position_dialog_text_cross"
                        else "futures_close_position_dialog_text_isolated").localized()
                    } ${position.leverage}X",
                    modifier = Modifier
                        .background(AppTheme.colors.secondaryBackground, tagShape)
                        .padding(horizontal = 8.dp),
                    style = normalTextStyle().copy(fontSize = 10.sp),
                )
            }
            HeightSpacer(12.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "futures_close_position_dialog_text_entry_price".localized(),
                    style = hintTextStyle().copy(fontSize = 14.sp),
                )
                // The entry price is fixed for the position, so this row never changes while the
                // sheet is open.
                Text(
                    text = position.openPrice.formatDecimal(priceScale, priceScale),
                    style = valueTextStyle().copy(fontSize = 14.sp),
                )
            }
            HeightSpacer(12.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "futures_close_position_dialog_text_last_price".localized(),
                    style = hintTextStyle().copy(fontSize = 14.sp),
                )
                // This row is blank when the market is missing from marketStateList or has no last
                // price yet. It fills in on a later recomposition once FuturesHelper.state
                // delivers a price.
                Text(
                    text = viewState.marketStateList[position.market]?.last?.formatDecimal(priceScale, priceScale) ?: "",
                    style = valueTextStyle().copy(fontSize = 14.sp),
                )
            }
            HeightSpacer(16.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The price field accepts an edit only if the digits after the first dot fit
                // priceScale; otherwise the old value stays. With priceScale 2, "12.34" is
                // accepted and "12.345" is dropped. Text with no dot, or ending in a dot, counts
                // as zero decimals and passes. In market mode the field is disabled and only shows
                // a centred placeholder.
                AppTextField(
                    value = price,
                    onValueChange = { input ->
                        if (input.substringAfter('.', "").length <= priceScale) price = input
                    },
                    enabled = orderType == 1,
                    keyboardType = KeyboardType.Number,
                    placeholder = (if (orderType == 1) "futures_close_position_dialog_edit_hint_price_limit"
                    else "futures_close_position_dialog_edit_hint_price_market").localized(),
                    placeholderStyle = hintTextStyle().copy(
                        fontSize = 14.sp,
                        textAlign = if (orderType == 1) TextAlign.Start else TextAlign.Center
                    ),
                    textStyle = valueTextStyle().copy(fontSize = 14.sp),
                    contentAlignment = if (orderType == 1) Alignment.CenterStart else Alignment.Center,
                    trailing = {
                        if (orderType == 1) {
                            // The quote-currency suffix appears only in limit mode, when the field
                            // actually holds a price.
                            Text(
                                text = quoteCurrency,
                                style = normalTextStyle().copy(fontSize = 14.sp),
                            )
                        }
                    },
                    trailingSpacing = 8.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(
                            if (orderType == 1) AppTheme.colors.inputBackground else AppTheme.colors.secondaryBackground,
                            fieldShape
                        )
                        .padding(horizontal = 10.dp),
                    modifierTrailing = Modifier.weight(1f),
                )
                WidthSpacer(8.dp)
                // This 80dp box is the order-type switch. Tapping anywhere on it flips between the
                // two modes.
                Row(
                    modifier = Modifier
                        .width(80.dp)
                        .height(40.dp)
                        .clip(fieldShape)
                        .background(AppTheme.colors.inputBackground, fieldShape)
                        .clickable {
                            // Flipping the mode also clears price, so a limit price typed earlier
                            // never survives into the other mode. Returning to limit therefore
                            // starts with an empty field and a disabled confirm button until a new
                            // price is typed.
                            orderType = if (orderType == 1) 2 else 1
                            price = ""
                        }
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label shows the mode currently in force, not the one a tap would switch
                    // to.
                    Text(
                        text = (if (orderType == 1) "futures_close_position_dialog_text_limit"
                        else "futures_close_position_dialog_text_market").localized(),
                        style = normalTextStyle().copy(fontSize = 14.sp),
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_down),
                        contentDescription = null,
                        tint = Color.Gray,
                    )
                }
            }
            HeightSpacer(16.dp)
            // The quantity field uses the same rule as the price field, with quantityScale in
            // place of priceScale. With quantityScale 3, "0.123" is kept and "0.1234" is ignored.
            // It stays enabled in both modes because every close order needs a quantity.
            AppTextField(
                value = quantity,
                onValueChange = { input ->
                    if (input.substringAfter('.', "").length <= quantityScale) quantity = input
                },
                keyboardType = KeyboardType.Number,
                placeholder = "futures_close_position_dialog_edit_hint_quantity".localized(),
                placeholderStyle = hintTextStyle().copy(fontSize = 14.sp),
                textStyle = valueTextStyle().copy(fontSize = 14.sp),
                trailing = {
                    Text(
                        text = baseCurrency,
                        style = normalTextStyle().copy(fontSize = 14.sp),
                    )
                },
                trailingSpacing = 8.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(AppTheme.colors.inputBackground, fieldShape)
                    .padding(horizontal = 10.dp),
            )
            HeightSpacer(16.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each chip's amount is the fraction times position.closeLeft, formatted with
                // quantityScale. A chip is highlighted only when that formatted text equals the
                // quantity string exactly. Typing the same number with different digits, for
                // example fewer trailing zeros, leaves every chip unhighlighted.
                listOf(
                    0.1 to "10%",
                    0.2 to "20%",
                    0.5 to "50%",
                    0.8 to "80%",
                    1.0 to "100%",
                ).forEach { (percentage, text) ->
                    val selected = (percentage * position.closeLeft)
                        .formatDecimal(quantityScale, quantityScale, minValue = 0.0) == quantity
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .clip(chipShape)
                            .border(
                                1.dp,
                                if (selected) AppTheme.colors.textPrimary else AppTheme.colors.inputBackground,
                                chipShape
                            )
                            .background(AppTheme.colors.inputBackground, chipShape)
                            .clickable {
                                // Tapping a chip replaces the quantity text with the chip's
                                // formatted amount. Any value typed earlier is overwritten rather
                                // than added to.
                                quantity = (percentage * position.closeLeft)
                                    .formatDecimal(quantityScale, quantityScale, minValue = 0.0)
                            }
                            .padding(vertical = 6.dp),
                        text = text,
                        style = optionTextStyle().copy(
                            color = if (selected) AppTheme.colors.textPrimary else AppTheme.colors.textSecondary,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        ),
                    )
                }
            }
            HeightSpacer(16.dp)
            // This hint shows the full closable amount, closeLeft, formatted only with a maximum
            // scale, together with the base currency.
            Text(
                text = "futures_close_position_dialog_text_quantity_added_".localizedFormat(
                    position.closeLeft.formatDecimal(maxScale = quantityScale),
                    baseCurrency,
                ),
                style = hintTextStyle().copy(fontSize = 14.sp),
            )
            // The 1dp line takes its 16dp vertical padding from the modifier chain, so the divider
            // sits between two gaps.
            Spacer(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.colors.divider)
            )
            // The estimate is checked in order. An empty quantity shows "-". A limit order with a
            // price uses that price. Otherwise the last traded price is used, and "-" is shown if
            // it is missing. So a limit order with no price yet falls back to the last price.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Limit orders use the entered price, market orders the last traded price
                val estPnl = if (quantity.isEmpty()) {
                    "-"
                } else if (orderType == 1 && price.isNotEmpty()) {
                    // For a sell position, profit is openPrice minus the exit price, times
                    // quantity. Open at 100, exit at 90, quantity 2 gives 2 × (100 − 90) = 20.
                    if (position.isSell) {
                        (quantity.toDoubleOrZero() * (position.openPrice - price.toDoubleOrZero()))
                            .formatDecimal(priceScale, priceScale, minValue = 0.0)
                    } else {
                        // For a buy position the sign is reversed. Open at 100, exit at 110,
                        // quantity 2 gives 2 × (110 − 100) = 20; exiting at 95 gives −10.
                        val pnl = quantity.toDoubleOrZero() * (price.toDoubleOrZero() - position.openPrice)
                        // avoid showing a negative zero
                        (if (pnl == 0.0) 0.0 else pnl).formatDecimal(priceScale, priceScale, minValue = 0.0)
                    }
                } else if (viewState.marketStateList[position.market]?.last == null) {
                    "-"
                } else if (position.isSell) {
                    // This branch and the next compute the market-order estimate from the last
                    // traded price of position.market. They use the same formulas as the limit
                    // branches above.
                    val lastPrice = viewState.marketStateList[position.market]?.last ?: 1.0
                    (quantity.toDoubleOrZero() * (position.openPrice - lastPrice))
                        .formatDecimal(priceScale, priceScale, minValue = 0.0)
                } else {
                    val lastPrice = viewState.marketStateList[position.market]?.last ?: 1.0
                    val pnl = quantity.toDoubleOrZero() * (lastPrice - position.openPrice)
                    (if (pnl == 0.0) 0.0 else pnl).formatDecimal(priceScale, priceScale, minValue = 0.0)
                }
                Text(
                    text = "futures_close_position_dialog_text_est_pnl".localized(),
                    style = hintTextStyle().copy(fontSize = 14.sp),
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The colour follows the sign of the formatted estimate read back as a number:
                    // positive gets the rise colour, negative the fall colour, and anything else
                    // the primary text colour.
                    Text(
                        text = estPnl,
                        style = valueTextStyle().copy(
                            color = when {
                                estPnl.toDoubleOrZero() > 0.0 -> AppTheme.colors.rise
                                estPnl.toDoubleOrZero() < 0.0 -> AppTheme.colors.fall
                                else -> AppTheme.colors.textPrimary
                            },
                            fontSize = 14.sp
                        ),
                    )
                    // The quote currency follows the estimate as a separate Text, so it is shown
                    // even when the estimate is "-".
                    Text(
                        text = " $quoteCurrency",
                        style = valueTextStyle().copy(fontSize = 14.sp),
                    )
                }
            }
            HeightSpacer(24.dp)
            // A limit order needs both a price and a quantity before confirm is enabled, while a
            // market order needs only a quantity. The checks are for non-empty text only.
            AppButton(
                modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 59.dp),
                text = "common_confirm".localized(),
                enabled = (orderType == 1 && price.isNotEmpty() && quantity.isNotEmpty()) ||
                        (orderType == 2 && quantity.isNotEmpty()),
                onClick = {
                    onConfirm(if (orderType == 1) price else "", quantity, orderType)
                    bottomSheetDialog.dismiss()
                },
            )
        }
    })
    // This looks up the Material bottom-sheet container inside the dialog. The !! means a missing
    // container throws instead of silently skipping the height setup.
    val behavior = BottomSheetBehavior.from(bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!)
    // The peek height is set to the full display height in pixels, so the sheet opens at full
    // height. Without it, the collapsed state could cut the form off partway.
    behavior.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels)
    // Showing comes last, after the behaviour is configured, so the sheet appears at its full
    // height from the start.
    bottomSheetDialog.show()
}
