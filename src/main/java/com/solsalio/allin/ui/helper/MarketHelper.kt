/*
 * Keeps one app-wide market watchlist state and changes it in response to UI actions. onAction
 * runs each action on a new IO coroutine. ChangeChoice saves one business's market list through
 * the user repository, then replaces the matching list in viewStateFlow. LoadData reads the saved
 * lists for all three businesses when the user is logged in, and always fetches spot
 * recommendations. Every write goes through update on the shared flow.
 */
package com.solsalio.allin.ui.helper

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.solsalio.allin.repository.SpotRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.launchSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

object MarketHelper {
    private val userRepository = UserRepository()
    private val spotRepository = SpotRepository()

    sealed class UiAction {
        data object LoadData : UiAction()
        // The state never keeps the caller's choice list itself; it stores a new state list copied
        // from it.
        data class ChangeChoice(
            val business: String,
            val choice: MutableList<String>
        ) : UiAction()
    }

    data class ViewState(
        val spotChoice: SnapshotStateList<String> = mutableStateListOf(),
        val spotRecommend: List<String> = emptyList(),
        val futuresChoice: SnapshotStateList<String> = mutableStateListOf(),
        val miniFuturesChoice: SnapshotStateList<String> = mutableStateListOf(),
        val isLoading: Boolean = false
    )

    val viewStateFlow = MutableStateFlow(ViewState())

    fun onAction(
        data: UiAction,
    ) {
        /**
         * Each call gets its own scope that is tied to no lifecycle. Actions can therefore
         * overlap, and the last update wins for any field that both of them write.
         */
        CoroutineScope(Dispatchers.IO).launchSafely {
            when (data) {
                is UiAction.ChangeChoice -> {
                    userRepository.addUserChoice(data.business, data.choice)
                    // Only "SPOT", "FUTURES" and "MINIFUTURES" change the view state. Any other
                    // business is still saved, but the state stays as it was.
                    when (data.business) {
                        "SPOT" -> viewStateFlow.update { it.copy(spotChoice = data.choice.toMutableStateList()) }
                        "FUTURES" -> viewStateFlow.update { it.copy(futuresChoice = data.choice.toMutableStateList()) }
                        "MINIFUTURES" -> viewStateFlow.update { it.copy(miniFuturesChoice = data.choice.toMutableStateList()) }
                    }
                }
                UiAction.LoadData -> {
                    // Launched as a child of the current coroutine's scope
                    launchSafely {
                        if (isLoggedIn()) {
                            // Empty market names are dropped, so ["A", "", "B"] becomes ["A",
                            // "B"]. A null markets list becomes an empty list.
                            val spotChoice = userRepository.getUserChoice("SPOT").markets
                                ?.filter { it.isNotEmpty() }
                                ?.toMutableStateList() ?: mutableStateListOf()
                            val futuresChoice = userRepository.getUserChoice("FUTURES").markets
                                ?.filter { it.isNotEmpty() }
                                ?.toMutableStateList() ?: mutableStateListOf()
                            val miniFuturesChoice = userRepository.getUserChoice("MINIFUTURES").markets
                                ?.filter { it.isNotEmpty() }
                                ?.toMutableStateList() ?: mutableStateListOf()
                            // All three lists are written in one update, so collectors never see a
                            // mix of old and new choices.
                            viewStateFlow.update {
                                it.copy(
                                    spotChoice = spotChoice,
                                    futuresChoice = futuresChoice,
                                    miniFuturesChoice = miniFuturesChoice
                                )
                            }

                        }
                        // This runs whether or not the user is logged in. When they are, it runs
                        // after the choices load.
                        val spotRecommend = spotRepository.getRecommend()
                        viewStateFlow.update { it.copy(spotRecommend = spotRecommend) }
                    }
                }
            }
        }
    }
}
