/*
 * Renders one filled futures trade as a grid of label and value columns inside a ConstraintLayout
 * scope that the caller passes in. The caller builds an instance with the deal, the shared view
 * state and the scope, then calls it as a composable function. Each composition first marks the
 * ready state, then creates the references and places the columns. Rows are chained: the second
 * row hangs from the bottom of the price column and the third from the bottom of the amount
 * column, while the other columns in a row copy the top of that row's first column. The view state
 * supplies the market list used to name the size unit.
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
import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.click
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.toDateTime
import com.solsalio.allin.utils.formatDecimal

/**
 * Holds the inputs for one trade row; the layout scope must belong to the ConstraintLayout that
 * hosts the references created below.
 */
class ItemTradeOrderContent(
    private val readyState: MutableState<Unit?>,
    private val layoutScope: ConstraintLayoutScope,
    private val onClick: () -> Unit,
    private val deal: FuturesOrderDeal,
    private val viewState: MutableState<FuturesHelper.ViewState>
) {
    /**
     * As an operator invoke, an instance is called like a composable function, for example
     * content().
     */
    @Composable
    operator fun invoke() {
        // Writes Unit into the shared ready state on every composition, so readers of that state
        // see a non-null value once this row has composed.
        readyState.value = Unit
        layoutScope.run {
            // the eighth reference is created but never placed
            val (rfPrice, rfSize, rfFee, rfAmount, rfRole, rfOrderId, rfType, rfReserved, rfTime) = createRefs()
            Column(Modifier.constrainAs(rfPrice) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }) {
                Text(
                    text = "futures_history_text_filled_price".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))

                Text(
                    text = deal.price.formatDecimal(),
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
            }
            // Linking both start and end to the parent centres the size column horizontally, which
            // makes it the middle column of the first row.
            Column(Modifier.constrainAs(rfSize) {
                top.linkTo(rfPrice.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }) {
                Text(
                    text = "futures_history_text_size".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))

                // Matches the market config by exact name against the deal's market; find returns
                // the first match, or null when none matches.
                val data = viewState.value.marketConfigList.find {
                    it.name == deal.market
                }
                // With no matching config the unit falls back to a dash, so amount 2 in an unknown
                // market shows the formatted 2 followed by a dash.
                Text(
                    text = "${deal.amount.formatDecimal()} ${data?.stock ?: "-"}",
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
            }

            Column(Modifier.constrainAs(rfFee) {
                top.linkTo(rfPrice.top)
                end.linkTo(parent.end)
            }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                Text(
                    text = "futures_history_text_fee_paid".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                Text(
                    text = deal.dealFee.formatDecimal(),
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp)
                )
            }
            Column(Modifier.constrainAs(rfAmount) {
                // The second row starts below the price column, and the other second-row columns
                // copy this column's top rather than the first row's bottom.
                top.linkTo(rfPrice.bottom)
                start.linkTo(parent.start)
            }) {
                Text(
                    text = "futures_history_text_amount".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))

                Text(
                    text = deal.dealStock.formatDecimal(),
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
            }
            Column(Modifier.constrainAs(rfRole) {
                top.linkTo(rfAmount.top)
                // Aligning to the size column's start instead of the parent puts the role column's
                // left edge under the first-row middle column.
                start.linkTo(rfSize.start)
            }) {
                Text(
                    text = "futures_history_text_role".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))

                Text(
                    text = if (deal.role == 1) "futures_history_text_maker".localized() else "futures_history_text_taker".localized(),
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
            }
            Column(
                Modifier.constrainAs(rfOrderId) {
                    top.linkTo(rfAmount.top)
                    end.linkTo(parent.end)
                }.click { deal.orderId.toString().copyToClipboard() },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                Text(
                    text = "futures_history_text_order_id".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = deal.orderId.toString(),
                        style = mediumPrimaryTextStyle().copy(fontSize = 14.sp)
                    )
                    WidthSpacer(4.5f)
                    // A null content description treats the share icon as decorative, so the id
                    // text beside it carries the meaning for accessibility.
                    Icon(painter = painterResource(id = R.drawable.ic_share_20), contentDescription = null, tint = AppTheme.currentColors().iconColor)
                }
            }
            Column(Modifier.constrainAs(rfType) {
                // The third row hangs from the bottom of the amount column, so a taller second row
                // pushes it down.
                top.linkTo(rfAmount.bottom)
                start.linkTo(parent.start)
            }) {
                Text(
                    text = "futures_history_text_trade_type".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))

                Text(
                    text = deal.tradeTypeExt,
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
            }
            Column(
                Modifier.constrainAs(rfTime) {
                    top.linkTo(rfType.top)
                    end.linkTo(parent.end)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End) {
                Text(
                    text = "futures_history_text_order_time".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                Text(
                    text = deal.time.toDateTime(),
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp)
                )
            }
        }
    }
}
