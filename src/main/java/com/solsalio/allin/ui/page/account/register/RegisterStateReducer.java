/*
 * Maps a register UiAction to a function over ViewState: the variant decides which action subclass
 * the held action is cast to and which fields its copy replaces.
 */
package com.solsalio.allin.ui.page.account.register;

import kotlin.jvm.functions.Function1;

// The last argument is a bit mask of the copy arguments that keep their current value.
public final class RegisterStateReducer implements Function1 {
    public final int variant;
    public final RegisterViewModel.UiAction action;

    public RegisterStateReducer(RegisterViewModel.UiAction action, int variant) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke(Object state) {
        switch (this.variant) {
            case 0:
                // 498 is 0b111110010, so bits 0, 2 and 3 are clear: the new mode and two empty
                // strings replace the first, third and fourth fields, the same slots ChangeAccount
                // and ChangePassword write.
                return RegisterViewModel.ViewState.copyWithDefaults((RegisterViewModel.ViewState) state, ((RegisterViewModel.UiAction.ToggleRegisterMode) this.action).isRegister(), null, "", "", null, false, false, null, false, 498);
            case 1:
                // 509 is 0b111111101, clearing only bit 1, so only the country code changes and
                // the false and null placeholders are ignored.
                return RegisterViewModel.ViewState.copyWithDefaults((RegisterViewModel.ViewState) state, false, ((RegisterViewModel.UiAction.ChangeCountry) this.action).getCode(), null, null, null, false, false, null, false, 509);
            case 2:
                return RegisterViewModel.ViewState.copyWithDefaults((RegisterViewModel.ViewState) state, false, null, ((RegisterViewModel.UiAction.ChangeAccount) this.action).getAccount(), null, null, false, false, null, false, 507);
            case 3:
                return RegisterViewModel.ViewState.copyWithDefaults((RegisterViewModel.ViewState) state, false, null, null, ((RegisterViewModel.UiAction.ChangePassword) this.action).getPassword(), null, false, false, null, false, 503);
            default:
                // Every variant above 3 casts to ChangeInviteCode; 495 clears only bit 4.
                return RegisterViewModel.ViewState.copyWithDefaults((RegisterViewModel.ViewState) state, false, null, null, null, ((RegisterViewModel.UiAction.ChangeInviteCode) this.action).getCode(), false, false, null, false, 495);
        }
    }
}
