/*
 * Holds the coin search screen's state, meaning the typed search text and the saved search
 * history, and changes it in response to UiAction values passed to onAction. History is read from
 * and written to SearchAssetsCoinHistoryDbHelper: InitData loads it, ClearSearchHistory deletes
 * every row and empties the list, and DoSelected stores the chosen coin name. Each change goes
 * through reduceState as a copy of the immutable ViewState.
 */
package com.solsalio.allin.ui.page.assets.search

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.db.helper.SearchAssetsCoinHistoryDbHelper
import com.solsalio.allin.db.model.SearchAssetsCoinHistoryData
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class AssetsCoinSearchViewModel : BaseViewModel<AssetsCoinSearchViewModel.ViewState, IViewEvent>() {

    override fun createInitialState(): ViewState {
        return ViewState(searchContent = "", searchHistoryDataList = emptyList())
    }

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.InitData -> {
                    SearchAssetsCoinHistoryDbHelper.getSearchHistoryAll()?.let { items ->
                        Log.e("TAG", "onAction:${items} ", )
                        // A null result from the helper leaves the previous list in place, while
                        // any non-null list, even an empty one, replaces it.
                        reduceState { copy(searchHistoryDataList = items) }
                    }
                }

                is UiAction.ChangeSearchContent -> {
                    reduceState { copy(searchContent = action.content) }
                }

                is UiAction.ClearSearchHistory -> {
                    SearchAssetsCoinHistoryDbHelper.deleteAll()
                    // The list is emptied directly rather than reloaded from the database after
                    // deleteAll.
                    reduceState { copy(searchHistoryDataList = emptyList()) }
                }

                is UiAction.DoSelected -> {
                    // Checks the typed text, not the coin name, so nothing is saved while
                    // searchContent is "". The in-memory history is not refreshed here and only
                    // changes on the next InitData.
                    if (state.value.searchContent.length <= 0) return@launchSafely
                    SearchAssetsCoinHistoryDbHelper.insertSearchHistory(data = SearchAssetsCoinHistoryData(coinName = action.coinName))
                }
            }
        }
    }


    data class ViewState(
        val searchContent: String,   // 搜索内容
        val searchHistoryDataList: List<SearchAssetsCoinHistoryData>,   // 搜索历史数据
    ) : IViewState

    sealed class UiAction {
        data object InitData : UiAction()
        data object ClearSearchHistory : UiAction()
        data class DoSelected(val coinName: String) : UiAction()
        data class ChangeSearchContent(val content: String) : UiAction()
    }
}
