/*
 * Replays UserInfoPageKt.ItemMenuRow for the stored menu item when Compose invokes it with a
 * Composer, returning Unit; the constructor's changed value is dropped.
 */
package com.solsalio.allin.ui.page.account.mine.info;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UserInfoPageComposable implements Function2 {
    public final ItemMenu itemMenu;

    public UserInfoPageComposable(ItemMenu itemMenu, int changed) {
        this.itemMenu = itemMenu;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Flags come from the constant 1, not from the read-and-ignored second argument.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        UserInfoPageKt.ItemMenuRow(this.itemMenu, composer, flags);
        return Unit.INSTANCE;
    }
}
