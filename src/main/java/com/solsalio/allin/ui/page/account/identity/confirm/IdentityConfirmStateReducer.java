/*
 * Derives the next confirm-page ViewState when a photo path changes, replacing one of the two path
 * fields through copy$default and keeping the two booleans and the other path. caseId 0 casts the
 * action to ChangeFrontPhotoPath, and any other value casts it to ChangeHandPhotoPath.
 */
package com.solsalio.allin.ui.page.account.identity.confirm;

import kotlin.jvm.functions.Function1;

public final class IdentityConfirmStateReducer implements Function1 {
    public final IdentityVerificationConfirmViewModel.UiAction action;
    public final int caseId;

    public IdentityConfirmStateReducer(IdentityVerificationConfirmViewModel.UiAction uiAction, int i) {
        this.caseId = i;
        this.action = uiAction;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
            {
                IdentityVerificationConfirmViewModel.ViewState $this$reduceState = (IdentityVerificationConfirmViewModel.ViewState) obj;
                // Mask 14 is binary 1110, so only bit 0 is clear and only the front path is
                // replaced; mask 13 in the other case clears only bit 1, the hand path.
                return IdentityVerificationConfirmViewModel.ViewState.copy$default($this$reduceState, ((IdentityVerificationConfirmViewModel.UiAction.ChangeFrontPhotoPath) this.action).path, null, false, false, 14);
            }
            default:
            {
                IdentityVerificationConfirmViewModel.ViewState $this$reduceState2 = (IdentityVerificationConfirmViewModel.ViewState) obj;
                return IdentityVerificationConfirmViewModel.ViewState.copy$default($this$reduceState2, null, ((IdentityVerificationConfirmViewModel.UiAction.ChangeHandPhotoPath) this.action).path, false, false, 13);
            }
        }
    }
}
