/*
 * Composes the children of one futures order card inside a ConstraintLayout scope: six
 * label-and-value columns, three per row, with filled size, total size and order price on top and
 * take profit, stop loss and order time below. Each label is a localized string, and each value is
 * read from the FuturesOrder. A zero take profit or stop loss is shown as "--", and the filled
 * size is followed by the stock of the matching market. The visible state is written first, then
 * references are created and each column is constrained to the parent or to a sibling.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.theme.mediumAccentTextStyle
import com.solsalio.allin.ui.theme.mediumOnSurfaceTextStyle
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.safeToDouble
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private class ItemOrderConstraintLayout5(
    val `$visibleState`: MutableState<Unit>,
    val `$this_ConstraintLayout`: ConstraintLayoutScope,
    val `$onClick`: () -> Unit,
    val `$order`: FuturesOrder,
    val `$viewState$delegate`: MutableState<FuturesHelper.ViewState>,
) {
    @Composable
    operator fun invoke() {
        // Runs on every composition of this content, before any reference or child is created, and
        // the value written is always Unit.
        `$visibleState`.value = Unit
        with(`$this_ConstraintLayout`) {
            // Six references, one per column; a constraint may point at a reference whose column
            // is declared later, as the total size column does with refOrderPrice.
            val (
                refMarketSize,
                refTotalSize,
                refOrderPrice,
                refTakeProfit,
                refStopLoss,
                refOrderTime
            ) = createRefs()
            Column(
                modifier = Modifier.constrainAs(refMarketSize) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = localizedString("futures_text_filled_size"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                // The filled size, a space, then the stock. A filled value that parses to 0.0,
                // such as "0.000", becomes "0", so with stock "BTC" it shows "0 BTC"; any other
                // value is kept as written.
                Text(
                    text = buildString {
                        append(
                            if (safeToDouble(`$order`.filled) == 0.0) "0" else `$order`.filled
                        )
                        append(' ')
                        // The stock name comes from the market whose name matches the order's
                        // market. With no match this is null, and nothing is written after the
                        // space.
                        val stock = `$viewState$delegate`.value.marketConfigList.firstOrNull { it.name == `$order`.market }?.stock
                        append(stock ?: "")
                    },
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp)
                )
            }
            // Linked to both the parent's start and the order price column's start, so it is
            // centred in the gap between them rather than pinned left.
            Column(
                modifier = Modifier.constrainAs(refTotalSize) {
                    start.linkTo(parent.start)
                    end.linkTo(refOrderPrice.start)
                    top.linkTo(parent.top)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = localizedString("futures_text_total_size"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                Text(
                    text = `$order`.amount.formatDecimal(),
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp)
                )
            }
            // Pinned to the top right, and its bottom edge is where the second row starts.
            Column(
                modifier = Modifier.constrainAs(refOrderPrice) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = localizedString("futures_text_order_price"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                Text(
                    text = `$order`.price.formatDecimal(),
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp)
                )
            }
            // The second row hangs from the order price column's bottom; stop loss and order time
            // copy this column's top, so all three share one line.
            Column(
                modifier = Modifier.constrainAs(refTakeProfit) {
                    start.linkTo(parent.start)
                    top.linkTo(refOrderPrice.bottom)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = localizedString("futures_text_take_profit"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                // A take profit that parses to 0.0 shows "--"; otherwise the raw string is shown,
                // so "0" gives "--" and "25000.5" stays "25000.5".
                Text(
                    text = safeToDouble(`$order`.takeProfitPrice)
                        .let { if (it == 0.0) "--" else `$order`.takeProfitPrice },
                    style = mediumAccentTextStyle().copy(fontSize = 14.sp)
                )
            }
            // Starts where the total size column starts, so these two columns line up vertically.
            Column(
                modifier = Modifier.constrainAs(refStopLoss) {
                    start.linkTo(refTotalSize.start)
                    top.linkTo(refTakeProfit.top)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = localizedString("futures_text_stop_loss"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                // Same zero rule as take profit with the test inverted: a nonzero value shows the
                // raw string and zero shows "--".
                Text(
                    text = if (safeToDouble(`$order`.stopLossPrice) != 0.0) `$order`.stopLossPrice else "--",
                    style = mediumOnSurfaceTextStyle().copy(fontSize = 14.sp)
                )
            }
            // Right-aligned like the order price column, sharing its end edge.
            Column(
                modifier = Modifier.constrainAs(refOrderTime) {
                    end.linkTo(parent.end)
                    top.linkTo(refTakeProfit.top)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = localizedString("futures_text_order_time"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                // createTime is taken as epoch seconds; multiplying by 1000 gives milliseconds, so
                // 90 becomes 90000.
                val dataMile = `$order`.createTime * 1000
                val calendar = Calendar.getInstance().apply { timeInMillis = dataMile.toLong() }
                // The current moment, read on each composition; both calendars use the default
                // time zone, the same one SimpleDateFormat uses.
                val cal = Calendar.getInstance()
                // The year is only shown for orders from another year.
                val pattern = if (calendar[Calendar.YEAR] == cal[Calendar.YEAR]) {
                    "MM/dd HH:mm:ss"
                } else "yyyy/MM/dd HH:mm:ss"
                // SimpleDateFormat.format takes the number directly and reads it as epoch
                // milliseconds, so the calendar is only used for the year test.
                val timeStr = SimpleDateFormat(pattern, Locale.getDefault()).format(dataMile)
                Text(text = timeStr, style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
            }
        }
    }
}
