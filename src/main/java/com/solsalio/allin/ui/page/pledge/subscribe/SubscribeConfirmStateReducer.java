/*
 * Applies one subscribe confirm UiAction to a ViewState and returns the new state built by
 * copyWith. Variant decides the cast of action: it must be a ChangeLevel for 0, a ChangePeriod for
 * 1 and a ChangeInviteUID otherwise, or the cast fails.
 */
package com.solsalio.allin.ui.page.pledge.subscribe;

import kotlin.jvm.functions.Function1;

public final class SubscribeConfirmStateReducer implements Function1 {
    // Selects which UiAction is applied to the view state
    public final int variant;
    public final SubscribeConfirmViewModel.UiAction action;

    public SubscribeConfirmStateReducer(SubscribeConfirmViewModel.UiAction uiAction, int i) {
        this.variant = i;
        this.action = uiAction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Only the level comes from the action; the other arguments to copyWith are fixed
                // constants, and the trailing 12 here differs from the 13 and 11 of the other
                // cases.
                return SubscribeConfirmViewModel.ViewState.copyWith((SubscribeConfirmViewModel.ViewState) obj, ((SubscribeConfirmViewModel.UiAction.ChangeLevel) this.action).level, 0, false, 12);
            case 1:
                return SubscribeConfirmViewModel.ViewState.copyWith((SubscribeConfirmViewModel.ViewState) obj, 0, ((SubscribeConfirmViewModel.UiAction.ChangePeriod) this.action).period, false, 13);
            default:
                SubscribeConfirmViewModel.UiAction.ChangeInviteUID inviteAction = (SubscribeConfirmViewModel.UiAction.ChangeInviteUID) this.action;
                return SubscribeConfirmViewModel.ViewState.copyWith((SubscribeConfirmViewModel.ViewState) obj, 0, 0, false, 11);
        }
    }
}
