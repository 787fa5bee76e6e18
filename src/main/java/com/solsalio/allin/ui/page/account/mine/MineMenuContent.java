/*
 * Compose content lambda for the account page that renders either one menu row from an ItemMenu
 * (kind 0) or the top bar from a NavHostController (any other kind).
 */
package com.solsalio.allin.ui.page.account.mine;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MineMenuContent implements Function2 {
    public final int kind;
    public final Object target;

    /**
     * Kind is the second parameter, not the first; target must have the type its branch casts to,
     * or invoke throws ClassCastException.
     */
    public MineMenuContent(int i, int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i2 = this.kind;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // p2 only has to be a non-null Integer, as checked by the cast and getClass above; each
        // branch passes a mask from updateChangedFlags(1) instead of its value.
        switch (i2) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MinePageKt.MenuItemRow((ItemMenu) this.target, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MinePageKt.MineTopBar((NavHostController) this.target, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
