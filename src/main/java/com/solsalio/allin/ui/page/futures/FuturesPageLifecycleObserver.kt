/*
 * Ties page resume and pause to view model subscriptions. On resume it subscribes to private
 * topics and the K-line, and for logged-out users it empties the position, order and
 * conditional-order lists. On pause it calls resubscribe.
 */
package com.solsalio.allin.ui.page.futures

import android.util.Log
import androidx.compose.runtime.State
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solsalio.allin.ui.page.futures.FuturesViewModel.ViewState
import com.solsalio.allin.utils.ext.isLoggedIn

/** 页面恢复与暂停时通知 ViewModel，未登录时清空列表 */
internal class FuturesPageLifecycleObserver(
    private val viewModel: FuturesViewModel,
    private val state: State<ViewState>
) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        // Skipped until the first load has set a market state.
        if (state.value.marketState == null) {
            return
        }
        Log.e("TAG", "aaaonResume:" + state.value.isLoading + " ")
        viewModel.subscribePrivateTopics()
        viewModel.subscribeKLine()
        if (!isLoggedIn()) {
            // Clears the view model's current state lists in place instead of emitting a new
            // state.
            viewModel.state.value.run {
                pendingPositionList.clear()
                pendingOrderList.clear()
                conditionalOrderList.clear()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.e("TAG", "aaaonResume:" + state.value.isLoading + " ")
        viewModel.resubscribe()
    }
}
