/*
 * Serves two unrelated two-argument callbacks chosen by kind. Kind 0 is set by the list
 * constructor and is a Compose content lambda that redraws AccountList from the stored list. Kind
 * 1 is set by the view-model constructor; it takes a coroutine scope and a Boolean, and hands a
 * ForgetAccountToggleAction built from that Boolean to the view model's reduceState.
 */
package com.solsalio.allin.ui.page.assets.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.account.forget.ForgetAccountToggleAction;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AssetsAccountListContent implements Function2 {

    public final Object payload;
    public final int kind;

    public AssetsAccountListContent(List payload, int kind) {
        // The kind argument is not read, so a list payload always yields kind 0.
        this.kind = 0;
        this.payload = payload;
    }
    
    public AssetsAccountListContent(AssetsAccountViewModel payload) {
        this.kind = 1;
        this.payload = payload;
    }
    
    @Override
    public final Object invoke(Object param1, Object param2) {
        Composer composer;
        int i;
        
        switch (kind) {
            case 0:
                composer =(Composer) param1;
                i = ((Integer) param2).intValue();
                AssetsAccountPageKt.AccountList((List) payload, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                CoroutineScope scope = (CoroutineScope) param1;
                // Unboxing a null param2 here throws NullPointerException.
                boolean checked = (Boolean) param2;
                ForgetAccountToggleAction action = new ForgetAccountToggleAction(checked, 19);
                ((AssetsAccountViewModel) payload).reduceState(action);
                return Unit.INSTANCE;
        }
    }
}
