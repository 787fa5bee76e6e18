package com.solsalio.allin.ui.page.flash

import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.FlashPosition

/** Callback invoked each second for an active position.
 *  Decrements the last-seconds countdown and triggers a position reload when it reaches zero. */
class LayoutPositionTick(
    private val position: FlashPosition,
    private val viewModel: FlashViewModel,
    private val state: MutableState<FlashViewModel.ViewState>,
) : () -> Unit {

    override fun invoke() {
        val list = state.value.positionList
        val findIndex = list.find { it.id == position.id }
        findIndex?.let {
            val index = list.indexOf(it)
            // Removing and re-inserting at the same index keeps the order while the list records a
            // change for the mutated item.
            list.remove(it)
            // For example, 1 becomes 0 here, which triggers the reload below.
            it.lastSeconds -= 1
            list.add(index, it)
        }
        // When the countdown reaches zero, reload the positions
        if (position.lastSeconds == 0L) {
            viewModel.onAction(FlashViewModel.UiAction.LoadPosition)
        }
    }
}
