/*
 * Builds and shows a bottom-sheet dialog for adding quantity to an existing futures position, as
 * either a limit or a market order. The Compose content keeps four pieces of remembered state:
 * price text, quantity text, order type and selected percentage. It reads last prices from
 * FuturesHelper.state, so the last-price row, the addable quantity and the cost estimate all
 * update as market state arrives. Confirm hands the raw price and quantity strings and the order
 * type to onConfirm, then dismisses. After the content is set up, the sheet's peek height is
 * stretched to the screen height and the dialog is shown.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.content.Context
import android.content.res.Resources
import android.view.View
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.getFuturesAvailable
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.InputShape
import com.solsalio.allin.ui.theme.OptionShape
import com.solsalio.allin.ui.theme.TagShape
import com.solsalio.allin.ui.theme.bodyTextStyle
import com.solsalio.allin.ui.theme.labelTextStyle
import com.solsalio.allin.ui.theme.optionTextStyle
import com.solsalio.allin.ui.theme.titleTextStyle
import com.solsalio.allin.ui.theme.valueTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.toSafeDouble
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * quantityPrecision formats prices and the cost estimate, while amountPrecision formats quantities
 * and limits their typed decimals. precisionValue is the unit shown after quantities. marketSymbol
 * is the unit shown after prices and costs, and is also the key passed to getFuturesAvailable.
 * onConfirm receives the price text, the quantity text and the order type, in that order.
 */
