/*
 * Forwards an edited field value to LoginViewModel as the UiAction picked by type; the value is
 * cast to String for types 0 to 3 and to Country for any other type, so a value of the wrong kind
 * throws.
 */
package com.solsalio.allin.ui.page.account.login

import android.text.TextUtils
import com.solsalio.allin.data.Country

class LoginFieldListener(
    private val viewModel: LoginViewModel,
    private val type: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (type) {
            0 -> {
                viewModel.onAction(LoginViewModel.UiAction.ChangeAccount(value as String))
            }

            1 -> {
                viewModel.onAction(LoginViewModel.UiAction.ChangePassword(value as String))
            }

            2 -> {
                value as String
                // Input such as "12a" is dropped and the account stays unchanged, while clearing
                // the field still goes through.
                if (TextUtils.isDigitsOnly(value) || value.isEmpty()) {
                    viewModel.onAction(LoginViewModel.UiAction.ChangeAccount(value))
                }
            }

            3 -> {
                viewModel.onAction(LoginViewModel.UiAction.ChangePassword(value as String))
            }

            else -> {
                viewModel.onAction(LoginViewModel.UiAction.ChangeCountry(value as Country))
            }
        }
    }
}
