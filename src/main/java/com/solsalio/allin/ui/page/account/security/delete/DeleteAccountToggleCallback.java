/*
 * Two-argument callback that receives a coroutine scope and a boolean flag, wraps the flag in a
 * ForgetAccountStateReducer with kind 7 and passes that reducer to the view model's reduceState,
 * returning Unit.
 */
package com.solsalio.allin.ui.page.account.security.delete;

import com.solsalio.allin.ui.page.account.forget.ForgetAccountStateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DeleteAccountToggleCallback implements Function2 {

    public final DeleteAccountViewModel viewModel;

    public DeleteAccountToggleCallback(DeleteAccountViewModel deleteAccountViewModel) {
        this.viewModel = deleteAccountViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope dialogCoroutineScope = (CoroutineScope) obj;
        // The second argument must be a non-null Boolean; null throws NullPointerException on
        // unboxing, and any other type a ClassCastException.
        boolean verified2 = ((Boolean) obj2).booleanValue();
        DeleteAccountViewModel viewModel = this.viewModel;
        ForgetAccountStateReducer action = new ForgetAccountStateReducer(verified2, 7);
        viewModel.reduceState(action);
        return Unit.INSTANCE;
    }
}
