/*
 * Builds the next IdentityVerificationViewModel.ViewState for one edit to the identity form,
 * replacing exactly one of the first four fields through copy$default and keeping the rest. caseId
 * selects the field and the UiAction subtype the held action is cast to: 0 for type, 1 for
 * country, 2 for name, and any other value for the id number. A caseId paired with the wrong
 * action subtype throws ClassCastException.
 */
package com.solsalio.allin.ui.page.account.identity;

import kotlin.jvm.functions.Function1;

public final class IdentityVerificationStateReducer implements Function1 {
    public final IdentityVerificationViewModel.UiAction action;
    public final int caseId;

    public IdentityVerificationStateReducer(IdentityVerificationViewModel.UiAction uiAction, int i) {
        this.caseId = i;
        this.action = uiAction;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
            {
                IdentityVerificationViewModel.ViewState $this$reduceState = (IdentityVerificationViewModel.ViewState) obj;
                // Mask bits mark fields to keep: 30 is binary 11110 and clears only bit 0, so only
                // type is replaced. The fifth field's bit, 16, is set in every mask here, so no
                // case in this reducer alters that field.
                return IdentityVerificationViewModel.ViewState.copy$default($this$reduceState, ((IdentityVerificationViewModel.UiAction.ChangeType) this.action).type, null, null, null, null, 30);
            }
            case 1:
            {
                IdentityVerificationViewModel.ViewState $this$reduceState2 = (IdentityVerificationViewModel.ViewState) obj;
                return IdentityVerificationViewModel.ViewState.copy$default($this$reduceState2, null, ((IdentityVerificationViewModel.UiAction.ChangeCountry) this.action).country, null, null, null, 29);
            }
            case 2:
            {
                IdentityVerificationViewModel.ViewState $this$reduceState3 = (IdentityVerificationViewModel.ViewState) obj;
                return IdentityVerificationViewModel.ViewState.copy$default($this$reduceState3, null, null, ((IdentityVerificationViewModel.UiAction.ChangeName) this.action).name, null, null, 27);
            }
            default:
            {
                IdentityVerificationViewModel.ViewState $this$reduceState4 = (IdentityVerificationViewModel.ViewState) obj;
                // Mask 23 is binary 10111 and leaves bit 3 clear, so only the fourth field takes
                // the value from getId().
                return IdentityVerificationViewModel.ViewState.copy$default($this$reduceState4, null, null, null, ((IdentityVerificationViewModel.UiAction.ChangeIdNumber) this.action).getId(), null, 23);
            }
        }
    }
}
