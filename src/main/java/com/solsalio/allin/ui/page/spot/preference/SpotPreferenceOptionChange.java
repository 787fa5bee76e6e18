/*
 * Converts a checked-state change into a ChangeOption action keyed by the pair's first element and
 * sends it to the preference view model.
 */
package com.solsalio.allin.ui.page.spot.preference;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpotPreferenceOptionChange implements Function1 {
    public final SpotPreferenceViewModel viewModel;
    public final Pair pair;

    public SpotPreferenceOptionChange(SpotPreferenceViewModel spotPreferenceViewModel, Pair pair) {
        this.viewModel = spotPreferenceViewModel;
        this.pair = pair;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean, since a null fails unboxing and another type
        // fails the cast, both before any action is sent.
        boolean checked = ((Boolean) obj).booleanValue();
        // Only the first element of the pair is read, cast to String. A pair whose first element
        // is "x", switched on, yields ChangeOption("x", true).
        SpotPreferenceViewModel.UiAction.ChangeOption option = new SpotPreferenceViewModel.UiAction.ChangeOption((String) this.pair.getFirst(), checked);
        SpotPreferenceViewModel spotPreferenceViewModel = this.viewModel;
        // Handles the action in the view model's scope
        spotPreferenceViewModel.onAction(option);
        return Unit.INSTANCE;
    }
}
