/*
 * Shows one conditional futures order as six caption-and-value columns laid out inside a
 * ConstraintLayout scope supplied by the caller. Content reads every value straight from the
 * FuturesConditional, and shows localized words instead of numbers when the order price or the
 * size is zero. Each column is placed by a constraint object passed to constrainAs. Several of
 * these constraints receive earlier references, so the trigger, order-price and type columns act
 * as anchors for the rest. Content is composable and draws its references from the scope that was
 * passed in.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.solsalio.allin.data.FuturesConditional
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localizedString

/**
 * Holds everything Content needs. The scope is stored rather than received as a receiver, so
 * Content reaches it through with.
 */
class ConditionalOrderContent(private val resultState: MutableState<Unit>, private val constraintLayoutScope: ConstraintLayoutScope, private val onClick: () -> Unit,
                              private val conditional: FuturesConditional, private val symbol: String) {

    @Composable
    fun Content() {
        with(constraintLayoutScope) {
            // Marks the layout content as composed
            resultState.value = Unit
            // All six references come from one createRefs call so any column can point at a
            // sibling: status and size receive ref2, type receives ref1, and size and time receive
            // refType.
            val (ref1, ref2, ref3, refType, refSize, refTime) = createRefs()
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.constrainAs(
                    ref1, ConditionalTopConstraint
                ))
            {
                Text(
                    text = localizedString("futures_text_trigger_price"),
                    style = semiBoldSecondaryTextStyle()
                        .copy(fontSize = 12.sp)
                )

                // Joins the trigger type, the symbol and the formatted trigger price with single
                // spaces, giving text shaped like "<triggerTypeExt> <symbol> <price>".
                Text(
                    text = "${conditional.triggerTypeExt} $symbol ${conditional.triggerPrice.formatDecimal()}",
                    style = mediumPrimaryTextStyle()
                        .copy(fontSize = 14.sp)
                )

            }
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.constrainAs(
                    ref2, ConditionalPriceConstraint
                ))
            {
                Text(
                    text = localizedString("futures_text_order_price"),
                    style = semiBoldSecondaryTextStyle()
                        .copy(fontSize = 12.sp)
                )

                // An order price of exactly 0.0 is shown as the localized market label. Any other
                // value, negative included, goes through formatDecimal.
                Text(
                    text = if (conditional.orderPrice == 0.0) localizedString("futures_text_market")
                    else conditional.orderPrice.formatDecimal(),
                    style = mediumPrimaryTextStyle()
                        .copy(fontSize = 14.sp)
                )

            }

            // Aligned to End, unlike the left-hand columns, and handed ref2 so its position is
            // tied to the order-price column.
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End, modifier = Modifier.constrainAs(
                    ref3, ConditionalStatusConstraint(ref2)
                ))
            {
                Text(
                    text = localizedString("futures_text_status"),
                    style = semiBoldSecondaryTextStyle()
                        .copy(fontSize = 12.sp)
                )

                Text(
                    text = conditional.statusExt,
                    style = mediumPrimaryTextStyle()
                        .copy(fontSize = 14.sp)
                )

            }

            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier
                    .constrainAs(refType, ConditionalTypeConstraint(ref1))
            ) {
                Text(
                    text = localizedString("futures_text_order_type"),
                    style = semiBoldSecondaryTextStyle()
                        .copy(fontSize = 12.sp)
                )

                Text(
                    text = conditional.contractOrderTypeExt,
                    style = mediumPrimaryTextStyle()
                        .copy(fontSize = 14.sp)
                )

            }

            // Receives both refType and ref2, so its placement depends on the type column and the
            // order-price column at once.
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier
                    .constrainAs(refSize, ConditionalSizeConstraint(refType, ref2))
            ) {
                Text(
                    text = localizedString("futures_text_size"),
                    style = semiBoldSecondaryTextStyle()
                        .copy(fontSize = 12.sp)
                )

                // A size of exactly 0.0 shows the localized close-position label instead of a
                // number. Any nonzero size is formatted.
                Text(
                    text = if (conditional.size == 0.0) localizedString("futures_text_close_position")
                    else conditional.size.formatDecimal(),
                    style = mediumPrimaryTextStyle()
                        .copy(fontSize = 14.sp)
                )

            }

            // End-aligned like the status column and tied to refType, so it follows the type
            // column's placement.
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End, modifier = Modifier
                    .constrainAs(refTime, ConditionalTimeConstraint(refType))
            ) {

                Text(
                    text = localizedString("futures_text_order_time"),
                    style = semiBoldSecondaryTextStyle()
                        .copy(fontSize = 12.sp)
                )

                Text(
                    text = conditional.orderTime.formatTime(),
                    style = mediumPrimaryTextStyle()
                        .copy(fontSize = 14.sp)
                )
            }
        }
    }
}
