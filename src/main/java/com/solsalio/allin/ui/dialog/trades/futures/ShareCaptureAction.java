/*
 * Starts capture-and-share work for futures positions on a tap. Each tap builds a new coroutine
 * block that holds the capture controller and the activity. The block is handed to BuildersKt.c
 * together with the stored scope.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import androidx.fragment.app.FragmentActivity;

import dev.shreyaspatil.capturable.controller.CaptureController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ShareCaptureAction implements Function0 {
    public final int variant;
    public final CoroutineScope scope;
    public final CaptureController captureController;
    public final FragmentActivity activity;

    public ShareCaptureAction(CoroutineScope coroutineScope, CaptureController captureController, FragmentActivity fragmentActivity, int i) {
        this.variant = i;
        this.scope = coroutineScope;
        this.captureController = captureController;
        this.activity = fragmentActivity;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 1 pick the two blocks from
        // showFuturesPositionHistoryShareBottomSheetDialog. Variant 2 and any other value pick the
        // two from showFuturesPositionShareBottomSheetDialog. The variant is the only thing
        // deciding which block is used.
        switch (this.variant) {
            case 0:
                // A fresh block object is created on every invoke, so repeated taps each hand off
                // separate work sharing the same controller and activity.
                BuildersKt.c(this.scope, null, null, new FuturesShareKt$showFuturesPositionHistoryShareBottomSheetDialog$1$1$2$1$1$1$1(this.captureController, this.activity, null), 3);
                return Unit.INSTANCE;
            case 1:
                BuildersKt.c(this.scope, null, null, new FuturesShareKt$showFuturesPositionHistoryShareBottomSheetDialog$1$1$2$1$3$1$1(this.captureController, this.activity, null), 3);
                return Unit.INSTANCE;
            case 2:
                BuildersKt.c(this.scope, null, null, new FuturesShareKt$showFuturesPositionShareBottomSheetDialog$1$1$2$1$1$1$1(this.captureController, this.activity, null), 3);
                return Unit.INSTANCE;
            default:
                BuildersKt.c(this.scope, null, null, new FuturesShareKt$showFuturesPositionShareBottomSheetDialog$1$1$2$1$3$1$1(this.captureController, this.activity, null), 3);
                return Unit.INSTANCE;
        }
    }
}
