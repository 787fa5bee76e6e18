/*
 * Holds the identity verification form (document type, country, name, ID number and the list of
 * countries to pick from) and updates it from UI actions. The screen sends UiAction values to
 * onAction, which launches a coroutine on viewModelScope through launchSafely and swaps in a
 * modified copy of ViewState through reduceState. LoadData fetches countries from the repository,
 * and each Change action overwrites one field.
 */
package com.solsalio.allin.ui.page.account.identity

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.Country
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class IdentityVerificationViewModel(private val repository: CommonRepository) :
    BaseViewModel<IdentityVerificationViewModel.ViewState, IViewEvent>() {

    sealed class UiAction {
        data object LoadData : UiAction()

        data class ChangeType(val type: String) : UiAction()
        data class ChangeName(val name: String) : UiAction()
        data class ChangeIdNumber(val id: String) : UiAction()
        data class ChangeCountry(val country: Country) : UiAction()
    }

    override fun createInitialState(): ViewState {
        // Starts on the first document type; documentTypes has two entries, so first() finds one.
        // Country stays null until ChangeCountry, and the list stays empty until LoadData.
        return ViewState(documentTypes.first(), null, "", "", emptyList())
    }

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.LoadData -> {
                    val countries = repository.getCountryList()
                    reduceState { copy(countryList = countries) }
                }

                is UiAction.ChangeType -> reduceState { copy(type = action.type) }

                is UiAction.ChangeName -> reduceState { copy(name = action.name) }
                is UiAction.ChangeIdNumber -> reduceState {
                    copy(idNumber = action.id)
                }

                is UiAction.ChangeCountry -> reduceState { copy(country = action.country) }
            }
        }
    }

    data class ViewState(
        val type: String,
        val country: Country?,
        val name: String,
        val idNumber: String,
        val countryList: List<Country>,
    ) : IViewState
}
