/*
 * Turns spot order form input into SpotViewModel price or quantity actions, and the constructor's
 * mode decides how the argument is read. Modes 0 and 1 take typed text and send nothing when the
 * text fails validation, so the field keeps its old value. Any other mode takes a Double and
 * always sends a formatted quantity. Decimal limits come from the ticker in the shared view state
 * at call time.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.runtime.MutableState
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.decimalCount
import com.solsalio.allin.utils.ext.isValidNumber

class SpotInputHandler(
    private val mode: Int,
    private val viewModel: SpotViewModel,
    private val state: MutableState<SpotViewModel.ViewState>
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val text = value as String
                // Empty text always passes, so the field can be cleared. Because && binds tighter
                // than ||, other text must be a valid number whose decimal count fits, so if
                // decimalCount reports 5 while frmFixed is 4, no action is sent.
                if (text.length == 0 || isValidNumber(text, false) && decimalCount(text) <= (state.value.tickerData?.frmFixed
                        ?: 4)
                ) {
                    viewModel.onAction(SpotViewModel.UiAction.ChangePrice(text))
                }
            }

            1 -> {
                val text = value as String
                val maxFixed = state.value.tickerData?.toFixed ?: 6
                if (text.length == 0 || isValidNumber(text, false) && decimalCount(text) <= maxFixed
                ) {
                    viewModel.onAction(SpotViewModel.UiAction.ChangeQuantity(text))
                }
            }

            else -> {
                val quantity = value as Double
                // The price is filled in before the quantity, and only when it is empty and
                // orderType is 1; with no ticker it is set to an empty string.
                if (state.value.price.length == 0 && state.value.orderType == 1) {
                    val priceStr = if (state.value.tickerData != null) {
                        val tickerData = state.value.tickerData
                        formatDecimal(
                            tickerData?.price ?: 0.0,
                            0,
                            tickerData?.frmFixed ?: 4,
                            false,
                            0.0
                        )
                    } else ""
                    viewModel.onAction(SpotViewModel.UiAction.ChangePrice(priceStr))
                }
                // frmFixed is the limit only when orderType and side are both 2; here toFixed
                // falls back to 4, while mode 1 falls back to 6.
                val maxFixed = if (state.value.orderType == 2 && state.value.side == 2) {
                    state.value.tickerData?.frmFixed ?: 4
                } else {
                    state.value.tickerData?.toFixed ?: 4
                }
                val quantityStr = formatDecimal(quantity, 0, maxFixed, false, 0.0)
                viewModel.onAction(SpotViewModel.UiAction.ChangeQuantity(quantityStr))
            }
        }
    }
}
