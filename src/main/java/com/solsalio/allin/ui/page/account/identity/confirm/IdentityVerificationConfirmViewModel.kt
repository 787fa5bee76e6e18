package com.solsalio.allin.ui.page.account.identity.confirm

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.dialog.verify.showSecurityVerifyBottomSheetDialog
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.page.account.identity.documentTypes
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The second KYC step: the two photos, the statement and the security codes, then the submission
 * of everything the first step entered.
 */
class IdentityVerificationConfirmViewModel(
    private val userRepository: UserRepository
) : BaseViewModel<IdentityVerificationConfirmViewModel.ViewState, IdentityVerificationConfirmViewModel.ViewEvent>() {

    data class ViewState(
        val frontPath: String = "",
        val backPath: String = "",
        val isAgreed: Boolean = false,
        val isLoading: Boolean = false
    ) : IViewState

    sealed class ViewEvent : IViewEvent {
        data object Result : ViewEvent()
    }

    override val viewState: StateFlow<ViewState> get() = state
    val events: SharedFlow<ViewEvent> get() = eventFlow

    override fun createInitialState() = ViewState()

    fun upDateFront(uri: Uri) = reduceState { copy(frontPath = uri.path.orEmpty()) }

    fun upDateBack(uri: Uri) = reduceState { copy(backPath = uri.path.orEmpty()) }

    fun toggleAgreed() = reduceState { copy(isAgreed = !isAgreed) }

    /**
     * Asks for the security codes (kind 10), then submits. The sheet hands over the email or phone
     * code first and the Google code after it, each only when the account has that method bound.
     */
    fun submit(context: Context, name: String, idNumber: String, documentType: String, country: String) {
        val user = UserHelper.state.value.user
        val isEmail = user?.emailAuthState == 1
        val hasCode = isEmail || user?.phoneAuthState == 1
        val hasGoogle = user?.googleAuthCodeState == 1
        val codes = mutableListOf<String>()
        showSecurityVerifyBottomSheetDialog(context, 10) { code ->
            codes.add(code)
            if (codes.size < (if (hasCode) 1 else 0) + (if (hasGoogle) 1 else 0)) return@showSecurityVerifyBottomSheetDialog
            val accountCode = if (hasCode) codes.first() else null
            val value = state.value
            reduceState { copy(isLoading = true) }
            viewModelScope.launchSafely(onFinally = { reduceState { copy(isLoading = false) } }) {
                userRepository.submitKycInfo(
                    // 0 is the ID card and 1 the passport, in the order of documentTypes.
                    type = documentTypes.indexOf(documentType).coerceAtLeast(0),
                    country = country,
                    name = name,
                    idNo = idNumber,
                    frontImage = value.frontPath,
                    backImage = value.backPath,
                    emailCode = if (isEmail) accountCode else null,
                    phoneCode = if (isEmail) null else accountCode,
                    googleCode = if (hasGoogle) codes.last() else null
                )
                sendEvent(ViewEvent.Result)
            }
        }
    }
}
