/*
 * Serves two roles chosen by caseId. As a Composer callback, it redraws LayoutContent for the held
 * view model. As a (CoroutineScope, Boolean) callback, it feeds a success flag back into that view
 * model as a state reduction. The one-argument constructor builds the second role and the
 * two-argument one builds the first, so invoke must receive argument types that match.
 */
package com.solsalio.allin.ui.page.account.forget.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.account.forget.ForgetAccountToggleAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ForgetPasswordSettingViewLambda implements Function2 {
    public final ForgetPasswordSettingViewModel viewModel;
    public final int caseId;

    public ForgetPasswordSettingViewLambda(ForgetPasswordSettingViewModel forgetPasswordSettingViewModel) {
        this.caseId = 1;
        this.viewModel = forgetPasswordSettingViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
            {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Always starts from flags 1, because this class keeps no change flags of its own.
                int a = RecomposeScopeImplKt.updateChangedFlags(1);
                ForgetPasswordSettingPageKt.LayoutContent(this.viewModel, composer, a);
                return Unit.INSTANCE;
            }
            default:
            {
                CoroutineScope $this$null = (CoroutineScope) obj;
                boolean success = ((Boolean) obj2).booleanValue();
                ForgetPasswordSettingViewModel forgetPasswordSettingViewModel = this.viewModel;
                // The received success value is wrapped in a ForgetAccountToggleAction with id 1
                // and applied through reduceState, so the view model's state, not this lambda,
                // holds the result.
                forgetPasswordSettingViewModel.reduceState(new ForgetAccountToggleAction(success, 1));
                return Unit.INSTANCE;
            }
        }
    }

    // The int only selects this overload; it always builds the content lambda (case 0)
    public ForgetPasswordSettingViewLambda(ForgetPasswordSettingViewModel forgetPasswordSettingViewModel, int i) {
        this.caseId = 0;
        this.viewModel = forgetPasswordSettingViewModel;
    }
}
