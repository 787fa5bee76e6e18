/*
 * Supplies the guess topic list screen with paged topic flows and a view state that holds the
 * category list, the selected category name and a clock. Each page is loaded from the repository
 * by turning a category name into its id: the translated "all" label stands for no category
 * filter. Category names can only become ids after InitData has stored the categories. Until then
 * every name gives a null id, the same as "all". Each tab's flow is built once and kept in
 * tabFlows, and its topic titles are replaced with translated lines where the repository returns
 * them.
 */
package com.solsalio.allin.ui.page.guess.list

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.insertHeaderItem
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.solsalio.allin.data.GuessCategories
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.solsalio.allin.utils.ext.translateKey
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class GuessListViewModel(
    val repository: GuessRepository,
) : BaseViewModel<GuessListViewModel.ViewState, IViewEvent>() {

    /**
     * Handle to the one-second clock loop started by InitData. It stays null until the first
     * InitData.
     */
    private var tickJob: Job? = null

    sealed class UiAction {
        data object InitData : UiAction()
        data class ChangeCurCategory(val category: String) : UiAction()
    }

    sealed class PagingActions {
        data class Insert(val item: GuessTopic) : PagingActions()
        data class Remove(val item: GuessTopic) : PagingActions()
        data class Change(val item: GuessTopic) : PagingActions()
    }

    /**
     * Reads curCategory from state.value each time a page loads, not when the flow is created. A
     * name with no matching category also yields a null id. A missing page key starts at page 1,
     * and each page holds 10 topics.
     */
    val topicList = IndexPagingSource.createPagingFlow(viewModelScope) {
        val name = state.value.curCategory
        val realName = if (name == translateKey("guess_list_pager_all")) null else name
        val id = realName?.let { s -> state.value.categories.find { it.name == s }?.id }
        repository.getTopics2(1, id, it.key ?: 1, 10)
    }

    /**
     * Keyed by tab label. getOrPut builds each tab's flow once, so later calls for the same tab
     * return the same Flow instance.
     */
    val tabFlows = mutableMapOf<String, Flow<PagingData<GuessTopic>>>()
    val pagingActions = MutableStateFlow(listOf<PagingActions>()).apply {
        value = listOf()
    }

    init {
        tabFlows.forEach { (tab, flow) ->
            val newFlow = flow.cachedIn(viewModelScope)
                .combine(pagingActions) { pagingData, actions ->
                    var newPagingData = pagingData
                    actions.forEach { action ->
                        when (action) {
                            is PagingActions.Insert -> {
                                newPagingData = newPagingData.insertHeaderItem(item = action.item)
                            }
                            is PagingActions.Remove -> {
                                newPagingData = newPagingData.filter { t ->
                                    t.id != action.item.id
                                }
                            }
                            is PagingActions.Change -> {
                                newPagingData = newPagingData.map { t ->
                                    if (t.id == action.item.id) {
                                        action.item
                                    } else {
                                        t
                                    }
                                }
                            }
                        }
                    }
                    newPagingData
                }
            tabFlows[tab] = newFlow
            newFlow.launchIn(viewModelScope)
        }
    }

    /**
     * The tab label is captured here, so this flow does not follow curCategory.
     */
    fun getTopicListForTab(tab: String): Flow<PagingData<GuessTopic>> = tabFlows.getOrPut(tab) {
        IndexPagingSource.createPagingFlow(viewModelScope) {
            val realName = if (tab == translateKey("guess_list_pager_all")) null else tab
            val id = realName?.let { s ->
                state.value.categories.find { it.name == s }?.id
            }
            val list = repository.getTopics2(1, id, it.key ?: 1, 10)
            // Translations are matched to topics by position, one output line per title. A null
            // reply becomes an empty list, so no topic is translated.
            val translateList = repository.getTranslate(list.map { it.title })?.lines().orEmpty()
            // With 10 topics and 7 translated lines, indices 0–6 get the new title and isTranslate
            // true. Indices 7–9 keep their original title with isTranslate false.
            list.mapIndexed { index, it ->
                it.copy(
                    title = translateList.getOrElse(index) { _ -> it.title },
                    isTranslate = index < translateList.size,
                )
            }
        }
    }

    fun onAction(action: UiAction) {
        // Every action runs in a coroutine, so its state change lands after onAction returns.
        viewModelScope.launch {
            when (action) {
                is UiAction.InitData -> {
                    // Replaces the stored categories outright. Any later category lookup depends
                    // on this list.
                    val it = repository.getCategories()
                    reduceState {
                        copy(
                            categories = it,
                        )
                    }
                    // The clock runs until a later InitData replaces it or viewModelScope is
                    // cancelled.
                    tickJob?.cancel()
                    tickJob = viewModelScope.launch {
                        // The first tick waits a second because the initial state already holds
                        // the current time.
                        delay(1000L)
                        // Refresh the current time once per second
                        while (true) {
                            reduceState { copy(curTime = System.currentTimeMillis()) }
                            delay(1000L)
                        }
                    }
                }
                is UiAction.ChangeCurCategory -> {
                    // Only updates state. topicList picks up the new name on its next page load.
                    reduceState { copy(curCategory = action.category) }
                }
            }
        }
    }

    /**
     * Arguments follow ViewState's order: no categories, the translated "all" label selected, and
     * the current time.
     */
    override fun createInitialState() = ViewState(
        emptyList(),
        translateKey("guess_list_pager_all"),
        System.currentTimeMillis(),
    )

    data class ViewState(
        val categories: List<GuessCategories>,
        val curCategory: String,
        val curTime: Long,
    ): IViewState
}
