/*
 * Compose content lambda that renders AboutPageKt.MenuItemRow for one stored ItemMenu, passing a
 * changed mask from updateChangedFlags(1) in place of the value of its integer argument.
 */
package com.solsalio.allin.ui.page.account.mine.about;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AboutPageContent implements Function2 {
    public final ItemMenu itemMenu;

    public AboutPageContent(ItemMenu itemMenu, int i) {
        this.itemMenu = itemMenu;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The integer argument must still be a non-null Integer, because the cast and getClass
        // just above throw otherwise.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        AboutPageKt.MenuItemRow(this.itemMenu, composer, changed);
        return Unit.INSTANCE;
    }
}
