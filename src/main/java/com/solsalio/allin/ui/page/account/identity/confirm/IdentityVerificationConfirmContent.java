/*
 * Redraws the identity verification confirm page when Compose invokes it with a Composer. It
 * passes the four strings, the navigation controller, the activity, the context and the view model
 * captured at construction. With no case switch and no stored change flags, every call makes the
 * same page call with updateChangedFlags(1).
 */
package com.solsalio.allin.ui.page.account.identity.confirm;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IdentityVerificationConfirmContent implements Function2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final NavHostController navController;
    public final FragmentActivity activity;
    public final Context context;
    public final IdentityVerificationConfirmViewModel viewModel;

    /**
     * Each value is kept by reference, so the page is redrawn with the same controller, activity,
     * context and view model objects on every invocation.
     */
    public IdentityVerificationConfirmContent(String str, String str2, String str3, String str4, NavHostController navHostController, FragmentActivity fragmentActivity, Context context, IdentityVerificationConfirmViewModel identityVerificationConfirmViewModel, int i) {
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.fourthText = str4;
        this.navController = navHostController;
        this.activity = fragmentActivity;
        this.context = context;
        this.viewModel = identityVerificationConfirmViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int a = RecomposeScopeImplKt.updateChangedFlags(1);
        String firstText = this.firstText;
        String secondText = this.secondText;
        String thirdText = this.thirdText;
        String fourthText = this.fourthText;
        Context context = this.context;
        IdentityVerificationConfirmViewModel viewModel = this.viewModel;
        // Argument order matters: the four strings come first in stored order, then the controller
        // and activity, with context and view model last, matching the page's parameter list.
        IdentityVerificationConfirmPageKt.IdentityVerificationConfirmPage(firstText, secondText, thirdText, fourthText, this.navController, this.activity, context, viewModel, composer, a);
        return Unit.INSTANCE;
    }
}
