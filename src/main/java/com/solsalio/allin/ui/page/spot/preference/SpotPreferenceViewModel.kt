/*
 * Holds the spot order confirmation switches and writes them to AppConfig.Pref. A ViewState built
 * with no arguments reads all three flags from the stored preferences. So creating the initial
 * state and rebuilding it after a change both capture the current values.
 */
package com.solsalio.allin.ui.page.spot.preference

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.utils.ext.localized
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.launch

class SpotPreferenceViewModel : BaseViewModel<SpotPreferenceViewModel.ViewState, IViewEvent>() {

    override fun createInitialState(): ViewState {
        return ViewState()
    }

    /**
     * The defaults are read each time a ViewState is constructed, not once.
     */
    data class ViewState(
        val isShowLimitOrder: Boolean = AppConfig.Pref.isShowLimitOrder,
        val isShowMarketOrder: Boolean = AppConfig.Pref.isShowMarketOrder,
        val isShowCancelAllOrders: Boolean = AppConfig.Pref.isShowCancelAllOrders,
    ): IViewState

    sealed class UiAction {
        data class ChangeOption(val option: String, val isShow: Boolean) : UiAction()
    }

    fun onAction(action: UiAction) {
        // Each action runs in its own viewModelScope coroutine, which is cancelled when the view
        // model is cleared.
        when (action) {
            is UiAction.ChangeOption -> viewModelScope.launch { handleChangeOption(action) }
        }
    }

    private suspend fun handleChangeOption(viewAction: UiAction.ChangeOption) {
        // The localized labels are evaluated again on every call. An option matching none of the
        // three writes nothing, but the state is still rebuilt.
        when (viewAction.option) {
            "spot_preference_menu_text_limit_order".localized() -> {
                AppConfig.Pref.isShowLimitOrder = viewAction.isShow
            }

            "spot_preference_menu_text_market_order".localized() -> {
                AppConfig.Pref.isShowMarketOrder = viewAction.isShow
            }

            "spot_preference_menu_text_cancel_all_orders".localized() -> {
                AppConfig.Pref.isShowCancelAllOrders = viewAction.isShow
            }
        }

        // The state is rebuilt from the stored preferences.
        reduceState { ViewState() }

    }

}
