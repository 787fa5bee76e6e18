/*
 * Backs the guess page by loading hot topics and recent vote records, ticking a shared clock value
 * every second, toggling and fetching translations for a topic, and submitting votes. Every
 * UiAction enters through onAction, which runs it in a coroutine on viewModelScope. Screen data
 * changes through reduceState copies of ViewState, and navigation and vote outcomes leave as
 * ViewEvents. The translation id list is the one piece of state changed in place rather than
 * through a copy.
 */
package com.solsalio.allin.ui.page.guess

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.GuessRecord
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.formatDecimal
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuessViewModel(val repository: GuessRepository) :
    BaseViewModel<GuessViewModel.ViewState, GuessViewModel.ViewEvent>() {

    /**
     * Handle of the clock coroutine, kept so that a repeated LoadData cancels the old loop instead
     * of running a second one beside it.
     */
    private var tickJob: Job? = null

    override fun createInitialState(): ViewState {
        // Starts with empty lists and the current time, so the UI has a time value to show before
        // the first tick.
        return ViewState(
            topicList = SnapshotStateList(),
            guessRecords = emptyList(),
            translateTopicIdList = SnapshotStateList(),
            curTime = System.currentTimeMillis(),
            isLoading= false
        )
    }

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
                when (action) {
                    UiAction.LoadData -> {
                        launchSafely(onResult = { reduceState { copy(isLoading = it) } }) {
                            // Both requests run one after the other, and a single reduceState then
                            // applies them, so the topics and the records appear together.
                            val rawTopics = repository.getHot()
                            val votes  = repository.getRecentlyVotes()
                            reduceState {
                                copy(
                                    topicList = rawTopics.toMutableStateList(),
                                    guessRecords = votes
                                )
                            }

                        }
                        AssetsHelper.onAction(AssetsHelper.UiAction.LoadGuessAsset)
                        // 统一时钟
                        // The clock runs until a later LoadData replaces it or viewModelScope is
                        // cleared.
                        tickJob?.cancel()
                        tickJob = viewModelScope.launch {
                            // The first tick comes one second after launch, because the initial
                            // state already holds a fresh time.
                            delay(1000)
                            while (true) {
                                reduceState { copy(curTime = System.currentTimeMillis()) }
                                delay(1000)
                            }
                        }

                    }
                    is UiAction.LoadTopic -> {
                        val detail = repository.getTopicDetail(action.topicId)
                        // Only the first component of the detail result is passed on to the detail
                        // screen.
                        sendEvent(ViewEvent.GotoDetail(detail.first!!))
                    }
                    is UiAction.LoadTranslate -> {

                        val translateIds = state.value.translateTopicIdList
                        // Toggles the topic id in the shared SnapshotStateList, in place and
                        // without reduceState. With [5], topic 5 gives []; topic 7 gives [5, 7].
                        translateIds.find { it == action.topic.id }.run {
                            if (this!=null){
                                translateIds.remove(this)
                            }else{
                                translateIds.add(action.topic.id)
                            }
                        }
                        // A topic already marked isTranslate only gets the toggle above, so later
                        // taps show or hide the stored translation without a new request.
                        action.topic.let { topic ->
                            if (topic.isTranslate)return@let
                                // The order here fixes the meaning of the returned lines: index 0
                                // is the title, 1 the description, 2 the first option and 3 the
                                // last option. A missing option sends "".
                                val texts = listOf(
                                    topic.title,
                                    topic.description,
                                    topic.options?.firstOrNull()?.text ?: "",
                                    topic.options?.lastOrNull()?.text?:""
                                )
                                // A null response becomes an empty list, which the size check
                                // below rejects.
                                val data = repository.getTranslate(texts)?.lines().orEmpty()
                                // A reply with fewer than four lines, such as "a\nb\nc", removes
                                // the id again so the topic does not appear as translated.
                                if (data.size < texts.size) {
                                    translateIds.remove(topic.id)
                                    return@let
                                }
                                reduceState {
                                    val list = topicList.map { result ->
                                        if (action.topic.id == result.id) {
                                            // Changes the existing GuessTopic object itself. The
                                            // title and description are overwritten, while the
                                            // options keep their text and gain textTranslate. With
                                            // a single option, first and last are the same object,
                                            // so it ends up with data[3].
                                            result.apply {
                                                title = data[0].toString()
                                                description = data[1].toString()
                                                options?.first()?.textTranslate =data[2]
                                                options?.last()?.textTranslate = data[3]
                                                isTranslate = true
                                            }
                                        } else result
                                    }
                                    // A new SnapshotStateList is built so that the state copy
                                    // differs and gets emitted.
                                    copy(
                                        topicList = list.toMutableStateList()
                                    )
                                }

                        }
                    }
                    is UiAction.TopicVote -> {
                        launchSafely(onResult = { reduceState { copy(isLoading = it) } }) {
                            // The vote request starts one second after the loading flag is raised.
                            delay(1000)
                            repository.topicVote(
                                action.topicId,
                                action.optionId,
                                action.amount.formatDecimal()
                            )
                            AssetsHelper.onAction(AssetsHelper.UiAction.LoadGuessAsset)
                            // The caller's callback runs after the vote request and the asset
                            // reload call.
                            action.invoke()
                           // The result event carries the topic as it is held in the current list,
                           // not as refetched. If the id is not in that list, no event is sent.
                           state.value.topicList.find { it.id == action.topicId }.run {
                               if (this!=null) sendEvent(ViewEvent.VoteResult(this))
                           }

                        }
                    }

                }

        }
    }

    // --- UiAction --- //
    sealed class UiAction {
        data object LoadData : UiAction()
        data class LoadTopic(val topicId: Long) : UiAction()
        data class LoadTranslate(val topic: GuessTopic) : UiAction()
        /**
         * invoke is the caller's callback, run once the vote call has returned.
         */
        data class TopicVote(val topicId: Long, val optionId: Long, val amount: Double,val invoke: ()->Unit) : UiAction()
    }

    // --- ViewState --- //
    data class ViewState(
        val topicList: SnapshotStateList<GuessTopic>,
        val guessRecords: List<GuessRecord>,
        val translateTopicIdList:SnapshotStateList<Long>,
        val curTime: Long,
        val isLoading: Boolean
    ): IViewState

    // --- ViewEvent --- //
    sealed class ViewEvent : IViewEvent {
        data class GotoDetail(val topic: GuessTopic) : ViewEvent()
        /**
         * Sent after a vote, carrying the voted topic from the local list.
         */
        data class VoteResult(val topic: GuessTopic) : ViewEvent()
    }
}
