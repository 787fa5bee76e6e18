package com.solsalio.allin.ui.page.account.login

import android.content.Context
import com.solsalio.allin.ui.dialog.area.showAreaSearchBottomSheetDialog

/**
 * Opens the country sheet over the countries the view model has loaded; the chosen country goes
 * back to the view model.
 */
fun showCountryPicker(context: Context, state: LoginViewModel.ViewState, model: LoginViewModel) {
    showAreaSearchBottomSheetDialog(context, state.countryList, LoginFieldListener(model, 4))
}
