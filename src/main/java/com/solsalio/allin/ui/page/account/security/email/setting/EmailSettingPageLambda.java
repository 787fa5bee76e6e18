/*
 * Two-argument callback with two behaviours chosen by which constructor built it: one re-renders
 * EmailSettingForm for the held view model with the given Composer, the other turns a verification
 * flag into a ForgetAccountStateReducer and hands it to the view model's reduceState. Both return
 * Unit.
 */
package com.solsalio.allin.ui.page.account.security.email.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.account.forget.ForgetAccountStateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class EmailSettingPageLambda implements Function2 {

    /**
     * Set only by the constructors: 0 from the one taking an int, whatever that int is, and 1 from
     * the one-argument constructor.
     */
    public final int kind;
    public final EmailSettingViewModel viewModel;

    public EmailSettingPageLambda(EmailSettingViewModel emailSettingViewModel, int i) {
        this.kind = 0;
        this.viewModel = emailSettingViewModel;
    }

    public EmailSettingPageLambda(EmailSettingViewModel emailSettingViewModel) {
        this.kind = 1;
        this.viewModel = emailSettingViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Flags are built from 1 alone, so no change state from an earlier call reaches
                // EmailSettingForm.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                EmailSettingPageKt.EmailSettingForm(this.viewModel, composer, changed);
                return Unit.INSTANCE;
            default:
                CoroutineScope dialogCoroutineScope = (CoroutineScope) obj;
                boolean verified = ((Boolean) obj2).booleanValue();
                EmailSettingViewModel viewModel = this.viewModel;
                // Kind selector 8 here; the boolean must be non-null or unboxing throws.
                ForgetAccountStateReducer action = new ForgetAccountStateReducer(verified, 8);
                viewModel.reduceState(action);
                return Unit.INSTANCE;
        }
    }
}
