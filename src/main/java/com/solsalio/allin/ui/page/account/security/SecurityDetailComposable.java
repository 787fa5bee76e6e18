/*
 * Restarts one of several row composables that take a Triple, chosen by variant at construction: a
 * security menu row, a pnl bill detail row, a trade bill detail row, a transfer detail item, or a
 * mini futures order detail item. Each case casts the first argument to Composer, reads and drops
 * the second, computes flags and calls its row with the stored Triple, returning Unit.
 */
package com.solsalio.allin.ui.page.account.security;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.assets.bill.detail.pnl.AssetsPnlBillDetailPageKt;
import com.solsalio.allin.ui.page.assets.bill.detail.trade.AssetsTradeBillDetailPageKt;
import com.solsalio.allin.ui.page.assets.bill.detail.transfer.AssetsTransferBillDetailPageKt;
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailPageKt;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SecurityDetailComposable implements Function2 {
    /**
     * 0 is the security menu row, 1 the pnl bill row, 2 the trade bill row and 3 the transfer
     * item; any other value, negatives included, falls to the order detail item.
     */
    public final int variant;
    public final Triple item;

    /**
     * The changed value is not stored; only the constants below feed the flags.
     */
    public SecurityDetailComposable(Triple item, int changed, int variant) {
        this.variant = variant;
        this.item = item;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                SecurityPageKt.SecurityMenuRow(this.item, composer, flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Variants 1 to 3 use the constant 49 while 0 and the default use 1, so a row
                // moved between cases must keep its own constant.
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(49);
                AssetsPnlBillDetailPageKt.BillDetailRow(this.item, composer2, flags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(49);
                AssetsTradeBillDetailPageKt.tradeBillDetailRow(this.item, composer3, flags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(49);
                AssetsTransferBillDetailPageKt.TransferDetailItem(this.item, composer4, flags4);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags5 = RecomposeScopeImplKt.updateChangedFlags(1);
                MiniFuturesOrderDetailPageKt.DetailItem(this.item, composer5, flags5);
                return Unit.INSTANCE;
        }
    }
}
