/*
 * Loads the home page's banners, announcements and guess topic in parallel and folds each result
 * into one immutable ViewState. Both refresh and onAction start the load. Each of the three
 * fetches runs in its own async block and calls reduceState with a HomeStateReducer built from its
 * payload and a distinct index (0, 1 or 2), so the updates can land in any order. Failures inside
 * the launched block go to launchSafely's ActionReducer error handler, which is bound to this view
 * model.
 */
package com.solsalio.allin.ui.page.home

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.Announcement
import com.solsalio.allin.data.Banner
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class HomeViewModel(
    private val commonRepository: CommonRepository,
    private val guessRepository: GuessRepository,
) : BaseViewModel<HomeViewModel.ViewState, IViewEvent>() {

    /**
     * Screen state for the home page. Every list starts empty, guessTopic starts null and
     * isLoading starts false in createInitialState.
     */
    data class ViewState(
        val bannerList: List<Banner>,
        val announcements: List<Announcement>,
        val guessTopic: GuessTopic?,
        val isLoading: Boolean,
    ) : IViewState

    override fun createInitialState(): ViewState {
        return ViewState(
            bannerList = emptyList(),
            announcements = emptyList(),
            guessTopic = null,
            isLoading = false,
        )
    }

    sealed class UiAction {
        data object LoadData : UiAction()
    }

    fun refresh() = onAction(UiAction.LoadData)

    fun onAction(action: UiAction) {
        when (action) {
            UiAction.LoadData -> viewModelScope.launch {
                launchSafely(
                    errorHandler = ActionReducer(
                        this@HomeViewModel
                    )
                ) {
                    // awaitAll suspends until all three fetches return, so the launched block
                    // finishes only after each one has already called reduceState.
                    awaitAll(
                        async { getBanners() },
                        async { getAnnouncementList() },
                        async { getGuessTopic() },
                    )
                }
            }
        }
    }

    private suspend fun getAnnouncementList() {
        val announcementList = commonRepository.getAnnouncements(
            pageNum = 1,
            pageSize = 10
        )
        // The reducer's result is cast back to ViewState. Each fetch passes a different index
        // along with its payload.
        reduceState { HomeStateReducer(announcementList, 0)(this) as ViewState }
    }

    private suspend fun getBanners() {
        val body = commonRepository.getBanners()
        reduceState { HomeStateReducer(body, 1)(this) as ViewState }
    }

    private suspend fun getGuessTopic() {
        // touches the Host configuration object so that it is initialised
        AppConfig.Host
        val body = guessRepository.getTopics2(
            pageNum = 1,
            resource = null,
            orderBy = 1,
            pageSize = 10
        )
        reduceState { HomeStateReducer(body, 2)(this) as ViewState }
    }
}
