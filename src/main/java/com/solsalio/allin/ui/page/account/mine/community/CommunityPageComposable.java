/*
 * Replays ItemMenuRow for the stored menu item whenever Compose invokes it with a Composer,
 * returning Unit; the constructor's changed value is dropped.
 */
package com.solsalio.allin.ui.page.account.mine.community;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CommunityPageComposable implements Function2 {
    public final ItemMenu itemMenu;

    public CommunityPageComposable(ItemMenu itemMenu, int changed) {
        this.itemMenu = itemMenu;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Flags are derived from the constant 1, so the second argument, though read, never
        // affects the call.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        CommunityPageKt.ItemMenuRow(this.itemMenu, composer, flags);
        return Unit.INSTANCE;
    }
}
