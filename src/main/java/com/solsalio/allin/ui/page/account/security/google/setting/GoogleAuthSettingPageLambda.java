/*
 * Two-argument composable callback that re-invokes GoogleAuthSettingPage with the opened flag,
 * verification data, parent navigation controller and view model captured at construction, plus
 * the Composer it receives, and returns Unit. The Integer argument is unboxed and not otherwise
 * used.
 */
package com.solsalio.allin.ui.page.account.security.google.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.solsalio.allin.data.VerifyData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GoogleAuthSettingPageLambda implements Function2 {

    /**
     * Change flags from the original call; invoke ORs in 1, so the lowest bit is always set before
     * updateChangedFlags adjusts them.
     */
    public final int $changed;
    public final boolean $opened;
    public final NavHostController $parentNavController;
    public final VerifyData $parentVerifyData;
    public final GoogleAuthSettingViewModel $viewModel;

    public GoogleAuthSettingPageLambda(boolean z, VerifyData verifyData, NavHostController navHostController, GoogleAuthSettingViewModel googleAuthSettingViewModel, int i) {
        this.$opened = z;
        this.$parentVerifyData = verifyData;
        this.$parentNavController = navHostController;
        this.$viewModel = googleAuthSettingViewModel;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // For example, a stored value of 6 becomes 7 before the update call.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        boolean z = this.$opened;
        VerifyData verifyData = this.$parentVerifyData;
        NavHostController navHostController = this.$parentNavController;
        GoogleAuthSettingViewModel googleAuthSettingViewModel = this.$viewModel;
        GoogleAuthSettingPageKt.GoogleAuthSettingPage(z, verifyData, navHostController, googleAuthSettingViewModel, composer, changed);
        return Unit.INSTANCE;
    }
}
