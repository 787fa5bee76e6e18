/*
 * Handles a LoadData action for the futures page. If the shared market table in FuturesHelper is
 * empty, it fetches the markets, stores them and dispatches LoadData again. Otherwise it selects a
 * contract, restarts the funding countdown and loads depth and trades. It then loads or clears the
 * user lists depending on login, re-dispatches the K-line interval and subscribes to private
 * topics.
 */
package com.solsalio.allin.ui.page.futures

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.launchSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class OnActionLoadBlock(
    private val action: FuturesViewModel.UiAction.LoadData,
    private val viewModel: FuturesViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        if (FuturesHelper.state.value.allMarketState.isEmpty()) {
            // Markets are not loaded yet: fetch them and, if any arrived, run the same action again
            val allMarketState = viewModel.repository.getAllMarketState()
            val marketList = viewModel.repository.getMarketList()
            FuturesHelper.state.value = FuturesHelper.state.value.copy(allMarketState = allMarketState, marketList = marketList)
            // It re-dispatches only when markets arrived, because an empty result would reach this
            // branch again and refetch without end.
            if (allMarketState.isNotEmpty()) viewModel.handleAction(FuturesViewModel.UiAction.LoadData(action.market))
            return
        }

        // Keep the current contract when one is selected and no market is requested
        if (viewModel.state.value.marketState == null || action.market.isNotEmpty()) {
            val helperState = FuturesHelper.state.value
            val market = action.market
            // An explicit market wins and is saved to preferences, and an unknown one yields null.
            // Otherwise the saved market is used, falling back to the first entry.
            val selected: FuturesMarketState? = if (market.isNotEmpty()) {
                helperState.allMarketState.values.firstOrNull { it.market == market }
                    ?.also { AppConfig.Pref.futuresMarket = it.market }
            } else if (AppConfig.Pref.futuresMarket.isNotEmpty()) {
                helperState.allMarketState.values.firstOrNull { it.market == AppConfig.Pref.futuresMarket }
                    ?: helperState.allMarketState.values.first()
            } else {
                helperState.allMarketState.values.first()
            }
            viewModel.reduceState { copy(marketState = selected) }
            viewModel.reduceState { copy(isChangingContract = false) }
            if (isLoggedIn()) viewModel.loadUserLeverage()
        }

        // The old job is cancelled first, so a single countdown updates fundingRateCountdown for
        // the current market.
        viewModel.job?.cancel()
        viewModel.job = viewModel.viewModelScope.launchSafely(block = { FundingRateCountdownBlock(viewModel).run() })
        viewModel.loadDepth()
        viewModel.loadTrade()

        if (isLoggedIn()) {
            // The four user loads run concurrently in the caller's scope, and awaitAll waits for
            // all of them, rethrowing the first failure.
            awaitAll(
                scope.async { OnActionAsyncBlock2(viewModel).run() },
                scope.async { OnActionAsyncBlock3(viewModel).run() },
                scope.async { OnActionAsyncBlock4(viewModel).run() },
                scope.async { OnActionAsyncBlock5(viewModel).run() }
            )
        } else {
            // When logged out, the user lists are emptied so that no earlier user data stays
            // visible.
            viewModel.reduceState { copy(userPosition = emptyList(), userOpenOrder = emptyList(), userTradeHistory = emptyList(), userFundingHistory = emptyList()) }
        }
        // This re-dispatches the unchanged current interval for the selected market.
        viewModel.handleAction(FuturesViewModel.UiAction.ChangeKLineInterval(viewModel.state.value.curKLineInterval))
        viewModel.subscribePrivateTopics()
    }
}
