/*
 * Turns one untyped input callback into phone-settings view-model actions. The kind given at
 * construction fixes where every value goes: 0 for the phone number, 1 for the phone code, 2 for
 * the email code, and any other kind for the country.
 */
package com.solsalio.allin.ui.page.account.security.phone.setting

import com.solsalio.allin.data.Country

// Forwards an input change to the view model; kind selects which field it updates.
class PhoneSettingInputHandler(
    val viewModel: PhoneSettingViewModel,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * A null argument, or one of the wrong type for this kind, makes the cast throw instead of
     * dispatching.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> viewModel.dispatch(PhoneSettingViewModel.UiAction.ChangePhone(p1 as String))
            // A code longer than six characters is dropped without any action. For example, typing
            // a seventh digit after "123456" sends nothing.
            1 -> (p1 as String).let { code ->
                if (code.length <= 6 || code.isEmpty()) {
                    viewModel.dispatch(PhoneSettingViewModel.UiAction.ChangePhoneCode(code))
                }
            }

            2 -> (p1 as String).let { code ->
                if (code.length <= 6 || code.isEmpty()) {
                    viewModel.dispatch(PhoneSettingViewModel.UiAction.ChangeEmailCode(code))
                }
            }

            else -> viewModel.dispatch(PhoneSettingViewModel.UiAction.ChangeCountry(p1 as Country))
        }
    }
}
