/*
 * Shows a bottom sheet for setting take-profit and stop-loss prices on one pending futures
 * position. The sheet finds the position by id in the view model's state and the market's quote
 * unit and precision in FuturesHelper's state, and closes itself when the position disappears.
 * Each field holds either a trigger price or an ROE percentage. On every recomposition the input
 * is turned into a PnL, an ROE and a trigger price, which together fill a summary line. Confirm
 * passes the two trigger prices and the chosen price source to the caller, then dismisses the
 * sheet.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.defaultShape
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldOnSurfaceTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.toDoubleSafe
import com.solsalio.allin.utils.formatString
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.StateFlow

/**
 * Draws one label/value line with the two texts pushed to opposite edges. pair.first is drawn in
 * style2First and pair.second in style2Second, so each caller chooses which side gets which text
 * and can change either style, for example to colour the direction badge.
 */
@Composable
fun PriceInfoRow(
    pair: Pair<String, String>,
    style2First: TextStyle = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp),
    style2Second: TextStyle = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp)
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        androidx.compose.material.Text(text = pair.first, style = style2First)
        androidx.compose.material.Text(text = pair.second, style = style2Second)
    }
}

/**
 * Builds the sheet, opens it fully expanded and shows it. onConfirm receives the take-profit
 * trigger price, the stop-loss trigger price (each empty when not set) and the price source, 1 or
 * 3. When onConfirm is null, Confirm only closes the sheet.
 */
