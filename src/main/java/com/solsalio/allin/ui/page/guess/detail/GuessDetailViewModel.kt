/*
 * Keeps the state of one guess topic's detail screen and changes it only through dispatchAction.
 * InitData stores the topic, fetches fresh detail and the total amount, then dispatches LoadData
 * for transactions and restarts a one-second clock that updates curTime. LoadTranslate replaces
 * the title and description with translated text, and TopicVote submits a vote and then runs
 * InitData again. The vote paging flow reads the topic from state on each load, so it returns
 * empty pages until InitData has set a topic, and also while logged out.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toast
import com.solsalio.allin.utils.formatDecimal
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuessDetailViewModel(val repository: GuessRepository) :
    BaseViewModel<GuessDetailViewModel.ViewState, IViewEvent>() {

    /**
     * Each load reads the topic at that moment and uses page 1 when the key is null, with 10 votes
     * per page. Sorting happens within one page only, so votes on page 2 are ordered among
     * themselves but not against page 1.
     */
    val topicVoteList = IndexPagingSource.createPagingFlow(viewModelScope) { params ->
        val topic = state.value.topic
        if (!AppConfig.Pref.isLogin || topic == null) {
            emptyList()
        } else {
            // Newest votes first
            repository.getTopicVotes(topic.id, params.key ?: 1, 10)?.sortedByDescending { it.createdAt }
                ?: emptyList()
        }
    }

    /**
     * Holds the single curTime ticker, so that InitData can cancel the old one before it starts
     * another.
     */
    private var tickJob: Job? = null

    override fun createInitialState(): ViewState {
        // Starts with no topic, a total of 0.0, no transactions, no translation, the current time
        // and no loading.
        return ViewState(
            null, 0.0, emptyList(), false, System.currentTimeMillis(), false
        )
    }

    sealed class UiAction {
        data class InitData(val topic: GuessTopic) : UiAction()
        data class LoadData(val topicId: Long) : UiAction()
        data object LoadTranslate : UiAction()
        data class TopicVote(
            val topicId: Long, val optionId: Long, val amount: Double, val invoke: () -> Unit
        ) : UiAction()
    }

    data class ViewState(
        val topic: GuessTopic?,
        val totalAmount:Double,
        val topicTransactionList: List<Any>,
        val isTranslate:Boolean,
        val curTime: Long,
        val isLoading: Boolean,
    ) : IViewState

    /**
     * Each action runs in its own launchSafely coroutine on viewModelScope, so this returns at
     * once and actions can overlap. A nested dispatch starts a new coroutine and does not wait for
     * it.
     */
    fun dispatchAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.InitData -> {
                    // isLoading is cleared by LoadData, which loads transactions only when the user
                    // is logged in.
                    reduceState { copy(topic = action.topic, isLoading = true) }
                    // The first part of the pair is a refreshed topic and the second is the total
                    // as a string. A null or non-numeric total such as "abc" gives 0.0, and a null
                    // topic keeps the one set above.
                    val data = repository.getTopicDetail(action.topic.id)
                    reduceState {
                        copy(
                            totalAmount = data.second?.toDoubleOrNull() ?: 0.0,
                            topic = data.first ?: topic
                        )
                    }
                    dispatchAction(UiAction.LoadData(action.topic.id))
                    tickJob?.cancel()
                    // Cancelling first keeps at most one ticker running when InitData repeats.
                    tickJob = viewModelScope.launch {
                        delay(1000)
                        // This never ends by itself. It refreshes curTime every second until a
                        // later InitData replaces it or viewModelScope is cancelled.
                        while (true) {
                            reduceState { copy(curTime = System.currentTimeMillis()) }
                            delay(1000)
                        }
                    }
                }

                is UiAction.LoadData -> {
                    // When logged out, the transaction list keeps its previous value and only the
                    // loading flag is cleared.
                    if (AppConfig.Pref.isLogin) {
                        val list = repository.getTopicTransactions(action.topicId)
                        reduceState { copy(topicTransactionList = list, isLoading = false) }
                    } else {
                        reduceState { copy(isLoading = false) }
                    }
                }

                is UiAction.LoadTranslate -> {
                    // Runs only when a topic is set and is not yet translated; a null topic makes
                    // this false. A successful translation sets the topic's flag, so later
                    // requests do nothing.
                    if (state.value.topic?.isTranslate == false) {
                        state.value.topic?.let { topic ->
                            reduceState { copy(isLoading = true) }
                            // Four texts go out in order, and the reply is split into lines. Only
                            // the first two lines are applied, as title and description.
                            val list = repository.getTranslate(listOf(
                                topic.title,
                                topic.description,
                                topic.options?.firstOrNull()?.text?:"",
                                topic.options?.lastOrNull()?.text?:""
                            ))?.lines().orEmpty()
                            reduceState {
                                copy(
                                    topic = if (list.size < 2) this.topic else this.topic?.copy(title = list[0], description = list[1], isTranslate = true),
                                    isTranslate = isTranslate || list.size >= 2,
                                    isLoading = false
                                )
                            }
                        }
                    }
                }

                is UiAction.TopicVote -> {

                    // The inner error handler clears the loading flag if the vote or anything
                    // after it fails.
                    launchSafely(errorHandler = { reduceState { copy(isLoading = false) } }) {
                        // The amount is sent with zero decimal places.
                        val amount = action.amount.formatDecimal(decimal = 0)
                        repository.topicVote(action.topicId, action.optionId, amount)
                        // Throws when no topic is set, and the error handler above then runs.
                        val topic = state.value.topic!!
                        //刷新单个详情
                        dispatchAction(UiAction.InitData(topic))
                        AssetsHelper.onAction(AssetsHelper.UiAction.LoadGuessAsset)
                        toast("Vote successful")
                        // The caller's callback runs only after the vote, the refresh dispatch,
                        // the asset reload and the toast have all gone through.
                        action.invoke.invoke()
                    }
                }
            }
        }
    }
}
