/*
 * Opens one of two bottom-sheet pickers for the identity verification page and routes the user's
 * choice back to the view model. Both branches read the state value at the moment of the click, so
 * the dialog gets the current type or country list. Each branch passes an ActionSender bound to
 * the view model as the selection callback.
 */
package com.solsalio.allin.ui.page.account.identity;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.ui.dialog.area.AreaSearchKt;
import com.solsalio.allin.ui.dialog.common.MenuKt;
import com.solsalio.allin.utils.ext.StringExtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IdentityVerificationDialogAction implements Function0 {
    public final Context context;
    public final MutableState state;
    public final IdentityVerificationViewModel viewModel;
    public final int caseId;

    public IdentityVerificationDialogAction(Context context, MutableState mutableState, IdentityVerificationViewModel identityVerificationViewModel, int i) {
        this.caseId = i;
        this.context = context;
        this.state = mutableState;
        this.viewModel = identityVerificationViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
            {
                String title = StringExtKt.localized("identity_verify_dialog_text_title");
                List list = IdentityVerificationViewModelKt.documentTypes;
                // Read at invocation time, so a type changed after this action was built is still
                // what the menu receives.
                String type = ((IdentityVerificationViewModel.ViewState) this.state.getValue()).type;
                ActionSender onTypeSelected = new ActionSender(this.viewModel, 3);
                MenuKt.showMenuBottomSheetDialog(this.context, title, list, type, onTypeSelected);
                return Unit.INSTANCE;
            }
            default:
            {
                List list2 = ((IdentityVerificationViewModel.ViewState) this.state.getValue()).countryList;
                // The country callback uses ActionSender id 2 while the type menu uses id 3, so
                // both dialogs share one view model but use different senders.
                ActionSender onCountrySelected = new ActionSender(this.viewModel, 2);
                AreaSearchKt.showAreaSearchBottomSheetDialog(this.context, list2, onCountrySelected);
                return Unit.INSTANCE;
            }
        }
    }
}
