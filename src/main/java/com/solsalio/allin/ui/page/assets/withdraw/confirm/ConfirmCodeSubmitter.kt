/*
 * Submits a withdrawal with the verification codes the user entered. Invoking it builds a Submit
 * action and launches on the view model's scope, then calls the repository with fields chosen by
 * whether the transfer is internal. The view model's isLoading follows the request while it runs.
 * On success the user's assets are reloaded and a Result event with the returned id is sent.
 */
package com.solsalio.allin.ui.page.assets.withdraw.confirm

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.AssetWithdrawData
import com.solsalio.allin.data.VerifyCode
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.formatDecimal

/**
 * Lambda class to handle the submit of confirm code send from the UI
 */
class ConfirmCodeSubmitter(
    private val viewModel: AssetsWithdrawConfirmViewModel,
    val data: AssetWithdrawData
) : Function1<VerifyCode, Unit> {
    override operator fun invoke(verifyCode: VerifyCode) {
        val action = AssetsWithdrawConfirmViewModel.UiAction.Submit(
            data = data,
            verifyCode = verifyCode
        )
        viewModel.viewModelScope.launchSafely {
            // isLoading is true while the withdrawal is submitted; a failure sends no Result event.
            launchSafely(onResult = { viewModel.reduceState { copy(isLoading = it) } }) {
                action.run {
                    // An internal withdrawal sends no chain and no address. Otherwise the chain
                    // comes from the pay token's chain list at the selected network index, which
                    // must be in range.
                    val chain =
                        if (data.isInternalWithdraw) null else data.assetPayToken.chain[data.curNetworkIndex].chainName
                    val tokenName = data.assetPayToken.tokenName
                    val amount =
                        data.amount.formatDecimal(decimals = data.assetPayToken.decimals)
                    val address = if (data.isInternalWithdraw) null else data.address
                    val inner = data.isInternalWithdraw
                    // the recipient is given as user id (0), e-mail (1) or phone number (2)
                    val userAccount = if (inner && data.toUserAccountType == 0) data.toUserAccount else null
                    val email = if (inner && data.toUserAccountType == 1) data.toUserAccount else null
                    val mobile = if (inner && data.toUserAccountType == 2) data.toUserAccount else null
                    // The country and area code are sent only for phone recipients, together with
                    // the mobile number.
                    val countryCode = if (inner && data.toUserAccountType == 2) data.toUserCountry else null
                    val phoneAreaCode =
                        if (inner && data.toUserAccountType == 2) data.toUserPhoneCode else null
                    // Empty codes become null, so only the verification methods the user filled in
                    // are sent.
                    val emailCode = verifyCode.emailCode.takeIf { it.isNotEmpty() }
                    val mobileCode = verifyCode.phoneCode.takeIf { it.isNotEmpty() }
                    val googleCode = verifyCode.googleCode.takeIf { it.isNotEmpty() }
                    // The user id is parsed to Long; a non-numeric id is passed as null rather
                    // than failing.
                    val result = viewModel.repository.doWithdraw(
                        chain,
                        tokenName,
                        amount,
                        address,
                        inner,
                        userAccount?.toLongOrNull(),
                        email,
                        mobile,
                        countryCode,
                        phoneAreaCode,
                        emailCode,
                        mobileCode,
                        googleCode
                    )
                    // refresh the user's assets
                    AssetsHelper.onAction(AssetsHelper.UiAction.LoadAsset)
                    // The event is sent after the asset reload is triggered and carries the id
                    // from the repository's response.
                    viewModel.sendEvent(AssetsWithdrawConfirmViewModel.ViewEvent.Result(id = result!!.id))
                }
            }
        }
    }
}
