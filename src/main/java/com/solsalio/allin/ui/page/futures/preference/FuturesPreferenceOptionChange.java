package com.solsalio.allin.ui.page.futures.preference;

import androidx.lifecycle.ViewModelKt;

import com.solsalio.allin.utils.ext.LaunchExtKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Turns a checkbox toggle into a ChangeOption action for the option's key.
 */
public final class FuturesPreferenceOptionChange implements Function1 {
    public final FuturesPreferenceViewModel viewModel;
    public final Pair option;

    public FuturesPreferenceOptionChange(FuturesPreferenceViewModel viewModel, Pair option) {
        this.viewModel = viewModel;
        this.option = option;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing fails with NullPointerException if the callback is given null.
        boolean checked = (Boolean) obj;
        FuturesPreferenceViewModel.UiAction.ChangeOption action = new FuturesPreferenceViewModel.UiAction.ChangeOption(
                (String) this.option.getFirst(), checked);
        FuturesPreferenceViewModel viewModel = this.viewModel;
        // The action runs in viewModelScope, so it is cancelled when the view model is cleared.
        LaunchExtKt.launch(ViewModelKt.getViewModelScope(viewModel), null, null, null, null,
                new FuturesPreferenceViewModel$onAction$1(action, viewModel, null), 31);
        return Unit.INSTANCE;
    }
}
