/*
 * Two callbacks over one ForgetPasswordViewModel. Kind 0 composes the email layout from a
 * Composer, and kind 1 turns a Boolean into a ForgetAccountToggleAction and hands it to
 * reduceState.
 */
package com.solsalio.allin.ui.page.account.forget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ForgetPasswordLambda implements Function2 {
    public final int kind;
    public final ForgetPasswordViewModel viewModel;

    /**
     * This constructor always yields kind 0, the composable branch.
     */
    public ForgetPasswordLambda(ForgetPasswordViewModel viewModel, int unused) {
        kind = 0;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                { Composer composer = (Composer) obj;
    ((Integer) obj2).getClass();
    int i = RecomposeScopeImplKt.updateChangedFlags(1);
    ForgetPasswordPageKt.layoutEmailContent(viewModel, composer, i, 0);
    return Unit.INSTANCE; }
            default:
            { CoroutineScope coroutineScope = (CoroutineScope) obj;
    // Unboxing throws NullPointerException if the Boolean is null, and the cast above throws
    // ClassCastException if the first argument is not a CoroutineScope.
    boolean value = ((Boolean) obj2).booleanValue();
    ForgetAccountToggleAction action = new ForgetAccountToggleAction(value, 0);
    viewModel.reduceState(action);
    return Unit.INSTANCE; }
        }
    }

    /**
     * Kind 1 constructor, which selects the Boolean-to-action branch.
     */
    public ForgetPasswordLambda(ForgetPasswordViewModel viewModel) {
        kind = 1;
        this.viewModel = viewModel;
    }
}
