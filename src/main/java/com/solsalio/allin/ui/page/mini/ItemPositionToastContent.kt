/*
 * Renders a toast card for one futures position: a header row with a direction arrow, a Long/Short
 * tag, the market name with an open or close label and a close icon, then a column of label/value
 * rows. toastType 1 picks the entry price, margin and leverage rows, and any other value picks the
 * close price, PnL and ROI rows. Prices and amounts are formatted with the market's moneyPrec, or
 * with 2 when marketData is null. Callers render it by calling the instance inside a composable
 * scope, and onClose runs only from the close icon.
 */
package com.solsalio.allin.ui.page.mini

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.page.account.register.RegisterComposeUtils
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatSmartDisplay
import com.solsalio.allin.utils.ext.doublePressable
import com.solsalio.allin.utils.ext.formatDecimalFraction
import com.solsalio.allin.utils.ext.localized
import kotlin.collections.listOf

/**
 * Toast content for a position that was opened (toastType == 1) or closed.
 */
class ItemPositionToastContent(
    private val position: FuturesPosition,
    private val toastType: Int,
    private val onClose: () -> Unit,
    private val marketData: FuturesMarketData?,
    private val marketState: FuturesMarketState?,
    private val pnl: Double,
    private val roi: Double,
){

    /**
     * The operator invoke lets a holder render the toast by calling the instance like a function,
     * for example content(), from any composable scope.
     */
    @Composable
    operator fun invoke() {
        // The header row comes first, then a 12dp gap, then the detail rows, all inside 10dp
        // padding.
        Column(
            modifier = Modifier.fillMaxSize().padding(10.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The arrow points up for a long position, while a sell position rotates it 180°
                // to point down and tints it with the secondary read color instead of the rise
                // color.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_up_bold),
                    contentDescription = null,
                    modifier = Modifier.rotate(if (position.isSell()) 180f else 0f),
                    tint = if(position.isSell()) RegisterComposeUtils.readSecondaryColor() else AppTheme.currentColors.riseColor(),
                )
                WidthSpacer(4f)
                // The tag's background and text colors follow the same isSell split as the arrow,
                // so both always show the same direction.
                Text(
                    text = if (position.isSell()) "Short" else "Long",
                    modifier = Modifier
                        .background(
                            if (position.isSell()) AppTheme.currentColors.fallTagBackgroundColor() else AppTheme.currentColors.riseTagBackgroundColor(),
                            RectangleShape
                        )
                        .padding(horizontal = 4.5.dp, vertical = 2.dp),
                    style = mediumPrimaryTextStyle().copy(
                        color = if(position.isSell()) RegisterComposeUtils.readSecondaryColor() else AppTheme.currentColors.riseTagTextColor(), fontSize = 12.sp
                    ),
                )
                WidthSpacer(4f)
                // Only toastType 1 gets the open label, so 0, 2 or a negative value all show the
                // close label.
                Text(
                    text = "${position.market} ${if(toastType==1) localized("mini_futures_text_toast_open") else localized("mini_futures_text_toast_close") }",
                    style = mediumPrimaryTextStyle().copy(
                        fontSize = 16.sp
                    )
                )
                WeightedRowSpacer()

                // This icon is the only place onClose is invoked, and the card hides nothing by
                // itself, so dismissal depends on what the caller passes in.
                Icon(
                    painter = painterResource(R.drawable.ic_close_small),
                    contentDescription = null,
                    modifier = Modifier.doublePressable(onClick = { onClose() }),
                    tint = AppTheme.currentColors.iconTintColor(),
                )
            }

            HeightSpacer(12f)

            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Each row is a Pair of a localized label and an already formatted value string,
                // and both branches build three rows. With moneyPrec 4, both integerMax and
                // decimalMax get 4, and a null marketData gives 2 for both. The margin also gets
                // the market's money unit appended, or "-" when marketData is null.
                val list = if (toastType==1) listOf(
                    Pair(
                        localized("mini_futures_text_toast_entry_price"),
                        formatSmartDisplay(
                            value = position.openPrice,
                            integerMax = marketData?.moneyPrec ?: 2,
                            decimalMax = marketData?.moneyPrec ?: 2
                        )
                    ),
                    Pair(
                        localized("mini_futures_text_toast_margin"),
                        formatSmartDisplay(
                            value = position.marginAmount,
                            integerMax = marketData?.moneyPrec ?: 2,
                            decimalMax = marketData?.moneyPrec ?: 2
                        ) + " " + (marketData?.money ?: "-")
                    ),
                    Pair(
                        localized("mini_futures_text_toast_leverage"),
                        "${position.leverage}x"
                    )
                ) else listOf(
                    Pair(
                        localized("mini_futures_text_toast_close_price"),
                        marketState?.let {
                            // The close price row shows the market's latest price,
                            // marketState.last, not a price stored on the position, and shows "--"
                            // when marketState is null.
                            formatSmartDisplay(
                                value = it.last,
                                integerMax = marketData?.moneyPrec ?: 2,
                                decimalMax = marketData?.moneyPrec ?: 2
                            )
                        } ?: "--"
                    ),
                    Pair(
                        localized("mini_futures_text_toast_pnl"),
                        "${
                            formatSmartDisplay(
                                value = pnl,
                                integerMax = marketData?.moneyPrec ?: 2,
                                decimalMax = marketData?.moneyPrec ?: 2
                            )
                        } ${(marketData?.money ?: "-")}"
                    ),
                    Pair(
                        localized("mini_futures_text_toast_roi"),
                        "${formatDecimalFraction(roi, 3)}%"
                    )
                )
                // Rows render in list order, with the label on the left and the value pushed to
                // the right by SpaceBetween.
                list.forEach {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = (it.first).toString(),
                            style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
                        )
                        // The value starts from the regular secondary style, but its color is
                        // always replaced below.
                        Text(
                            text = (it.second).toString(),
                            style = regularSecondaryTextStyle().copy(
                                fontSize = 12.sp,
                                // Only the ROI value is colored by its sign
                                color = if (it.first == localized("mini_futures_text_toast_roi")) {
                                    // The ROI row is found by matching its label against the
                                    // localized ROI text again, so both lookups must use the same
                                    // key. For example, roi 1.5 gives the rise color, -0.2 gives
                                    // the secondary read color used for shorts, and 0 gives the
                                    // primary color.
                                    when {
                                        roi > 0 -> AppTheme.currentColors.riseColor()
                                        roi < 0 -> RegisterComposeUtils.readSecondaryColor()
                                        else -> RegisterComposeUtils.readPrimaryColor()
                                    }
                                }else{
                                    // Every row other than ROI uses the primary read color,
                                    // overriding the color from the secondary style.
                                    RegisterComposeUtils.readPrimaryColor()
                                }
                            ),
                        )
                    }
                }
            }

        }
    }


}