fun showFuturesAddPositionBottomSheetDialog(
    context: Context,
    position: FuturesPosition,
    marketSymbol: String,
    precisionValue: String,
    quantityPrecision: Int,
    amountPrecision: Int,
    onConfirm: (String, String, Int) -> Unit
) {
    // The lambda runs inside composition, so remember keeps each state across recompositions.
    // collectAsStateWithLifecycle recomposes the content on every new FuturesHelper.state value
    // while the lifecycle is active. The quantity starts as the position's whole closeLeft,
    // formatted with amountPrecision, and the order type starts as market.
    IBottomSheetDialog(context, content = { dialog ->
        val movePrice = FuturesHelper.state.collectAsStateWithLifecycle()
        val priceState = remember { mutableStateOf("") }
        val quantityState = remember { mutableStateOf(position.closeLeft.formatDecimal(amountPrecision, amountPrecision)) }
        // 1 = limit order, 2 = market order
        val orderTypeState = remember { mutableStateOf(2) }
        // index of the selected percentage, -1 when none is selected
        val percentState = remember { mutableStateOf(-1) }

        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            Text(
                text = "futures_add_position_dialog_text_title".localized(),
                modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp),
                style = titleTextStyle().copy(fontSize = 16.sp),
            )

            HeightSpacer(16.dp)

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Side badge: "S" with sell colours when position.isSell, otherwise "B" with buy
                // colours.
                Text(
                    text = if (position.isSell) "S" else "B",
                    modifier = Modifier.background(
                        color = if (position.isSell) AppTheme.currentColors().sellBackground else AppTheme.currentColors().buyBackground
                    ).padding(horizontal = 4.dp),
                    style = titleTextStyle().copy(
                        color = if (position.isSell) AppTheme.currentColors().sellColor else AppTheme.currentColors().buyColor,
                        fontSize = 10.sp,
                    )
                )

                WidthSpacer(4.dp)

                Text(
                    text = position.market,
                    style = titleTextStyle().copy(fontSize = 16.sp),
                )

                WidthSpacer(4.dp)

                Text(
                    text = "common_perp".localized(),
                    modifier = Modifier.background(
                        color = AppTheme.currentColors().secondaryBackground,
                        shape = TagShape,
                    ).padding(horizontal = 4.dp),
                    style = bodyTextStyle().copy(fontSize = 10.sp),
                )

                WidthSpacer(4.dp)

                // Margin mode and leverage tag, for example "Cross 10X" or "Isolated 5X". Neither
                // word goes through localization.
                Text(
                    text = "${if (position.isCross) "Cross" else "Isolated"} ${position.leverage}X",
                    modifier = Modifier.background(
                        color = AppTheme.currentColors().secondaryBackground,
                        shape = TagShape,
                    ).padding(horizontal = 8.dp),
                    style = bodyTextStyle().copy(fontSize = 10.sp),
                )
            }

            HeightSpacer(12.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Entry Price",
                    style = labelTextStyle().copy(fontSize = 14.sp),
                )

                // The entry price uses quantityPrecision as both its minimum and maximum digits,
                // the same precision the price input accepts.
                Text(
                    text = position.openPrice.formatDecimal(quantityPrecision, quantityPrecision),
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
                    text = "Last Price",
                    style = labelTextStyle().copy(fontSize = 14.sp),
                )

                // Looks up the live state by position.market. When that market has no entry yet,
                // the value stays blank rather than showing a placeholder.
                Text(
                    text = movePrice.value.marketStateList[position.market]?.last?.formatDecimal(
                        quantityPrecision,
                        quantityPrecision
                    ) ?: "",
                    style = valueTextStyle().copy(fontSize = 14.sp),
                )
            }

            HeightSpacer(16.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The filter counts the characters after the first '.', and substringAfter returns
                // "" when there is no dot, so whole numbers always pass. With quantityPrecision 2,
                // "1.23" is accepted, and typing "1.234" is dropped so the field keeps "1.23". The
                // field is editable only for limit orders. In market mode it shows a centred hint,
                // with no unit, on the secondary background.
                AppTextField(
                    priceState.value,
                    { input ->
                        if (input.substringAfter('.', "").length <= quantityPrecision) {
                            priceState.value = input
                        }
                    },
                    enabled = orderTypeState.value == 1,
                    keyboardType = KeyboardType.Number,
                    hint = if (orderTypeState.value == 1) {
                        "futures_add_position_dialog_edit_hint_price_limit".localized()
                    } else "futures_add_position_dialog_edit_hint_price_market".localized(),
                    hintStyle = labelTextStyle().copy(
                        fontSize = 14.sp,
                        textAlign = if (orderTypeState.value == 1) TextAlign.Start else TextAlign.Center,
                    ),
                    textStyle = valueTextStyle().copy(fontSize = 14.sp),
                    contentAlignment = if (orderTypeState.value == 1) Alignment.CenterStart else Alignment.Center,
                    trailing = {
                        if (orderTypeState.value == 1) {
                            Text(
                                text = marketSymbol,
                                style = bodyTextStyle().copy(fontSize = 14.sp),
                            )
                        }
                    },
                    trailingSpacing = 8.dp,
                    modifier = Modifier.fillMaxWidth().height(40.dp).background(
                        if (orderTypeState.value == 1) AppTheme.currentColors().inputBackground else AppTheme.currentColors().secondaryBackground,
                        InputShape,
                    ).padding(horizontal = 10.dp),
                    modifierTrailing = Modifier.weight(1f),
                )

                WidthSpacer(8.dp)

                // The whole 80dp box is one click target that switches the order type between
                // limit and market.
                Row(
                    modifier = Modifier.width(80.dp).height(40.dp).clip(InputShape)
                        .background(AppTheme.currentColors().inputBackground, InputShape)
                        .clickable {
                            orderTypeState.value = if (orderTypeState.value == 1) 2 else 1
                            // Clearing the price means a limit price never carries into market
                            // mode. It also means that on switching to limit, the percentage
                            // options show as unselected until a non-zero price is typed. The
                            // quantity and percentage index are kept.
                            priceState.value = ""
                        }
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = if (orderTypeState.value == 1) {
                            "futures_add_position_dialog_text_limit".localized()
                        } else "futures_add_position_dialog_text_market".localized(),
                        style = bodyTextStyle().copy(fontSize = 14.sp),
                    )

                    Icon(
                        painterResource(2131231079),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
            }

            HeightSpacer(16.dp)

            AppTextField(
                quantityState.value,
                { input ->
                    if (input.substringAfter('.', "").length <= amountPrecision) {
                        // A typed quantity no longer matches any preset, so the percentage
                        // highlight is cleared. Input with too many decimals is rejected and
                        // leaves both states unchanged.
                        quantityState.value = input
                        percentState.value = -1
                    }
                },
                keyboardType = KeyboardType.Number,
                hint = "futures_add_position_dialog_edit_hint_quantity".localized(),
                hintStyle = labelTextStyle().copy(fontSize = 14.sp),
                textStyle = valueTextStyle().copy(fontSize = 14.sp),
                trailing = {
                    Text(
                        text = precisionValue,
                        style = bodyTextStyle().copy(fontSize = 14.sp),
                    )
                },
                trailingSpacing = 8.dp,
                modifier = Modifier.fillMaxWidth().height(40.dp)
                    .background(AppTheme.currentColors().inputBackground, InputShape)
                    .padding(horizontal = 10.dp),
            )

            HeightSpacer(16.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each preset pairs a fraction of closeLeft with its label, and the preset's index
                // is what percentState stores.
                listOf(
                    0.1 to "10%",
                    0.2 to "20%",
                    0.5 to "50%",
                    0.8 to "80%",
                    1.0 to "100%",
                ).forEachIndexed { index, item ->
                    val selected = !(orderTypeState.value == 1 && priceState.value.toSafeDouble() == 0.0) &&
                        percentState.value == index
                    // A preset is highlighted only when its index is selected. In limit mode the
                    // price must also be non-zero as read by toSafeDouble, so a stored selection
                    // is visually hidden, not lost, while the price is zero.
                    Text(
                        text = item.second,
                        modifier = Modifier.weight(1f).clip(OptionShape)
                            .border(
                                1.dp,
                                if (selected) AppTheme.currentColors().primaryColor else AppTheme.currentColors().inputBackground,
                                OptionShape,
                            )
                            .background(AppTheme.currentColors().inputBackground, OptionShape)
                            .clickable {
                                // Clicks are ignored under the same limit-with-zero-price
                                // condition that hides the highlight.
                                if (!(orderTypeState.value == 1 && priceState.value.toSafeDouble() == 0.0)) {
                                    percentState.value = index
                                    // Example: closeLeft 3.0 with the 50% preset gives 1.5,
                                    // formatted with amountPrecision as both minimum and maximum
                                    // digits.
                                    quantityState.value = (position.closeLeft * item.first)
                                        .formatDecimal(amountPrecision, amountPrecision)
                                }
                            }
                            .padding(vertical = 6.dp),
                        style = optionTextStyle().copy(
                            color = if (selected) AppTheme.currentColors().primaryColor else AppTheme.currentColors().secondaryText,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            }

            HeightSpacer(16.dp)

            // Addable quantity line. In limit mode with a zero price it shows "--". Otherwise it
            // divides the maximum cost by the order price and fills the result into the localized
            // template together with the quantity unit.
            Text(
                text = "futures_add_position_dialog_text_quantity_added_".localizedFormat(
                    if (orderTypeState.value == 1 && priceState.value.toSafeDouble() == 0.0) {
                        "--"
                    } else {
                        // Maximum cost is the available balance times the leverage after toInt().
                        // For example, available 100 at leverage 10 gives 1000.
                        val maxCost = marketSymbol.getFuturesAvailable() * position.leverage.toInt()
                        // A limit order uses the typed price, and a market order uses the market's
                        // last price, which may be null.
                        val price = if (orderTypeState.value == 1) {
                            priceState.value.toSafeDouble()
                        } else {
                            // With no market state for this market, there is no price and "--"
                            // is shown.
                            movePrice.value.marketStateList[position.market]?.last
                        }
                        // Continuing the example, a price of 50 gives 1000 / 50 = 20, formatted
                        // through the sizePrecision argument with amountPrecision.
                        price?.let { (maxCost / it).formatDecimal(sizePrecision = amountPrecision) } ?: "--"
                    },
                    precisionValue
                ),
                style = labelTextStyle().copy(fontSize = 14.sp),
            )

            Spacer(
                Modifier.padding(vertical = 16.dp).fillMaxWidth().height(1.dp)
                    .background(AppTheme.currentColors().dividerColor)
            )

            // Estimated cost is quantity × price ÷ leverage. For example, quantity 2 at price 50
            // and leverage 10 gives 10, formatted with quantityPrecision. An empty quantity shows
            // "-". The typed price is used only in limit mode when the price text is non-empty, so
            // a limit order with no price yet is estimated at the last price.
            val estCost = if (quantityState.value.isEmpty()) {
                "-"
            } else if (orderTypeState.value == 1 && priceState.value.isNotEmpty()) {
                (quantityState.value.toSafeDouble() * priceState.value.toSafeDouble() / position.leverage.toInt())
                    .formatDecimal(quantityPrecision, quantityPrecision)
            } else {
                // As with the addable quantity, no estimate is shown when this market has no
                // state yet.
                val lastPrice = movePrice.value.marketStateList[position.market]?.last
                lastPrice?.let {
                    (quantityState.value.toSafeDouble() * it / position.leverage.toInt())
                        .formatDecimal(quantityPrecision, quantityPrecision)
                } ?: "-"
            }

            // Each pair holds the value first and the label second, which is why the row below
            // draws second before first. The rows are position quantity, available balance for
            // marketSymbol, and estimated cost.
            listOf(
                "${position.closeLeft.formatDecimal(amountPrecision, amountPrecision)} $precisionValue" to
                    "futures_add_position_dialog_text_position_quantity".localized(),
                "${marketSymbol.getFuturesAvailable().formatDecimal(quantityPrecision, quantityPrecision)} $marketSymbol" to
                    "futures_add_position_dialog_text_available".localized(),
                "$estCost $marketSymbol" to "futures_add_position_dialog_text_est_cost".localized(),
            ).forEach { item ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = item.second,
                        style = labelTextStyle().copy(fontSize = 14.sp),
                    )

                    Text(
                        text = item.first,
                        style = valueTextStyle().copy(fontSize = 14.sp),
                    )
                }
            }

            HeightSpacer(24.dp)

            // Enabled only with a quantity that reads as a number, and for limit orders also a
            // price that reads as a number. Market orders ignore the price. The values are passed
            // as raw strings.
            AppButton(
                text = "common_confirm".localized(),
                modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 59.dp),
                enabled = orderTypeState.value == 1 && priceState.value.toDoubleOrNull() != null && quantityState.value.toDoubleOrNull() != null ||
                    orderTypeState.value == 2 && quantityState.value.toDoubleOrNull() != null,
                onClick = {
                    onConfirm(priceState.value, quantityState.value, orderTypeState.value)
                    dialog.dismiss()
                },
            )
        }
    }).apply {
        // design_bottom_sheet is the Material bottom sheet's container view. It is cast to
        // FrameLayout because BottomSheetBehavior.from needs that container to read its behavior.
        val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        // A peek height equal to the full screen height makes the sheet open at its full content
        // height instead of stopping at the default partial peek.
        BottomSheetBehavior.from(bottomSheet as FrameLayout).peekHeight =
            Resources.getSystem().displayMetrics.heightPixels
        // show() comes after the behavior is configured, so the first layout already uses the new
        // peek height.
        show()
    }
}
