/*
 * Lays out one current spot order as a two-row grid inside a ConstraintLayoutScope supplied by the
 * caller: the amount label with the formatted quantity beside it, then the price label with the
 * formatted price below. Each call sets the tracker state, resets the scope, creates four
 * references, and attaches each Text to a remembered constraint object, so the grid's geometry
 * lives in the small constraint classes of this package.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.localized

class ItemCurOrdersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onChanged: Function0<Unit>,
    private val order: SpotOrder,
    private val quantityDecimals: Int,
    private val priceDecimals: Int,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit

        // Reset runs before createRef so that each composition starts handing out references again
        // instead of piling new ones on top of an earlier pass.
        scope.reset()

        val ref4 = scope.createRef()
        val ref3 = scope.createRef()
        val ref2 = scope.createRef()
        val ref1 = scope.createRef()

        with(scope) {
            Text(
                text = "spot_text_amount".localized(),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
                modifier = Modifier.constrainAs(ref4, remember { ItemCurOrdersRootConstraint })
            )

            // The quantity sits on the first row, starting 8 dp after the amount label (ref4);
            // remember(ref4) rebuilds its constraint object only when that reference changes.
            Text(
                style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp),
                text = formatDecimal(order.quantity, quantityDecimals = quantityDecimals),
                modifier = Modifier.constrainAs(
                    ref3, remember(ref4) { ItemCurOrdersRefConstraint(ref4) }
                )
            )

            Text(
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
                text = "spot_text_price".localized(),
                modifier = Modifier.constrainAs(
                    ref2, remember(ref4) { ItemCurOrdersRefEndConstraint(ref4) }
                )
            )

            // This value's top follows the price label (ref2) and its start follows the quantity
            // (ref3), so both values share one column whatever the label widths.
            Text(
                style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp),
                text = formatDecimal(order.price, quantityDecimals = priceDecimals),
                modifier = Modifier.constrainAs(
                    ref1, remember(ref2, ref3) { ItemCurOrdersStartTopConstraint(ref2, ref3) }
                )
            )
        }
    }
}
