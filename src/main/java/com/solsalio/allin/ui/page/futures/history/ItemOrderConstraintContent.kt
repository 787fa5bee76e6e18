/*
 * Renders one futures order's details as six columns, each a label above a value, inside a
 * ConstraintLayoutScope supplied by the caller. Each column is placed by a constraint object that
 * receives earlier references. Three columns are placed relative to orderEmpty, and the others
 * relative to orderFee and orderAmount. Values come from the FuturesOrder, except the unit after
 * the total, which is looked up in the markets list of the shared view state. Tapping the Order ID
 * column runs ItemOrderOpenAction for this order.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.clickableThrottled
import com.solsalio.allin.utils.ext.localString
import com.solsalio.allin.utils.formatDecimal

/**
 * Only builds children of the ConstraintLayout that owns layoutScope, so it must be invoked inside
 * that layout's content, where references and constrainAs are valid.
 */
class ItemOrderConstraintContent(
    private val visibleState: MutableState<Unit>,
    private val layoutScope: ConstraintLayoutScope,
    private val callback: () -> Unit,
    private val order: FuturesOrder,
    private val viewState: MutableState<FuturesHelper.ViewState>,
) {
    @Composable
    operator fun invoke() {
        // Assigns to visibleState every time this content composes, not only the first time.
        visibleState.value = Unit

        // The last three references are created but not used by any child
        val (orderEmpty, orderAmount, orderFilled, orderFee, orderFilledPrice, orderId, orderPrice, orderTotal, orderSpare) =
            layoutScope.createRefs()

        // Using the scope as receiver is what makes Modifier.constrainAs resolve against the
        // references created from this same scope.
        layoutScope.apply {
            // COLUMN: Order Price
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.constrainAs(orderEmpty, ItemOrderEmptyConstraint),
            ) {
                // Every label is a localized 12 sp secondary text over a 14 sp primary value, and
                // the same styling repeats in each column.
                Text(
                    text = localString("futures_history_text_order_price"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
                )

                // A price of zero or below shows the literal Market instead of a number, so 0.0
                // gives Market while 25.5 gives formatDecimal(25.5).
                Text(
                    text = if (order.price > 0.0)
                        formatDecimal(order.price)
                    else
                        "Market",
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp),
                )
            }

            // COLUMN: Total
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.constrainAs(
                    orderAmount,
                    ItemOrderTotalConstraint(orderEmpty),
                ),
            ) {
                Text(
                    text = localString("futures_history_text_total"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
                )

                // The unit is the stock of the first market whose name equals order.market, and a
                // dash is used when none matches. For example, amount 3 with no matching market
                // shows formatDecimal(3.0) followed by a space and a dash.
                Text(
                    text = formatDecimal(order.amount) +
                        " " +
                        (
                            viewState.value.markets
                                .firstOrNull { it.name == order.market }
                                ?.stock ?: "-"
                            ),
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp),
                )
            }

            // COLUMN: Fee Paid
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
                modifier = Modifier.constrainAs(
                    orderFilled,
                    ItemOrderAmountConstraint(orderEmpty),
                ),
            ) {
                // Reference names do not follow the labels. This Fee Paid column is placed through
                // orderFilled, and the Filled column later uses orderFilledPrice.
                Text(
                    text = localString("futures_history_text_fee_paid"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
                )

                // Only dealFee is run through formatDecimal here, while avgPrice and filled below
                // are shown as their stored strings.
                Text(
                    text = formatDecimal(order.dealFee),
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp),
                )
            }

            // COLUMN: Filled Price
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.constrainAs(
                    orderFee,
                    ItemOrderFeeConstraint(orderEmpty),
                ),
            ) {
                Text(
                    text = localString("futures_history_text_filled_price"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
                )

                Text(
                    text = order.avgPrice,
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp),
                )
            }

            // COLUMN: Filled
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.constrainAs(
                    orderFilledPrice,
                    ItemOrderFilledPriceConstraint(orderFee, orderAmount),
                ),
            ) {
                // This is the only column whose constraint takes two references, orderFee and
                // orderAmount.
                Text(
                    text = localString("futures_history_text_filled"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
                )

                Text(
                    text = order.filled,
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp),
                )
            }

            // COLUMN: Order ID
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
                modifier = Modifier
                    .constrainAs(
                        orderId,
                        ItemOrderFilledConstraint(orderFee),
                    )
                    .clickableThrottled(action = ItemOrderOpenAction(order)),
            ) {
                Text(
                    text = localString("futures_history_text_order_id"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
                )

                // Keeps the id and the link icon on one vertically centered line inside the
                // clickable column.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = order.orderId.toString(),
                        style = mediumPrimaryTextStyle().copy(fontSize = 14.sp),
                    )

                    WidthSpacer(4.5f)
                    // A null contentDescription makes the icon decorative for accessibility, and
                    // its tint follows the current theme's iconTint.
                    Icon(
                        modifier = Modifier,
                        painter = painterResource(id = R.drawable.ic_link),
                        contentDescription = null,
                        tint = AppTheme.currentColors().iconTint
                    )
                }
            }
        }
    }
}
