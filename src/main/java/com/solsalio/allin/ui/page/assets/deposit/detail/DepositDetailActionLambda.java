/*
 * Runs one of two click actions, chosen by kind each time the callback is invoked. For kind 0 it
 * builds a capture block from a CaptureController and a FragmentActivity and passes it, with a
 * CoroutineScope, to BuildersKt.c. For any other kind it reads the chain selected in a Compose
 * MutableState from an AssetPayToken and shows a bottom sheet with that chain's contract address.
 * The three Object fields are untyped, so what each one holds depends on kind, and each is cast
 * only when invoked.
 */
package com.solsalio.allin.ui.page.assets.deposit.detail;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.fragment.app.FragmentActivity;

import com.solsalio.allin.data.AssetPayToken;
import com.solsalio.allin.data.AssetPayTokenChain;
import com.solsalio.allin.ui.dialog.assets.AssetsContractAddressKt;

import dev.shreyaspatil.capturable.controller.CaptureController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class DepositDetailActionLambda implements Function0 {
    /**
     * Selects the branch in invoke: 0 is the capture branch, and every other value, including
     * negatives, goes to the contract-address branch.
     */
    public final int kind;
    public final Object target;
    public final Object source;
    public final Object holder;

    public DepositDetailActionLambda(Object target, int kind, Object source, Object holder) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) target;
                CaptureController controller = (CaptureController) source;
                AssetsDepositDetailPageKt$AssetsDepositDetailPage$2$1$2$1$1$1 captureBlock = new AssetsDepositDetailPageKt$AssetsDepositDetailPage$2$1$2$1$1$1(controller, (FragmentActivity) holder, null);
                BuildersKt.c(coroutineScope, null, null, captureBlock, 3);
                return Unit.INSTANCE;
            default:
                AssetPayToken assetPayToken = (AssetPayToken) source;
                MutableState viewState = (MutableState) holder;
                AssetsDepositDetailViewModel.ViewState value = (AssetsDepositDetailViewModel.ViewState) viewState.getValue();
                // selectedChainIndex is read when the action runs, not when it is built, so the
                // dialog shows the chain selected at click time. An index outside the chain list
                // makes get throw.
                AssetPayTokenChain assetPayTokenChain = (AssetPayTokenChain) assetPayToken.getChain().get(value.selectedChainIndex);
                String contractAddress = assetPayTokenChain.getContractAddress();
                Context context = (Context) target;
                AssetsContractAddressKt.showAssetsContractAddressBottomSheetDialog(context, contractAddress);
                return Unit.INSTANCE;
        }
    }
}
