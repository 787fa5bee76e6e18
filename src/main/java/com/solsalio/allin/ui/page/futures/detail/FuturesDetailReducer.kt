/*
 * A reducer that returns an updated `ViewState` for one action, picked by `kind`: price type,
 * K-line interval, main indicator, or sub-indicator. Kinds 1 to 3 also write the new value to
 * `AppConfig.Pref`, so the choice is stored as well as shown. The action must be the subclass that
 * matches `kind`, otherwise the cast throws.
 */
package com.solsalio.allin.ui.page.futures.detail

import com.solsalio.allin.config.AppConfig

class FuturesDetailReducer(
    private val action: FuturesDetailViewModel.UiAction,
    val kind: Int,
) : (FuturesDetailViewModel.ViewState) -> FuturesDetailViewModel.ViewState {
    override fun invoke(p1: FuturesDetailViewModel.ViewState): FuturesDetailViewModel.ViewState {
        return when (kind) {
            0 -> {
                action as FuturesDetailViewModel.UiAction.ChangePriceType
                p1.copy(priceType = action.type)
            }

            1 -> {
                action as FuturesDetailViewModel.UiAction.ChangeKLineInterval
                AppConfig.Pref.kLineInterval = action.interval
                p1.copy(curKLineInterval = action.interval)
            }

            2 -> {
                action as FuturesDetailViewModel.UiAction.ChangeKLineMainImg
                // Selecting the current indicator again clears it
                val newType = if (action.type == p1.curKLineMainImg) null else action.type
                AppConfig.Pref.kLineMainImg = newType ?: ""
                p1.copy(curKLineMainImg = newType ?: "")
            }

            else -> {
                action as FuturesDetailViewModel.UiAction.ChangeKLineDeputyImg
                // Selecting the current indicator again clears it
                val newType = if (action.type == p1.curKLineDeputyImg) null else action.type
                AppConfig.Pref.kLineDeputyImg = newType ?: ""
                p1.copy(curKLineDeputyImg = newType ?: "")
            }
        }
    }
}
