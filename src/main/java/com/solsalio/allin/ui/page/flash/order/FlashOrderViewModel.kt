/*
 * Loads Flash order positions and exposes them as immutable view state. A LoadData action sets
 * isLoading, fetches positions from the repository, and then stores the positions and clears the
 * flag. On error, it only clears the flag.
 */
package com.solsalio.allin.ui.page.flash.order

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.FlashPosition
import com.solsalio.allin.repository.FlashRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.launch

/**
 * Flash 訂單持有量頁面 - ViewModel
 * 
 * 負責：
 * - 管理訂單持有量數據狀態
 * - 加載訂單數據
 * 
 * @param repository Flash Repository（用於加載訂單數據）
 */
class FlashOrderViewModel(
    private val repository: FlashRepository
) : BaseViewModel<FlashOrderViewModel.ViewState, IViewEvent>() {
    
    /**
     * Starts with an empty position list and isLoading false until LoadData is handled.
     */
    override fun createInitialState(): ViewState = ViewState()
    
    /**
     * UI 動作
     */
    sealed class UiAction {
        data object LoadData : UiAction()
    }
    
    /**
     * 處理 UI 動作
     */
    fun onAction(action: UiAction) {
        when (action) {
            // Each LoadData starts a new coroutine and nothing here cancels an earlier one, so
            // overlapping loads write their results in completion order.
            UiAction.LoadData -> viewModelScope.launch {
                reduceState {
                    copy(isLoading = true)
                }
                launchSafely(
                    onError = {
                        reduceState {
                            // The error path keeps the previous positionList and only clears the
                            // loading flag.
                            copy(isLoading = false)
                        }
                    },
                    block = {
                        val positions = repository.getPosition(status = 4, limit = 200)
                        reduceState {
                            // The positions and the loading flag change in one copy, so the UI
                            // never sees new data while it is still marked as loading.
                            copy(positionList = positions, isLoading = false)
                        }
                    }
                )
            }
        }
    }
    
    /**
     * 頁面狀態
     */
    data class ViewState(
        val tickerData: Any? = null,
        val positionList: List<FlashPosition> = emptyList(),
        val isLoading: Boolean = false
    ) : IViewState
}
