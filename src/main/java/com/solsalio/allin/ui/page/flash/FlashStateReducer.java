/*
 * Builds a new flash view state from the old one for one action, chosen by kind: 0 sets the amount
 * from ChangeAmount, 1 sets the frequency from ChangeFrequency, and any other value sets the
 * K-line interval from ChangeKLineInterval. Each case passes only its one new value to
 * copy$default. The action must be the subtype matching kind, or the cast throws.
 */
package com.solsalio.allin.ui.page.flash;

import com.solsalio.allin.config.AppConfig;

import kotlin.jvm.functions.Function1;

public final class FlashStateReducer implements Function1 {

    public final int kind;

    public final FlashViewModel.UiAction action;

    public FlashStateReducer(FlashViewModel.UiAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                FlashViewModel.ViewState it = (FlashViewModel.ViewState) p0;
                FlashViewModel.ViewState copy$default = FlashViewModel.ViewState.copy$default(it, null, null, null, null, ((FlashViewModel.UiAction.ChangeAmount) this.action).amount, null, null, null, false, 495);
                return copy$default;
            }
            case 1: {
                FlashViewModel.ViewState it2 = (FlashViewModel.ViewState) p0;
                FlashViewModel.ViewState copy$default2 = FlashViewModel.ViewState.copy$default(it2, null, null, null, ((FlashViewModel.UiAction.ChangeFrequency) this.action).frequency, null, null, null, null, false, 503);
                return copy$default2;
            }
            default: {
                FlashViewModel.ViewState it3 = (FlashViewModel.ViewState) p0;
                FlashViewModel.UiAction.ChangeKLineInterval changeKLineInterval = (FlashViewModel.UiAction.ChangeKLineInterval) this.action;
                // Persist the chosen interval before updating the state
                AppConfig.Pref.INSTANCE.setKLineInterval(changeKLineInterval.interval);
                FlashViewModel.ViewState copy$default3 = FlashViewModel.ViewState.copy$default(it3, null, null, null, null, null, null, null, changeKLineInterval.interval, false, 383);
                return copy$default3;
            }
        }
    }
}
