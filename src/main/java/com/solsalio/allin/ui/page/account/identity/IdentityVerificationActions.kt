package com.solsalio.allin.ui.page.account.identity

import android.content.Context
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.dialog.area.showAreaSearchBottomSheetDialog
import com.solsalio.allin.ui.dialog.common.showMenuBottomSheetDialog
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.navTo

/** The document-type menu, with the current type marked; a choice goes to the view model. */
fun showIdTypeSelector(context: Context, state: IdentityVerificationViewModel.ViewState, model: IdentityVerificationViewModel) {
    showMenuBottomSheetDialog(context, localized("identity_verify_dialog_text_title"), documentTypes, state.type) {
        model.onAction(IdentityVerificationViewModel.UiAction.ChangeType(it))
    }
}

/** The country sheet over the loaded countries; a choice goes to the view model. */
fun showCountrySelector(context: Context, state: IdentityVerificationViewModel.ViewState, model: IdentityVerificationViewModel) {
    showAreaSearchBottomSheetDialog(context, state.countryList) {
        model.onAction(IdentityVerificationViewModel.UiAction.ChangeCountry(it))
    }
}

/** The photo step, with type, country iso, name and number as route segments. */
fun goToNextStep(navController: NavHostController, state: IdentityVerificationViewModel.ViewState) {
    // A missing country sends an empty iso segment.
    navController.navTo("identity_verification_confirm", state.type, state.country?.iso.orEmpty(), state.name, state.idNumber)
}
