/*
 * Handles three flash page callbacks, picked by kind; each reads the shared view state and reports
 * through viewModel.onAction. Kind 0 fills a lazy list with a header and one item per position,
 * kind 1 turns a frequency string into a FlashFrequency, and any other kind filters typed amount
 * input. The secondary constructor fixes kind to 2, so it always builds the amount filter.
 */
package com.solsalio.allin.ui.page.flash

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.FlashFrequency
import com.solsalio.allin.utils.ext.decimalCount
import com.solsalio.allin.utils.ext.isNumeric

class FlashPageHandler(
    val state: MutableState<FlashViewModel.ViewState>,
    val viewModel: FlashViewModel,
    val kind: Int
) : Function1<Any?, Unit> {

    constructor(viewModel: FlashViewModel, state: MutableState<FlashViewModel.ViewState>) : this(state, viewModel, 2)

    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val scope = p0 as LazyListScope
                val list = state.value.positionList
                // The header is added before the position items, so it comes above them.
                scope.item {
                    LayoutPositionHeader(state = state)
                }
                // Each position item forwards its finish callback to the view model as an
                // OnFinished action.
                scope.items(list) { o ->
                    PositionItem(
                        item = o,
                        onFinished = {
                            viewModel.onAction(FlashViewModel.UiAction.OnFinished(it))
                        }
                    )
                }
            }

            1 -> {
                val frequencyExt = p0 as String
                // A string that matches no frequency sends no action; if several match, the first
                // one in the list wins.
                val frequency: FlashFrequency? = state.value.frequencyList.firstOrNull { it.frequencyExt == frequencyExt }
                if (frequency != null) {
                    viewModel.onAction(FlashViewModel.UiAction.ChangeFrequency(frequency))
                }
            }

            else -> {
                // Precision falls back to 2 when tickerData is null, so "1.23" passes and "1.234"
                // is dropped. Rejected input sends no action at all.
                val amount = p0 as String
                // Accept an empty input or a number within the ticker's decimal precision
                if ((amount.isNumeric(false) && amount.decimalCount() <= (state.value.tickerData?.frmFixed ?: 2)) || amount.isEmpty()) {
                    viewModel.onAction(FlashViewModel.UiAction.ChangeAmount(amount))
                }
            }
        }
    }
}