fun showFuturesTpSlBottomSheetDialog(
    context: Context,
    positionId: Long,
    viewState: StateFlow<FuturesViewModel.ViewState>,
    onConfirm: ((tpPrice: String, slPrice: String, priceSource: Int) -> Unit)?
) {
    // The content lambda recomposes whenever either state flow emits, so both the position and the
    // live market data shown below stay current while the sheet is open.
    val bottomSheetDialog = IBottomSheetDialog(context) { dialog ->
        val helperState = FuturesHelper.state.collectAsStateWithLifecycle()
        // Looked up again on every recomposition, and the sheet closes if the position is no
        // longer in pendingPositionList while the sheet is open.
        val currentPosition = viewState.collectAsStateWithLifecycle().value
            .pendingPositionList.firstOrNull { it.positionId == positionId }
        // Composition cannot dismiss directly, so the dismiss runs in a LaunchedEffect. The early
        // return skips the rest of the UI, which assumes a non-null position.
        if (currentPosition == null) {
            LaunchedEffect(Unit) { dialog.dismiss() }
            return@IBottomSheetDialog
        }
        var isTpSelected = remember { mutableStateOf(false) }
        var isTpPriceInputFocus = remember { mutableStateOf(false) }
        var isSlSelected = remember { mutableStateOf(false) }
        // 1 = last price, 3 = mark price
        var priceSource = remember { mutableStateOf(1) }
        var tpInputText = remember { mutableStateOf("") }
        // Prefilled only when the position already has a take-profit above zero; otherwise the
        // field starts empty and shows its hint. remember has no keys, so later emissions for the
        // same position do not overwrite what the user has typed.
        var tpPrice = remember { mutableStateOf(if (currentPosition.takeProfitPrice.toDoubleSafe() > 0.0) currentPosition.takeProfitPrice else "") }
        // 1 = input is a price, otherwise input is an ROE percentage
        var tpSelectedOption = remember { mutableStateOf(1) }
        var slInputText = remember { mutableStateOf("") }
        var slPrice = remember { mutableStateOf(if (currentPosition.stopLossPrice.toDoubleSafe() > 0.0) currentPosition.stopLossPrice else "") }
        // Same meaning as tpSelectedOption: 1 means the stop-loss field holds a price, and 2 means
        // it holds an ROE percentage.
        var slSelectedOption = remember { mutableStateOf(1) }

        // Matched by market name. This supplies the unit shown in the summary lines and on the
        // unit toggles, and the decimal limit for price input.
        val market = helperState.value.marketConfigList.firstOrNull { it.name == currentPosition.market }
        val money = market?.money ?: "-"
        // When the market is not in marketConfigList, the quote unit shows "-" and prices are formatted
        // to 4 decimals.
        val moneyPrec = market?.moneyPrec ?: 4
        // The same precision limits typed decimals in price mode, formats the live price, and
        // formats the derived trigger prices that are sent on Confirm.
        val pricePrecision = moneyPrec

        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp),
                text = localizedString("futures_tpsl_dialog_text_title"),
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
            )
            HeightSpacer(16f)
            Text(
                modifier = Modifier.fillMaxWidth()
                    .background(AppTheme.currentColors().onBackground, defaultShape)
                    .padding(8.dp),
                text = localizedString("futures_tpsl_dialog_text_tips"),
                style = semiBoldOnSurfaceTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp)
            )
            HeightSpacer(10f)

            // Badge text is the direction label plus the leverage, for example "Long 10x" for a
            // long position at leverage 10, coloured by direction on the line below.
            val directionBadgeContent = localizedString(if (currentPosition.isSell) "futures_tpsl_dialog_text_short" else "futures_tpsl_dialog_text_long") + " ${currentPosition.leverage}x"
            val directionBadgeColor = if (currentPosition.isSell) AppTheme.currentColors().onSecondary else AppTheme.currentColors().onPrimary

            PriceInfoRow(pair = Pair(directionBadgeContent, currentPosition.market), style2Second = semiBoldPrimaryTextStyle().copy(color = directionBadgeColor, fontSize = 14.sp))
            PriceInfoRow(pair = Pair(currentPosition.openPrice.formatString(maxDecimals = pricePrecision), localizedString("futures_tpsl_dialog_text_entry_price")))
            // A negative liquidation price is shown as "-" instead of a number.
            PriceInfoRow(pair = Pair(currentPosition.liqPrice.takeIf { it.toDoubleSafe() >= 0.0 } ?: "-", localizedString("futures_tpsl_dialog_text_est_liq_price")))

            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = localizedString("futures_tpsl_dialog_text_price_setting"), style = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp))
                WeightedRowSpacer()
                // Shows signPrice from marketStateList in mark mode (3) and last in last-price
                // mode (1). If the market has no entry in marketStateList, the text is empty.
                val priceText = if (priceSource.value == 3) helperState.value.marketStateList[currentPosition.market]?.signPrice?.formatString(pricePrecision, pricePrecision) ?: "" else helperState.value.marketStateList[currentPosition.market]?.last?.formatString(pricePrecision, pricePrecision) ?: ""
                Text(text = priceText, style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp))
                WidthSpacer(4f)
                // Tapping the chip switches the price source between 1 and 3. The new value
                // changes the price shown here, the label inside both summary lines and the
                // priceSource passed on Confirm.
                Row(modifier = Modifier.height(22.dp).background(AppTheme.currentColors().onError, defaultShape).clickable { priceSource.value = if (priceSource.value == 3) 1 else 3 }.padding(horizontal = 4.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = if (priceSource.value == 3) localizedString("futures_tpsl_dialog_text_mark") else localizedString("futures_tpsl_dialog_text_last"), style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
                    Icon(painter = painterResource(com.solsalio.allin.R.drawable.custom_arrow), contentDescription = null, tint = Color.Unspecified)
                }
            }
            HeightSpacer(10f)

            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                AppTextFieldSimple(
                    value = tpPrice.value,
                    onValueChange = { input ->
                        // in price mode keep at most the market's number of decimals
                        val dotIndex = input.indexOf('.')
                        if (tpSelectedOption.value != 1 || dotIndex == -1 || input.length - dotIndex - 1 <= pricePrecision) {
                            tpPrice.value = input
                        }
                    },
                    keyboardType = KeyboardType.Number,
                    hint = localizedString("futures_tpsl_dialog_edit_hint_tp"),
                    hintStyle = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp),
                    textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp),
                    spacing = 8.dp,
                    modifier = Modifier.weight(1f).height(40.dp).background(AppTheme.currentColors().onError, defaultShape).padding(horizontal = 10.dp)
                )
                WidthSpacer(8f)
                // Switching between price and ROE mode does not clear the field, so the same text
                // is read under the new meaning on the next recomposition.
                Row(
                    modifier = Modifier.width(80.dp).height(40.dp).clip(defaultShape)
                        .background(AppTheme.currentColors().onError, defaultShape)
                        .clickable { tpSelectedOption.value = if (tpSelectedOption.value == 1) 2 else 1 }
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = if (tpSelectedOption.value == 1) money else localizedString("futures_tpsl_dialog_text_roe"), style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
                    Icon(painter = painterResource(com.solsalio.allin.R.drawable.custom_arrow), contentDescription = null, tint = Color.Unspecified)
                }
            }
            if (tpPrice.value.isNotEmpty()) {
                // In price mode, PnL is amount times the price move in the position's favour. In
                // ROE mode, PnL is margin times the ROE percentage. The result goes through
                // formatString(4, 4) and is kept as a string so it can be found again in the
                // summary text.
                val tpPnl = if (tpSelectedOption.value == 1) {
                    val priceDiff = if (currentPosition.isSell) {
                        currentPosition.openPrice - tpPrice.value.toDoubleSafe()
                    } else {
                        tpPrice.value.toDoubleSafe() - currentPosition.openPrice
                    }
                    // Worked example: a long position opened at 100 with amount 0.5 and
                    // take-profit 110 gives priceDiff 10 and pnl 5.0.
                    val pnl = currentPosition.amount * priceDiff
                    // avoid showing a negative zero
                    (if (pnl == 0.0) 0.0 else pnl).formatString(4, 4)
                } else {
                    (currentPosition.marginAmount * tpPrice.value.toDoubleSafe() / 100).formatString(4, 4)
                }
                // In price mode, ROE is PnL over margin. With the example above and margin 50,
                // that is 5 / 50 * 100 = 10. In ROE mode, the typed percentage is used as it is.
                val tpRoe = if (tpSelectedOption.value == 1) {
                    (tpPnl.toDoubleSafe() / currentPosition.marginAmount * 100).formatString(2, 2)
                } else {
                    tpPrice.value.toDoubleSafe().formatString(2, 2)
                }
                // Holds what Confirm sends, which is always a trigger price. In price mode it is
                // the typed price reformatted to pricePrecision. In ROE mode it is derived from
                // PnL: openPrice + pnl / amount for a long, or openPrice - pnl / amount for a
                // short. For example, with margin 50, ROE 20, amount 0.5 and open price 100, PnL
                // is 10 and a long position gets a trigger price of 120.
                tpInputText.value = if (tpSelectedOption.value == 1) {
                    tpPrice.value.toDoubleSafe().formatString(pricePrecision, pricePrecision)
                } else {
                    (if (currentPosition.isSell) currentPosition.openPrice - tpPnl.toDoubleSafe() / currentPosition.amount
                    else tpPnl.toDoubleSafe() / currentPosition.amount + currentPosition.openPrice).formatString(pricePrecision, pricePrecision)
                }
                // The localized template receives the price-source label, trigger price, PnL, unit
                // and ROE in that order. The three numbers are then found again in the result and
                // made bold.
                val tpContent = localizedFormat(
                    "futures_tpsl_dialog_text_tp_content",
                    if (priceSource.value == 3) localizedString("futures_tpsl_dialog_text_mark") else localizedString("futures_tpsl_dialog_text_last"),
                    tpInputText.value,
                    tpPnl,
                    money,
                    tpRoe
                )
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(color = AppTheme.currentColors().onSurface, fontSize = 14.sp)) {
                            append(tpContent)
                        }
                        // Each number is bolded by searching for its text in the formatted line.
                        // The trigger price and PnL use their first occurrence.
                        addStyle(
                            SpanStyle(color = AppTheme.currentColors().onSurface, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                            tpContent.indexOf(tpInputText.value, 0),
                            tpContent.indexOf(tpInputText.value, 0) + tpInputText.value.length
                        )
                        addStyle(
                            SpanStyle(color = AppTheme.currentColors().onSurface, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                            tpContent.indexOf(tpPnl, 0),
                            tpContent.indexOf(tpPnl, 0) + tpPnl.length
                        )
                        // Here length is the builder's length, which equals the whole line after
                        // the append. ROE is therefore searched from the end, so an identical run
                        // of digits earlier in the line is not the one that gets bolded.
                        addStyle(
                            SpanStyle(color = AppTheme.currentColors().onSurface, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                            tpContent.lastIndexOf(tpRoe, length),
                            tpContent.lastIndexOf(tpRoe, length) + tpRoe.length
                        )
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    lineHeight = 18.sp
                )
            } else {
                // Clearing the field also clears the derived price, so Confirm sends an empty
                // take-profit.
                tpInputText.value = ""
            }
            HeightSpacer(16f)

            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                AppTextFieldSimple(
                    value = slPrice.value,
                    onValueChange = { input ->
                        // in price mode keep at most the market's number of decimals
                        val dotIndex = input.indexOf('.')
                        if (slSelectedOption.value != 1 || dotIndex == -1 || input.length - dotIndex - 1 <= pricePrecision) {
                            slPrice.value = input
                        }
                    },
                    keyboardType = KeyboardType.Number,
                    hint = localizedString("futures_tpsl_dialog_edit_hint_sl"),
                    hintStyle = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp),
                    textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp),
                    spacing = 8.dp,
                    modifier = Modifier.weight(1f).height(40.dp).background(AppTheme.currentColors().onError, defaultShape).padding(horizontal = 10.dp)
                )
                WidthSpacer(8f)
                Row(
                    modifier = Modifier.width(80.dp).height(40.dp).clip(defaultShape)
                        .background(AppTheme.currentColors().onError, defaultShape)
                        .clickable { slSelectedOption.value = if (slSelectedOption.value == 1) 2 else 1 }
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = if (slSelectedOption.value == 1) money else localizedString("futures_tpsl_dialog_text_roe"), style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
                    Icon(painter = painterResource(com.solsalio.allin.R.drawable.custom_arrow), contentDescription = null, tint = Color.Unspecified)
                }
            }
            if (slPrice.value.isNotEmpty()) {
                // Same formulas as take-profit, except that in ROE mode the typed percentage is
                // treated as a loss. For example, with margin 50, input 10 gives PnL -5 and ROE
                // -10. With amount 0.5 and open price 100, the trigger price becomes 100 + (-5 /
                // 0.5) = 90 for a long or 100 - (-10) = 110 for a short. In price mode, a long
                // opened at 100 with stop 90 and amount 0.5 gives -5.
                val slPnl = if (slSelectedOption.value == 1) {
                    val priceDiff = if (currentPosition.isSell) {
                        currentPosition.openPrice - slPrice.value.toDoubleSafe()
                    } else {
                        slPrice.value.toDoubleSafe() - currentPosition.openPrice
                    }
                    val pnl = currentPosition.amount * priceDiff
                    // avoid showing a negative zero
                    (if (pnl == 0.0) 0.0 else pnl).formatString(4, 4)
                } else {
                    (currentPosition.marginAmount * -slPrice.value.toDoubleSafe() / 100).formatString(4, 4)
                }
                val slRoe = if (slSelectedOption.value == 1) {
                    (slPnl.toDoubleSafe() / currentPosition.marginAmount * 100).formatString(2, 2)
                } else {
                    (-slPrice.value.toDoubleSafe()).formatString(2, 2)
                }
                // As with take-profit, this is the stop-loss trigger price sent on Confirm,
                // whichever mode the field is in.
                slInputText.value = if (slSelectedOption.value == 1) {
                    slPrice.value.toDoubleSafe().formatString(pricePrecision, pricePrecision)
                } else {
                    (if (currentPosition.isSell) currentPosition.openPrice - slPnl.toDoubleSafe() / currentPosition.amount
                    else slPnl.toDoubleSafe() / currentPosition.amount + currentPosition.openPrice).formatString(pricePrecision, pricePrecision)
                }
                val slContent = localizedFormat(
                    "futures_tpsl_dialog_text_sl_content",
                    if (priceSource.value == 3) localizedString("futures_tpsl_dialog_text_mark") else localizedString("futures_tpsl_dialog_text_last"),
                    slInputText.value,
                    slPnl,
                    money,
                    slRoe
                )
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(color = AppTheme.currentColors().onSurface, fontSize = 14.sp)) {
                            append(slContent)
                        }
                        addStyle(
                            SpanStyle(color = AppTheme.currentColors().onSurface, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                            slContent.indexOf(slInputText.value, 0),
                            slContent.indexOf(slInputText.value, 0) + slInputText.value.length
                        )
                        addStyle(
                            SpanStyle(color = AppTheme.currentColors().onSurface, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                            slContent.indexOf(slPnl, 0),
                            slContent.indexOf(slPnl, 0) + slPnl.length
                        )
                        // ROE is searched backwards from the end of the line, as in the
                        // take-profit summary.
                        addStyle(
                            SpanStyle(color = AppTheme.currentColors().onSurface, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                            slContent.lastIndexOf(slRoe, length),
                            slContent.lastIndexOf(slRoe, length) + slRoe.length
                        )
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    lineHeight = 18.sp
                )
            } else {
                // An empty stop-loss field makes Confirm send an empty stop-loss price.
                slInputText.value = ""
            }

            HeightSpacer(24f)

            // Sends the derived trigger prices rather than the raw field text, so ROE input
            // arrives as a price. The sheet closes after the callback runs.
            AppButton(
                text = localizedString("common_confirm"),
                modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 59.dp),
                onClick = {
                    onConfirm?.invoke(tpInputText.value, slInputText.value, priceSource.value)
                    dialog.dismiss()
                }
            )
        }
    }
    // R.id.design_bottom_sheet is the Material library's id for the sheet container, and
    // BottomSheetBehavior is attached to that view.
    val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
    val behavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
    // Setting the peek height to the full screen height makes the sheet open fully expanded rather
    // than part way.
    behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
    // Shown only after the behavior is configured, so the first layout already uses the full peek
    // height.
    bottomSheetDialog.show()
}
