/*
 * Opens the transfer-account bottom sheet for the current transfer type. It reads that type from a
 * Compose State each time it runs, so the sheet follows the latest ViewState. The two kinds differ
 * only in the AssetsTransferInputAction given to the dialog: kind 0 builds it with kind 3, and any
 * other kind builds it with kind 2. Both actions wrap the same AssetsTransferViewModel.
 */
package com.solsalio.allin.ui.page.assets.transfer;

import android.content.Context;

import androidx.compose.runtime.State;

import com.solsalio.allin.ui.dialog.assets.AssetsTransferAccountKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransferAccountAction implements Function0 {
    public final int kind;
    public final Context context;
    public final State state;
    public final AssetsTransferViewModel viewModel;

    public TransferAccountAction(Context context, State state, AssetsTransferViewModel viewModel, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The state is read when the action runs, not when it is built, so a change of
                // transfer type made in between is picked up.
                AssetsTransferViewModel.ViewState value = (AssetsTransferViewModel.ViewState) this.state.getValue();
                String transferType = value.getTransferType();
                AssetsTransferInputAction assetsTransferInputAction = new AssetsTransferInputAction(this.viewModel, 3);
                Context context = this.context;
                AssetsTransferAccountKt.showAssetsTransferAccountBottomSheetDialog(context, transferType, assetsTransferInputAction);
                return Unit.INSTANCE;
            default:
                AssetsTransferViewModel.ViewState value2 = (AssetsTransferViewModel.ViewState) this.state.getValue();
                String transferType2 = value2.getTransferType();
                AssetsTransferInputAction assetsTransferInputAction2 = new AssetsTransferInputAction(this.viewModel, 2);
                Context context2 = this.context;
                AssetsTransferAccountKt.showAssetsTransferAccountBottomSheetDialog(context2, transferType2, assetsTransferInputAction2);
                return Unit.INSTANCE;
        }
    }
}
