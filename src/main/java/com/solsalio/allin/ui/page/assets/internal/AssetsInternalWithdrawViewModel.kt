/*
 * Holds the form state for an internal withdrawal screen: recipient account type, the country
 * choices, the chosen country, the account text and the amount text. UI events arrive as UiAction
 * values through onAction, which runs each one in a coroutine on viewModelScope. LoadData fetches
 * the country list from the repository and stores it, while each of the four change actions is
 * passed to InternalWithdrawStateReducer with its own index from 0 to 3.
 */
package com.solsalio.allin.ui.page.assets.internal

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.Country
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class AssetsInternalWithdrawViewModel(
    private val repository: CommonRepository
) : BaseViewModel<AssetsInternalWithdrawViewModel.ViewState, IViewEvent>() {

    /**
     * Account and amount stay raw text here; WithdrawConfirmNavigator parses the amount only when
     * navigating and reads country only when accountType is 2.
     */
    data class ViewState(
        val accountType: Int = 0,
        val countryList: List<Country> = emptyList(),
        val country: Country? = null,
        val account: String = "",
        val amount: String = ""
    ) : IViewState

    override fun createInitialState() = ViewState()

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.LoadData -> {
                    reduceState {
                        this
                    }
                    val data = repository.getCountryList()
                    reduceState {
                        copy(countryList = data)
                    }
                }

                is UiAction.ChangeAccountType -> reduceState(InternalWithdrawStateReducer(action, 0))

                is UiAction.ChangeAccount -> reduceState(InternalWithdrawStateReducer(action, 1))

                is UiAction.ChangeAmount -> reduceState(InternalWithdrawStateReducer(action, 2))

                is UiAction.ChangeCountry -> reduceState(InternalWithdrawStateReducer(action, 3))
            }
        }
    }

    sealed class UiAction {
        data object LoadData : UiAction()

        data class ChangeAccountType(val accountType: Int) : UiAction()

        data class ChangeCountry(val country: Country) : UiAction()

        data class ChangeAccount(val account: String) : UiAction()

        data class ChangeAmount(val amount: String) : UiAction()
    }
}
