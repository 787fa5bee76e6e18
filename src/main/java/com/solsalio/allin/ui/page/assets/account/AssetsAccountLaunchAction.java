/*
 * Acts as a no-argument callback whose work depends on kind. With kind 0 the target must be a
 * CoroutineScope, and a header coroutine block is started in it. Any other kind treats the target
 * as an AssetsAccountViewModel and launches its onAction work in that view model's viewModelScope.
 * Both paths return Unit, and the caller must pair each kind with the matching target type.
 */
package com.solsalio.allin.ui.page.assets.account;

import androidx.lifecycle.ViewModelKt;

import com.solsalio.allin.utils.ext.LaunchExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class AssetsAccountLaunchAction implements Function0 {

    public final int kind;
    public final Object target;

    public AssetsAccountLaunchAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Starts the header coroutine in the given scope
                AssetsAccountPageKt$LayoutHeader$1$1$1$1$1 block = new AssetsAccountPageKt$LayoutHeader$1$1$1$1$1(2,
                        null);
                BuildersKt.c((CoroutineScope) target, null, null, block, 3);
                return Unit.INSTANCE;
            }
            default: {
                // A target that is not an AssetsAccountViewModel fails this cast with
                // ClassCastException before anything is launched.
                AssetsAccountViewModel viewModel = (AssetsAccountViewModel) target;
                LaunchExtKt.launch(ViewModelKt.getViewModelScope(viewModel), null, null, null, null,
                        new AssetsAccountViewModel$onAction$1(viewModel, null), 31);
                return Unit.INSTANCE;
            }
        }
    }
}
