/*
 * Holds the state of the market search screen, which is the current query text and the saved
 * history, and turns UiAction values into database calls and state updates. Each call to onAction
 * starts a coroutine in viewModelScope through launchSafely. A Search action only saves the query
 * and does not reload searchHistoryDataList, so the history in state changes only when InitData
 * runs again.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.db.helper.SearchMarketsHistoryDbHelper
import com.solsalio.allin.db.model.SearchMarketsHistoryData
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class MarketSearchViewModel : BaseViewModel<MarketSearchViewModel.ViewState, IViewEvent>() {

    sealed class UiAction {
        data object InitData : UiAction()
        data object ClearSearchHistory : UiAction()
        data class Search(val search: String) : UiAction()
        data class ChangeSearchContent(val content: String) : UiAction()
    }

    data class ViewState(
        val searchContent: String,
        val searchHistoryDataList: List<SearchMarketsHistoryData>
    ) : IViewState

    override fun createInitialState() =
        ViewState(searchContent = "", searchHistoryDataList = emptyList()
        )

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {

                is UiAction.InitData -> {
                    // When the helper returns null, the state keeps the list it already had.
                    SearchMarketsHistoryDbHelper.getSearchHistoryAll()?.let {
                        reduceState {
                            copy(searchHistoryDataList = it)
                        }
                    }
                }

                is UiAction.ClearSearchHistory -> {
                    SearchMarketsHistoryDbHelper.deleteAll()
                    // The state is emptied only after deleteAll has returned.
                    reduceState {
                        copy(
                            searchHistoryDataList = emptyList()
                        )
                    }
                }

                is UiAction.Search -> {
                    val search = SearchMarketsHistoryData(action.search)
                    SearchMarketsHistoryDbHelper.insertSearchHistory(search)
                }

                is UiAction.ChangeSearchContent -> {
                    // Only the query text is stored here, and the result lists filter against it
                    // when they read searchContent.
                    reduceState {
                        copy(searchContent = action.content)
                    }
                }
            }
        }
    }

}
