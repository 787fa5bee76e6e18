/*
 * Loads startup data for the splash page and signals when it may close. InitData refreshes the
 * user only when logged in, fetches translations into ConfigHelper and then asks MarketHelper to
 * load markets. Any exception in that block fails the whole attempt. On success it emits Result no
 * sooner than two seconds after the attempt began; on failure it waits 1.5 seconds and starts
 * again, with no retry limit.
 */
package com.solsalio.allin.ui.page.splash

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.EmptyViewState
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.delay

class SplashViewModel(
    val commonRepository: CommonRepository,
    val userRepository: UserRepository,
) : BaseViewModel<EmptyViewState, SplashViewModel.ViewEvent>() {
    sealed class ViewEvent : IViewEvent {
        data object Result : ViewEvent()
    }

    override fun createInitialState(): EmptyViewState {
        return EmptyViewState()
    }

    sealed class UiAction {
        data object InitData : UiAction()
    }

    fun onAction(action: UiAction) {
        when (action) {
            is UiAction.InitData -> viewModelScope.launchSafely {
                val startTime = System.currentTimeMillis()
                val result = runCatching {
                    if (AppConfig.Pref.isLogin){
                        userRepository.refreshUserInfo()
                    }

                    val arch = commonRepository.fetchTranslations()
                    ConfigHelper.onAction(ConfigHelper.UiAction.ChangeTranslations(arch))

                    // 获取markets
                    MarketHelper.onAction(MarketHelper.UiAction.LoadData)
                }

                if (result.isSuccess) {
                    // 2. send Result event, keeping the splash visible for at least 2 seconds
                    val delayTime = startTime + 2_000 - System.currentTimeMillis()
                    delay(delayTime)
                    sendEvent(ViewEvent.Result)
                } else {
                    // 重试操作
                    delay(1_500)
                    // Each retry launches a new coroutine with a fresh startTime, so the
                    // two-second minimum is measured from the latest attempt.
                    onAction(UiAction.InitData)
                }
            }
        }
    }
}
