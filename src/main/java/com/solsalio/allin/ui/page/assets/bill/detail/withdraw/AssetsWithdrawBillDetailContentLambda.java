/*
 * Wraps one of two row calls as a Compose restart callback, chosen by variant. One is a withdrawal
 * bill detail item built from a Triple; the other is a withdrawal confirmation menu item built
 * from a Pair. Each also takes two boolean flags. Kotlin's Pair and Triple are both Serializable,
 * so one field can hold either.
 */
package com.solsalio.allin.ui.page.assets.bill.detail.withdraw;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.assets.withdraw.confirm.AssetsWithdrawConfirmPageKt;

import java.io.Serializable;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AssetsWithdrawBillDetailContentLambda implements Function2 {
    public final int variant;
    /**
     * Must be a Triple when variant is 0 and a Pair for any other variant, or invoke fails with
     * ClassCastException.
     */
    public final Serializable item;
    public final boolean firstFlag;
    public final boolean secondFlag;

    /**
     * The changed parameter is dropped; invoke derives its flags from the constant 1 instead.
     */
    public AssetsWithdrawBillDetailContentLambda(Serializable serializable, boolean firstFlag, boolean secondFlag, int changed, int variant) {
        this.variant = variant;
        this.item = serializable;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                // Both branches discard changedArg and pass the same recomputed flags.
                int itemChanged = RecomposeScopeImplKt.updateChangedFlags(1);
                AssetsWithdrawBillDetailPageKt.AssetsWithdrawBillDetailItem((Triple) this.item, this.firstFlag, this.secondFlag, composer, itemChanged);
                return Unit.INSTANCE;
            default:
                int menuChanged = RecomposeScopeImplKt.updateChangedFlags(1);
                AssetsWithdrawConfirmPageKt.ConfirmMenuItem((Pair) this.item, this.firstFlag, this.secondFlag, composer, menuChanged);
                return Unit.INSTANCE;
        }
    }
}
