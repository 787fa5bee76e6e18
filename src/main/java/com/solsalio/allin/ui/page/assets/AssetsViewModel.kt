/*
 * Holds a single loading flag for the assets page and starts the shared asset load in
 * AssetsHelper, mirroring the launch's progress into that flag.
 */
package com.solsalio.allin.ui.page.assets

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class AssetsViewModel : BaseViewModel<AssetsViewModel.ViewState, IViewEvent>() {
    data class ViewState(
        val isLoading: Boolean
    ) : IViewState

    sealed class UiAction {

        data object LoadData : UiAction()
    }

    /**
     * Starts idle, so no progress shows until onAction runs.
     */
    override fun createInitialState(): ViewState {
        return ViewState(
            isLoading = false
        )
    }

    /**
     * Loads everything the assets page shows; isLoading is true while it runs.
     */
    fun onAction() {
        // The Boolean given to onResult is copied into isLoading through reduceState.
        viewModelScope.launchSafely(onResult = { reduceState { copy(isLoading = it) } }) {
            // No loaded data is kept here, because ViewState carries only the flag.
            AssetsHelper.onAction(AssetsHelper.UiAction.LoadAssetData)
        }
    }
}
