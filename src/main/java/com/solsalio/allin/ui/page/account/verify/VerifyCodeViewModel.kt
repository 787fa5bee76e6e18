package com.solsalio.allin.ui.page.account.verify

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.utils.ext.currentKey
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.ui.page.account.security.email.setting.CountdownStateUpdater
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onCompletion

/**
 * One step of code verification: the code of the first method in data.codeMap that has no code
 * yet. A full code goes into codeMap; if another method is still empty the page moves on to it,
 * otherwise the step that data.codeType names is finished (1 register, 2 login, 3 forget
 * password).
 */
class VerifyCodeViewModel(
    private val userRepository: UserRepository
) : BaseViewModel<VerifyCodeViewModel.ViewState, VerifyCodeViewModel.ViewEvent>() {

    data class ViewState(
        val data: VerifyData? = null,
        val code: String = "",
        val countdown: String = "",
        val enabled: Boolean = true,
        val loading: Boolean = false
    ) : IViewState

    sealed class UiAction {
        data class InitData(val data: VerifyData) : UiAction()
        data class CodeChanged(val code: String) : UiAction()
        data object GetCode : UiAction()
    }

    sealed class ViewEvent : IViewEvent {
        data object VerifyResult : ViewEvent()
        data class VerifyNext(val value: VerifyData) : ViewEvent()
        data class GotoForgetPasswordSetting(val value: VerifyData) : ViewEvent()
    }

    val events: SharedFlow<ViewEvent> get() = eventFlow

    override fun createInitialState() = ViewState()

    /**
     * The method this page asks for: the first key whose code is still empty, or the last key
     * once all are filled.
     */
    private fun VerifyData.currentKey(): String = codeMap.currentKey()

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.InitData -> reduceState { copy(data = action.data) }

                is UiAction.GetCode -> {
                    val data = state.value.data ?: return@launchSafely
                    val isEmail = data.currentKey() == "EMAIL"
                    // The token of the previous step goes with the request; country and dial code
                    // are only sent for a phone.
                    userRepository.sendCode(
                        isEmail,
                        data.codeType,
                        account = data.account,
                        nationCode = data.country,
                        phoneCode = data.phoneCode,
                        oldCode = data.token
                    ).onCompletion {
                        reduceState { copy(countdown = "") }
                    }.collect {
                        reduceState { CountdownStateUpdater(it, 7)(this) as ViewState }
                    }
                }

                is UiAction.CodeChanged -> {
                    // Longer input is dropped, so the field keeps its last accepted value.
                    if (action.code.length > 6) return@launchSafely
                    reduceState { copy(code = action.code) }
                    if (action.code.length == 6) submit(action.code)
                }
            }
        }
    }

    private fun submit(code: String) {
        val data = state.value.data ?: return
        val codeMap = data.codeMap.toMutableMap()
        codeMap[data.currentKey()] = code
        val next = data.copy(codeMap = codeMap)
        // Another method still waits for its code: it gets its own page.
        if (codeMap.values.any { it.isEmpty() }) {
            sendEvent(ViewEvent.VerifyNext(next))
            return
        }
        reduceState { copy(enabled = false, loading = true) }
        viewModelScope.launchSafely(
            onFinally = { reduceState { copy(enabled = true, loading = false) } }
        ) {
            when (next.codeType) {
                1 -> {
                    val ok = userRepository.register(
                        next.account,
                        next.account,
                        next.token,
                        next.curPassword,
                        codeMap["EMAIL"] ?: codeMap["PHONE"].orEmpty(),
                        next.country,
                        next.phoneCode,
                        next.inviteCode.ifEmpty { null }
                    )
                    if (ok) sendEvent(ViewEvent.VerifyResult)
                }

                2 -> {
                    val ok = userRepository.login(next.token, codeMap["EMAIL"], codeMap["PHONE"], codeMap["GOOGLE"])
                    if (ok) sendEvent(ViewEvent.VerifyResult)
                }

                3 -> sendEvent(ViewEvent.GotoForgetPasswordSetting(next))

                else -> sendEvent(ViewEvent.VerifyResult)
            }
        }
    }
}
