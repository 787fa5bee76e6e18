/*
 * Holds view state for the asset account screen, which starts with isLoading false. It turns the
 * LoadData action into a coroutine that forwards LoadAsset to AssetsHelper.
 */
package com.solsalio.allin.ui.page.assets.account

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.launch

class AssetsAccountViewModel : BaseViewModel<AssetsAccountViewModel.ViewState, IViewEvent>() {
    data class ViewState(val isLoading: Boolean) : IViewState

    sealed class UiAction {
        data object LoadData : UiAction()
    }

    override fun createInitialState(): ViewState {
        return ViewState(
            isLoading = false
        )
    }

    fun onAction(action: UiAction) {
        when (action) {
            // The work runs in viewModelScope, so it is cancelled when this view model is cleared;
            // onStart is given an empty block.
            UiAction.LoadData -> viewModelScope.launch {
                launchSafely(
                    onStart = {}
                ) {
                    AssetsHelper.onAction(AssetsHelper.UiAction.LoadAsset)
                }
            }
        }
    }
}
