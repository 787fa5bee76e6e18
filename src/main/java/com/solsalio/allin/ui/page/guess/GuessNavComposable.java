/*
 * Compose content lambda for the guess page: mode 0 draws GuessScreen and any other mode draws
 * GuessTopicList, both with the same navigation controller and GuessViewModel.
 */
package com.solsalio.allin.ui.page.guess;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GuessNavComposable implements Function2 {
    public final int mode;
    public final NavHostController navController;
    public final GuessViewModel viewModel;

    /**
     * changed is accepted but not kept; invoke always derives flags from updateChangedFlags(1) and
     * ignores its second argument, so the caller's flags never reach the composables.
     */
    public GuessNavComposable(NavHostController navController, GuessViewModel viewModel, int changed, int mode) {
        this.mode = mode;
        this.navController = navController;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        switch (mode) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                GuessPageKt.GuessScreen(this.navController, this.viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                GuessPageKt.GuessTopicList(this.navController, this.viewModel, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
