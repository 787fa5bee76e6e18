package com.solsalio.allin.ui.page.account.security.phishing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Submit-only click callback for the anti-phishing page.
 */
public final class AntiPhishingSubmitHandler implements Function0 {

    public final AntiPhishingViewModel viewModel;

    public AntiPhishingSubmitHandler(AntiPhishingViewModel antiPhishingViewModel) {
        this.viewModel = antiPhishingViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AntiPhishingViewModel.UiAction.Submit action = AntiPhishingViewModel.UiAction.Submit.INSTANCE;
        AntiPhishingViewModel viewModel = this.viewModel;
        // Runs in the view model's scope, so it is cancelled when the view model is cleared.
        AntiPhishingViewModelOnActionKt.onAction(viewModel, action);
        return Unit.INSTANCE;
    }
}
