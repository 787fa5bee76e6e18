/*
 * Routes three flash page callbacks by kind. Kinds 0 and 1 wrap the string input as a ChangeAmount
 * or ChangeKLineInterval action for the host view model; any other kind treats the host as a
 * Context and opens the market bottom sheet with the symbol list read from the state held in
 * input. The host and input types must match the kind, or the casts throw.
 */
package com.solsalio.allin.ui.page.flash;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.ui.dialog.trades.flash.FlashDialogKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlashActionDispatcher implements Function0 {

    public final int kind;

    public final Object host;

    public final Object input;

    public FlashActionDispatcher(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.host = obj;
        this.input = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    String str = (String) this.input;
                    FlashViewModel flashViewModel = (FlashViewModel) this.host;
                    FlashViewModel.UiAction.ChangeAmount changeAmount = new FlashViewModel.UiAction.ChangeAmount(str);
                    flashViewModel.onAction(changeAmount);
                    break;
                }
            case 1:
                {
                    String interval = (String) this.input;
                    FlashViewModel flashViewModel2 = (FlashViewModel) this.host;
                    FlashViewModel.UiAction.ChangeKLineInterval changeKLineInterval = new FlashViewModel.UiAction.ChangeKLineInterval(interval);
                    flashViewModel2.onAction(changeKLineInterval);
                    break;
                }
            default:
                {
                    MutableState state$delegate = (MutableState) this.input;
                    // The state is read when the callback runs, not when it was built, so the
                    // sheet shows the symbol list current at that moment.
                    List symbolList = ((FlashViewModel.ViewState) state$delegate.getValue()).getSymbolList();
                    Context it = (Context) this.host;
                    FlashDialogKt.showFlashMarketBottomSheetDialog(it, symbolList);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
