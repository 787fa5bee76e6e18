/*
 * Wraps an AssetsViewModel in a two-argument callback whose meaning depends on the constructor
 * used. The two-argument constructor renders AssetsPage for the view model. The one-argument
 * constructor takes a scope and a Boolean and pushes a ForgetAccountToggleAction built from that
 * Boolean into the view model's state.
 */
package com.solsalio.allin.ui.page.assets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.account.forget.ForgetAccountToggleAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AssetsScreenContent implements Function2 {
    public final int id;
    public final AssetsViewModel viewModel;

    public AssetsScreenContent(AssetsViewModel assetsViewModel) {
        this.id = 1;
        this.viewModel = assetsViewModel;
    }

    // The int argument is ignored; this form always selects the composable branch.
    public AssetsScreenContent(AssetsViewModel assetsViewModel, int i) {
        this.id = 0;
        this.viewModel = assetsViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                AssetsPageKt.AssetsPage(this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // The scope argument is cast but not used. The second argument must be a non-null
                // Boolean, or unboxing throws.
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                boolean checked = (Boolean) obj2;
                this.viewModel.setState(new ForgetAccountToggleAction(checked, 18));
                return Unit.INSTANCE;
        }
    }
}
