package com.solsalio.allin.ui.page.account.forget

import android.content.Context
import com.solsalio.allin.data.Country
import com.solsalio.allin.ui.dialog.area.showAreaSearchBottomSheetDialog

/**
 * Opens the country sheet over the countries the view model has loaded; the chosen country goes
 * back to the view model. The current country is not preselected in the sheet.
 */
fun showCountryListAction(context: Context, country: Country?, viewModel: ForgetPasswordViewModel) {
    showAreaSearchBottomSheetDialog(context, viewModel.state.value.countryList, ForgetPasswordInputHandler(viewModel, 2))
}
