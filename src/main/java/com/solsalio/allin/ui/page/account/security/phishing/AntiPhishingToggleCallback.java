/*
 * Two-argument callback that takes a coroutine scope and a boolean, builds a
 * ForgetAccountStateReducer from the boolean with kind 12 and passes it to the
 * AntiPhishingViewModel's reduceState, returning Unit.
 */
package com.solsalio.allin.ui.page.account.security.phishing;

import com.solsalio.allin.ui.page.account.forget.ForgetAccountStateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AntiPhishingToggleCallback implements Function2 {

    public final AntiPhishingViewModel viewModel;

    public AntiPhishingToggleCallback(AntiPhishingViewModel antiPhishingViewModel) {
        this.viewModel = antiPhishingViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope dialogCoroutineScope = (CoroutineScope) obj;
        // A null or non-Boolean second argument makes the unboxing or cast throw before the view
        // model is touched.
        boolean verified2 = ((Boolean) obj2).booleanValue();
        AntiPhishingViewModel viewModel = this.viewModel;
        ForgetAccountStateReducer action = new ForgetAccountStateReducer(verified2, 12);
        viewModel.reduceState(action);
        return Unit.INSTANCE;
    }
}
