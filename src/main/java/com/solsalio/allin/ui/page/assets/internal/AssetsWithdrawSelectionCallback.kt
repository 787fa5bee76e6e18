/*
 * Turns a one-argument selection callback into view-model actions, with the constructor's mode
 * fixing whether the argument is read as an account string or as a Country.
 */
package com.solsalio.allin.ui.page.assets.internal

import com.solsalio.allin.data.Country

// mode 0 forwards an account string, any other mode forwards a selected country
class AssetsWithdrawSelectionCallback(
    private val viewModel: AssetsInternalWithdrawViewModel,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // The cast throws if the argument is null or not a String; the Country cast below
                // behaves the same way.
                val account = p1 as String
                viewModel.onAction(AssetsInternalWithdrawViewModel.UiAction.ChangeAccount(account))
            }

            else -> {
                val country = p1 as Country
                viewModel.onAction(AssetsInternalWithdrawViewModel.UiAction.ChangeCountry(country))
            }
        }
    }
}
