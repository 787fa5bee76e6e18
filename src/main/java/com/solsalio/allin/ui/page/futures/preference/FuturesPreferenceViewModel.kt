/*
 * Holds the futures preference screen's five show/hide flags, which pick the order types and bulk
 * actions the screen offers. Each flag's default is read from AppConfig.Pref. onAction writes the
 * changed flag back to AppConfig.Pref inside viewModelScope. It then rebuilds the state so the
 * screen shows the stored values again.
 */
package com.solsalio.allin.ui.page.futures.preference

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.utils.ext.translate
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.launch

class FuturesPreferenceViewModel :
    BaseViewModel<FuturesPreferenceViewModel.ViewState, IViewEvent>() {

    sealed class UiAction {
        data class ChangeOption(val option: String, val isShow: Boolean) : UiAction()
    }

    /**
     * Each default reads AppConfig.Pref when an instance is built, so a no-argument ViewState()
     * picks up the current stored values.
     */
    data class ViewState(
        val isShowLimitOrder: Boolean = AppConfig.Pref.isShowLimitOrder,
        val isShowMarketOrder: Boolean = AppConfig.Pref.isShowMarketOrder,
        val isShowConditionalOrder: Boolean = AppConfig.Pref.isShowConditionalOrder,
        val isShowCloseAllPositions: Boolean = AppConfig.Pref.isShowCloseAllPositions,
        val isShowCancelAllOrders: Boolean = AppConfig.Pref.isShowCancelAllOrders
    ) : IViewState

    override fun createInitialState(): ViewState = ViewState()

    fun onAction(action: UiAction.ChangeOption) {
        viewModelScope.launch {
            // The option is matched by its translated menu label
            when (action.option) {
                // An option matching none of these labels writes nothing, but the state below is
                // still rebuilt; if two keys translated to the same text, only the first branch
                // would run.
                translate("futures_preference_menu_text_limit_order") -> {
                    AppConfig.Pref.isShowLimitOrder = action.isShow
                }

                translate("futures_preference_menu_text_market_order") -> {
                    AppConfig.Pref.isShowMarketOrder = action.isShow
                }

                translate("futures_preference_menu_text_conditional_order") -> {
                    AppConfig.Pref.isShowConditionalOrder = action.isShow
                }

                translate("futures_preference_menu_text_close_all_positions") -> {
                    AppConfig.Pref.isShowCloseAllPositions = action.isShow
                }

                translate("futures_preference_menu_text_cancel_all_orders") -> {
                    AppConfig.Pref.isShowCancelAllOrders = action.isShow
                }
            }
            // Reload the state from the stored preferences
            reduceState { ViewState() }
        }
    }

}
