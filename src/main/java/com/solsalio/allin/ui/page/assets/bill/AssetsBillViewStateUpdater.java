/*
 * Produces the reducer for a view-state update: given the current AssetsBillViewModel.ViewState,
 * it returns a copy with one field set from the stored UiAction. Kinds 0 to 4 read a ChangeType
 * action, kind 5 a ChangeCoin and any other kind a ChangeDate. The action's class must match the
 * kind, or the cast fails when the reducer runs.
 */
package com.solsalio.allin.ui.page.assets.bill;

import kotlin.jvm.functions.Function1;

public final class AssetsBillViewStateUpdater implements Function1 {

    /**
     * Set once at construction and read on every invoke, so one instance always applies the same
     * value.
     */
    public final AssetsBillViewModel.UiAction action;
    public final int kind;

    public AssetsBillViewStateUpdater(AssetsBillViewModel.UiAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    // Copies the view state with the one field selected by the mask replaced
    @Override
    public final Object invoke(Object param1) {
        switch (kind) {
            case 0:
                return AssetsBillViewModel.ViewState.copy((AssetsBillViewModel.ViewState) param1,
                        ((AssetsBillViewModel.UiAction.ChangeType) action).type, null, null, null, null, null, null, 4063);
            case 1:
                return AssetsBillViewModel.ViewState.copy((AssetsBillViewModel.ViewState) param1, null,
                        ((AssetsBillViewModel.UiAction.ChangeType) action).type, null, null, null, null, null, 4031);
            case 2:
                // Cases 2 and 4 store only the string second element of the type pair, while cases
                // 0, 1 and 3 store the whole pair.
                return AssetsBillViewModel.ViewState.copy((AssetsBillViewModel.ViewState) param1, null, null,
                        (String) ((AssetsBillViewModel.UiAction.ChangeType) action).type.getSecond(), null, null, null, null, 3967);
            case 3:
                return AssetsBillViewModel.ViewState.copy((AssetsBillViewModel.ViewState) param1, null, null, null,
                        ((AssetsBillViewModel.UiAction.ChangeType) action).type, null, null, null, 3839);
            case 4:
                return AssetsBillViewModel.ViewState.copy((AssetsBillViewModel.ViewState) param1, null, null, null, null,
                        (String) ((AssetsBillViewModel.UiAction.ChangeType) action).type.getSecond(), null, null, 3583);
            case 5:
                return AssetsBillViewModel.ViewState.copy((AssetsBillViewModel.ViewState) param1, null, null, null, null, null,
                        ((AssetsBillViewModel.UiAction.ChangeCoin) action).coin, null, 3071);
            default:
                return AssetsBillViewModel.ViewState.copy((AssetsBillViewModel.ViewState) param1, null, null, null, null, null,
                        null, ((AssetsBillViewModel.UiAction.ChangeDate) action).date, 2047);
        }
    }

}
