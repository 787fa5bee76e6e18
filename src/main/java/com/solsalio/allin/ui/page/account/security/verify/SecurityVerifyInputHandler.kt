/*
 * Adapts one untyped callback into security-verification view-model actions, with the kind fixed
 * per instance. Kinds 0, 2, 4 and 8 update the new code. Kinds 1, 3, 5, 6 and 9 update the current
 * code. Kind 7 updates the account, and any other kind updates the country. Every code branch
 * applies the same six-character cap before dispatching.
 */
package com.solsalio.allin.ui.page.account.security.verify

import com.solsalio.allin.data.Country

// Forwards an input change to the view model; kind selects which field it updates.
class SecurityVerifyInputHandler(
    val viewModel: SecurityVerifyViewModel,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * The argument is cast to String for kinds 0 to 9 and to Country otherwise. A null or
     * mismatched value throws at the cast.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // Input of length 0 to 6 is forwarded; anything longer is ignored. For example,
            // "1234567" produces no ChangeNewCode, so the view model keeps its earlier value.
            0 -> (p1 as String).let { code ->
                if (code.length <= 6 || code.isEmpty()) {
                    viewModel.dispatch(SecurityVerifyViewModel.UiAction.ChangeNewCode(code))
                }
            }

            1 -> (p1 as String).let { code ->
                if (code.length <= 6 || code.isEmpty()) {
                    viewModel.dispatch(SecurityVerifyViewModel.UiAction.ChangeCurCode(code))
                }
            }

            2 -> (p1 as String).let { code ->
                if (code.length <= 6 || code.isEmpty()) {
                    viewModel.dispatch(SecurityVerifyViewModel.UiAction.ChangeNewCode(code))
                }
            }

            3 -> (p1 as String).let { code ->
                if (code.length <= 6 || code.isEmpty()) {
                    viewModel.dispatch(SecurityVerifyViewModel.UiAction.ChangeCurCode(code))
                }
            }

            4 -> (p1 as String).let { code ->
                if (code.length <= 6 || code.isEmpty()) {
                    viewModel.dispatch(SecurityVerifyViewModel.UiAction.ChangeNewCode(code))
                }
            }

            5 -> (p1 as String).let { code ->
                if (code.length <= 6 || code.isEmpty()) {
                    viewModel.dispatch(SecurityVerifyViewModel.UiAction.ChangeCurCode(code))
                }
            }

            6 -> (p1 as String).let { code ->
                if (code.length <= 6 || code.isEmpty()) {
                    viewModel.dispatch(SecurityVerifyViewModel.UiAction.ChangeCurCode(code))
                }
            }

            // Unlike the code branches, the account text is forwarded at any length.
            7 -> viewModel.dispatch(SecurityVerifyViewModel.UiAction.ChangeAccount(p1 as String))
            8 -> (p1 as String).let { code ->
                if (code.length <= 6 || code.isEmpty()) {
                    viewModel.dispatch(SecurityVerifyViewModel.UiAction.ChangeNewCode(code))
                }
            }
            9 -> (p1 as String).let { code ->
                if (code.length <= 6 || code.isEmpty()) {
                    viewModel.dispatch(SecurityVerifyViewModel.UiAction.ChangeCurCode(code))
                }
            }

            else -> viewModel.dispatch(SecurityVerifyViewModel.UiAction.ChangeCountry(p1 as Country))
        }
    }
}
