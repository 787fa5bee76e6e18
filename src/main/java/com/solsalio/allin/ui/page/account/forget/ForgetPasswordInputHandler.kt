/*
 * Turns a raw input value into an account or country change on the view model, with the type fixed
 * at construction choosing both the cast and the action; a value of the wrong class for that type
 * throws at the cast.
 */
package com.solsalio.allin.ui.page.account.forget

import android.text.TextUtils
import com.solsalio.allin.data.Country

/**
 * 输入事件处理器：根据 type 把输入值转换为对应的 UiAction。
 */

class ForgetPasswordInputHandler(
    private val viewModel: ForgetPasswordViewModel,
    private val type: Int // 0: 仅数字账号, 1: 账号, 其他: 国家
) : (Any) -> Unit{
    override fun invoke(value: Any) {
        when (type) {
            0 -> {
                val text = value as String
                // Type 0 drops input containing a non-digit, such as "12a", but still lets an
                // empty string through so the field can be cleared.
                if (text.isEmpty() || TextUtils.isDigitsOnly(text)) {
                    viewModel.onAction(ForgetPasswordViewModel.UiAction.ChangeAccount(text))
                }
            }
            1 -> viewModel.onAction(ForgetPasswordViewModel.UiAction.ChangeAccount(value as String))
            else -> viewModel.onAction(ForgetPasswordViewModel.UiAction.ChangeCountry(value as Country))
        }
    }
}
