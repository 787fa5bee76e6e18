/*
 * Turns one chart-settings action into a new view state. The branch is chosen by the kind number
 * rather than by the action's class, and the resulting value is saved to AppConfig.Pref before the
 * copied state is returned.
 */
package com.solsalio.allin.ui.page.spot.detail

import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel.UiAction
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel.ViewState

/**
 * 将单个 [UiAction] 归约为新的 [ViewState]。
 *
 * - 设置类 Action（ChangeKLineMainImg / ChangeKLineDeputyImg / ChangeKLineInterval）：
 *   持久化到 Pref 后直接返回新 state。
 */
class UiActionReducer(
    private val action: UiAction,
    private val kind: Int
) : (ViewState) -> ViewState {

    override fun invoke(state: ViewState): ViewState {
        // 根据 kind 决定执行哪段归约逻辑
        when (kind) {
            0 -> {
                val interval = (action as UiAction.ChangeKLineInterval).interval
                AppConfig.Pref.kLineInterval = interval
                // The interval is saved and applied exactly as given, with no toggling.
                return state.copy(curKLineInterval = interval)
            }

            1 -> {
                val newMain = (action as UiAction.ChangeKLineMainImg).type.let {
                    // Picking the type that is already selected clears it to an empty string, so a
                    // second tap on the current type turns it off. Any other type replaces the
                    // current one.
                    if (it == state.curKLineMainImg) "" else it
                }
                AppConfig.Pref.kLineMainImg = newMain
                return state.copy(curKLineMainImg = newMain)
            }

            else -> {
                val newDeputy = (action as UiAction.ChangeKLineDeputyImg).type.let {
                    // The deputy type follows the same toggle rule, independently of the main
                    // type.
                    if (it == state.curKLineDeputyImg) "" else it
                }
                AppConfig.Pref.kLineDeputyImg = newDeputy
                return state.copy(curKLineDeputyImg = newDeputy)
            }
        }
    }
}
