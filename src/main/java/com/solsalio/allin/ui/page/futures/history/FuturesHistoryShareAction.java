/*
 * Opens the share bottom sheet for one futures position history record by handing the stored
 * context, activity and FuturesPositionHistory to
 * FuturesShareKt.showFuturesPositionHistoryShareBottomSheetDialog, then returns Unit so it can
 * serve as a Kotlin () -> Unit.
 */
package com.solsalio.allin.ui.page.futures.history;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.solsalio.allin.data.FuturesPositionHistory;
import com.solsalio.allin.ui.dialog.trades.futures.FuturesShareKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FuturesHistoryShareAction implements Function0 {
    public final int mode;
    public final Context context;
    public final FragmentActivity activity;
    public final FuturesPositionHistory history;

    public FuturesHistoryShareAction(Context context, FragmentActivity activity, FuturesPositionHistory history, int mode) {
        this.mode = mode;
        this.context = context;
        this.activity = activity;
        this.history = history;
    }

    @Override
    public final Object invoke() {
        // All three branches make the identical call, so the mode changes nothing about the
        // result; any int, including values outside 0 and 1, shows the same sheet.
        switch (this.mode) {
            case 0:
                FuturesShareKt.showFuturesPositionHistoryShareBottomSheetDialog(this.context, this.activity, this.history);
                return Unit.INSTANCE;
            case 1:
                FuturesShareKt.showFuturesPositionHistoryShareBottomSheetDialog(this.context, this.activity, this.history);
                return Unit.INSTANCE;
            default:
                FuturesShareKt.showFuturesPositionHistoryShareBottomSheetDialog(this.context, this.activity, this.history);
                return Unit.INSTANCE;
        }
    }
}
