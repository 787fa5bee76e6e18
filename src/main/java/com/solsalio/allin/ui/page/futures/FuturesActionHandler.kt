/*
 * Turns one callback value into a FuturesViewModel action chosen by type: 0 expects a FocusState,
 * 1 a leverage Int, any other type an entrust Int.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.focus.FocusState
import kotlin.Function1

class FuturesActionHandler(
    private val viewModel: FuturesViewModel,
    private val type: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // Only gaining focus clears the size to an empty string; losing focus sends
                // nothing.
                if ((value as FocusState).isFocused) {
                    viewModel.handleAction(FuturesViewModel.UiAction.ChangeSize(""))
                }
            }

            1 -> {
                viewModel.handleAction(FuturesViewModel.UiAction.ChangeLeverage(value as Int))
            }

            else -> {
                viewModel.handleAction(FuturesViewModel.UiAction.ChangeEntrust(value as Int))
            }
        }
    }
}
