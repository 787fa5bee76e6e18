/*
 * Lays out a summary of one futures position as labelled value columns inside a
 * ConstraintLayoutScope that the caller supplies. A caller builds ItemPositionOrderLayout with the
 * position, display scales, live prices and callbacks, then calls the instance like a function
 * from composition. Each column is attached to a reference made on that scope, so the children
 * join whichever ConstraintLayout owns it. Taps on the margin column and the liquidation-price
 * label both go to onMarginClick. The take-profit/stop-loss row is composed only when at least one
 * of those two prices is valid.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatString
import com.solsalio.allin.utils.ext.dashedUnderline
import com.solsalio.allin.utils.ext.isValidPrice
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.marketClickable
import com.solsalio.allin.utils.ext.toDoubleSafe

/**
 * Holds everything one position row needs, so the composable body reads only constructor values
 * plus viewStateHolder. Because viewStateHolder is read during composition, a change to its value
 * recomposes this block.
 */
class ItemPositionOrderLayout(
    private val state: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onItemClick: ()-> Unit,
    private val position: FuturesPosition,
    private val onCloseClick: () -> Unit,
    private val amountScale: Int,
    private val viewStateHolder: MutableState<FuturesViewModel.ViewState>,
    private val priceScale: Int,
    private val markPrice: Double,
    private val onMarginClick: () -> Unit,
    private val marginRatio: Double
) {
    /**
     * Composes the columns and links them to each other through the refs created below. It must
     * run in the content lambda of the layout that owns scope, because constrainAs is only
     * available on that receiver.
     */
    @Composable
    operator fun invoke() {
        // Tells the layout's measure policy that the content was composed again
        state.value = Unit
        // createRefs supports positional destructuring, so the names bind by order. Reordering
        // this list silently swaps which column each constraint refers to.
        val (size, avgPrice, marginRate, margin, markPriceRef, close, liqPrice, tp) = scope.createRefs()

        with(scope) {
            Column(
                modifier = Modifier.constrainAs(size) {},verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text("${localizedString("futures_text_size")}/${localizedString("futures_text_total")}" ,
                    style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp))
                // amountScale is passed as both of formatString's first two arguments, so the
                // remaining and total amounts use the same number of digits. The unit falls back
                // to "--" when either marketConfig or its stock is null.
                Text("${position.closeLeft.formatString(amountScale, amountScale)}/${position.amount.formatString(amountScale, amountScale)} ${viewStateHolder.value.marketConfig?.stock?: "--"}" ,
                    style = mediumPrimaryTextStyle.copy(fontSize = 14.sp))
            }

            // Only the top edge is linked, to the top of the size column, so the entry price and
            // size start on the same line.
            Column(
                modifier = Modifier.constrainAs(avgPrice) { top.linkTo(size.top) },verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(localizedString("futures_text_entry_price") ,
                    style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp))
                Text("${position.openPrice.formatString(maxScale = priceScale)}" ,
                    style = mediumPrimaryTextStyle.copy(fontSize = 14.sp))
            }

            Column(
                modifier = Modifier.constrainAs(markPriceRef) {},verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                Row(modifier = Modifier.marketClickable{

                },verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
                    Text(localizedString("futures_text_mark_price") ,
                        style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp))
                }

                Text("${markPrice.formatString(maxScale = priceScale)}" ,
                    style = mediumPrimaryTextStyle.copy(fontSize = 14.sp))
            }

            // The same isCross check controls both whether the column is clickable and whether the
            // adjust icon is drawn. For a cross position, enabled is false and no icon appears.
            // For an isolated one, the icon shows and a tap calls onMarginClick.
            Column(
                modifier = Modifier.constrainAs(margin) { top.linkTo(size.bottom) }.marketClickable(enabled = !position.isCross) {
                    onMarginClick.invoke()
                },verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier,verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
                    Text(localizedString("futures_text_position_margin") ,
                        style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp))
                    if(!position.isCross){
                        WidthSpacer(2)
                        Icon(painter = painterResource(R.drawable.ic_margin_adjust),contentDescription = null, tint = Color.Unspecified)
                    }
                }

                Text("${position.marginAmount.formatString(maxScale = priceScale)}" ,
                    style = mediumPrimaryTextStyle.copy(fontSize = 14.sp))
            }

            // Placed directly below the entry price column and sharing its start edge, so the two
            // form one visual column.
            Column(
                modifier = Modifier.constrainAs(liqPrice) {
                    top.linkTo(avgPrice.bottom)
                    start.linkTo(avgPrice.start)
                },verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // This label also calls onMarginClick, and unlike the margin column it has no
                // isCross gate.
                Row(modifier = Modifier.marketClickable(

                ) {
                    onMarginClick.invoke()
                },verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Text(localizedString("futures_text_est_liq_price") ,
                        style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp),
                        modifier = Modifier.dashedUnderline(AppTheme.currentColors.underlineColor))
                }

                // Negative values become null and display as "-". For example, "-3.2" shows "-",
                // while "0" is kept and formatted. This formatString call gets no priceScale,
                // unlike the other prices in this block.
                val liqPriceTemp = position.liqPrice.toDoubleSafe().takeIf { it >= 0 }
                Text("${liqPriceTemp?.formatString() ?: "-"}" ,
                    style = mediumPrimaryTextStyle.copy(fontSize = 14.sp))
            }

            // Sits under the mark price and shares its end edge, so both right-aligned values line
            // up.
            Column(
                modifier = Modifier.constrainAs(marginRate) {
                    top.linkTo(markPriceRef.bottom)
                    end.linkTo(markPriceRef.end)
                },verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                Row(modifier = Modifier.marketClickable {

                },verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
                    Text(localizedString("futures_text_margin_ratio") ,
                        style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp))
                }

                // The ratio gets at most two decimals and a percent sign, with no scaling by 100
                // here, so the incoming value must already be in percent.
                Text("${marginRatio.formatString(maxScale = 2)}%" ,
                    style = mediumPrimaryTextStyle.copy(fontSize = 14.sp))
            }


            // The row is shown when either price is valid. When both are invalid it is omitted
            // entirely, and the tp reference stays unattached.
            if(isValidPrice(position.takeProfitPrice) || isValidPrice(position.stopLossPrice)){
                Row(
                    modifier = Modifier.constrainAs(tp) { top.linkTo(margin.bottom) },verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Text(localizedString("futures_text_tp_or_sl") ,
                        style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp))
                    WidthSpacer(8)
                    // Builds one string from three spans so each part keeps its own theme color:
                    // take profit, a separator-colored slash, then stop loss.
                    val data = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = AppTheme.currentColors.takeProfitColor,
                                fontWeight = FontWeight.Medium,
                                fontSize = 12.sp
                            )
                        ) {
                            // Valid prices are appended as stored text, without priceScale
                            // formatting. An invalid side shows "--", so take profit "30000" with
                            // an invalid stop loss reads "30000 / --".
                            append(if(isValidPrice(position.takeProfitPrice)) position.takeProfitPrice else "--")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = AppTheme.currentColors.separatorColor,
                                fontWeight = FontWeight.Medium,
                                fontSize = 12.sp
                            )
                        ) {
                            append(" / ")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = AppTheme.currentColors.stopLossColor,
                                fontWeight = FontWeight.Medium,
                                fontSize = 12.sp
                            )
                        ) {
                            append(if(isValidPrice(position.stopLossPrice)) position.stopLossPrice else "--")
                        }
                    }

                    Text(data)
                }
            }
        }
    }


}
