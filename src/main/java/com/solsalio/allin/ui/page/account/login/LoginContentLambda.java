/*
 * Wraps one LoginViewModel in a two-argument lambda that either renders LoginPageKt.LoginContent
 * or, as a coroutine callback, turns a Boolean into a ForgetAccountToggleAction and reduces it
 * into the view model's state. The one-argument constructor selects the callback (kind 1) and the
 * two-argument one selects rendering (kind 0).
 */
package com.solsalio.allin.ui.page.account.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.account.forget.ForgetAccountToggleAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoginContentLambda implements Function2 {
    public final int kind;
    public final LoginViewModel viewModel;

    public LoginContentLambda(LoginViewModel loginViewModel) {
        this.kind = 1;
        this.viewModel = loginViewModel;
    }

    public LoginContentLambda(LoginViewModel loginViewModel, int i) {
        this.kind = 0;
        this.viewModel = loginViewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                LoginPageKt.LoginContent(this.viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) p1;
                // The Boolean in p2 is unboxed here, so a null p2 throws NullPointerException
                // before any state change.
                boolean booleanValue = (Boolean) p2;
                ForgetAccountToggleAction forgetAccountToggleAction = new ForgetAccountToggleAction(booleanValue, 3);
                this.viewModel.reduceState(forgetAccountToggleAction);
                return Unit.INSTANCE;
            }
        }
    }
}
