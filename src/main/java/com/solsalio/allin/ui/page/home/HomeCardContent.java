/*
 * One restart lambda serves two composables, and which constructor ran picks the branch. The
 * QuoteTrend constructor sets variant 0 and stores the navigation controller in style; the String
 * and IntercomCardStyle constructor sets variant 1. invoke casts data and style back to the types
 * its variant stored, so each constructor's fields must stay matched with its branch.
 */
package com.solsalio.allin.ui.page.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.solsalio.allin.data.QuoteTrend;

import io.intercom.android.sdk.m5.home.ui.components.LegacyMessengerAppCardKt;
import io.intercom.android.sdk.ui.component.IntercomCardStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Shared restart lambda: variant 0 for the quote trend item, variant 1 for the messenger app card. */
public final class HomeCardContent implements Function2 {
    public final int variant;

    public final Object data;
    public final boolean expanded;
    /**
     * Holds a NavHostController for variant 0 and an IntercomCardStyle.Style for variant 1, and
     * the casts in invoke rely on that pairing.
     */
    public final Object style;
    public final int flags;

    public HomeCardContent(QuoteTrend data, boolean expanded, NavHostController navController, int flags) {
        this.variant = 0;
        this.data = data;
        this.expanded = expanded;
        this.style = navController;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Variant 0 ORs 1 into the stored flags before updateChangedFlags, so stored flags
                // of 6 become 7.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HomePageKt.QuoteTrendItem((QuoteTrend) this.data, this.expanded, (NavHostController) this.style, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                // Variant 1 passes the caller's int from p2 straight through and returns the
                // result of LegacyMessengerAppCardKt.a rather than Unit.
                int intValue = ((Number) p2).intValue();
                return LegacyMessengerAppCardKt.a((String) this.data, (IntercomCardStyle.Style) this.style, this.expanded, this.flags, composer, intValue);
            }
        }
    }

    public HomeCardContent(String endIcon, IntercomCardStyle.Style style, boolean expanded, int flags) {
        this.variant = 1;
        this.data = endIcon;
        this.style = style;
        this.expanded = expanded;
        this.flags = flags;
    }
}
