/*
 * Turns a switch toggle into a ChangeOption action on the FuturesPreferenceViewModel, keyed by the
 * first element of the stored option pair.
 */
package com.solsalio.allin.ui.page.futures.preference;



import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FuturesPreferenceOptionChange implements Function1<Boolean, Unit> {
    public final FuturesPreferenceViewModel viewModel;
    public final Pair option;

    public FuturesPreferenceOptionChange(FuturesPreferenceViewModel viewModel, Pair option) {
        this.viewModel = viewModel;
        this.option = option;
    }

    @Override
    public final Unit invoke(Boolean obj) {
        // Unboxing a null Boolean throws NullPointerException, and the option's first element must
        // be a String or the cast below throws.
        boolean checked = (Boolean) obj;
        FuturesPreferenceViewModel.UiAction.ChangeOption action = new FuturesPreferenceViewModel.UiAction.ChangeOption(
                (String) this.option.getFirst(), checked);
        this.viewModel.onAction(action);
        return Unit.INSTANCE;
    }
}
