/*
 * Replays InviteRecordPage with the stored view model when Compose invokes it with a Composer,
 * returning Unit; the constructor's changed value is not kept.
 */
package com.solsalio.allin.ui.page.account.mine.invite.record;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InviteRecordPageComposable implements Function2 {
    public final InviteRecordViewModel viewModel;

    public InviteRecordPageComposable(InviteRecordViewModel viewModel, int changed) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The flags always come from the constant 1, so the incoming second argument has no
        // effect.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        InviteRecordPageKt.InviteRecordPage(this.viewModel, composer, flags);
        return Unit.INSTANCE;
    }
}
