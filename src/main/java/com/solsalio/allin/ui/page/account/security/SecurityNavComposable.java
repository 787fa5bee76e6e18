/*
 * Restarts one of seven page-level composables that each take a NavHostController, chosen by
 * variant: the security page, email verification, Google auth download, phone verification,
 * market, favorite editing, or the pledge page's action section. Every case casts the first
 * argument to Composer, reads and discards the second, derives flags from the constant 1 and
 * passes the stored controller through, returning Unit.
 */
package com.solsalio.allin.ui.page.account.security;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.solsalio.allin.ui.page.account.security.email.EmailVerificationPageKt;
import com.solsalio.allin.ui.page.account.security.google.download.GoogleAuthDownloadPageKt;
import com.solsalio.allin.ui.page.account.security.phone.PhoneVerificationPageKt;
import com.solsalio.allin.ui.page.market.MarketPageKt;
import com.solsalio.allin.ui.page.market.edit.EditFavoritePageKt;
import com.solsalio.allin.ui.page.pledge.PledgePageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SecurityNavComposable implements Function2 {
    /**
     * Fixed at construction, so a given instance always restarts the same page.
     */
    public final int variant;
    /**
     * Passed unchanged to whichever page the variant selects.
     */
    public final NavHostController navController;

    /**
     * The changed value is dropped; replays rely only on updateChangedFlags(1).
     */
    public SecurityNavComposable(NavHostController navController, int changed, int variant) {
        this.variant = variant;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException if Compose passes anything but a Composer.
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // The second argument is read but never used, so every replay passes identical
                // flags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                SecurityPageKt.SecurityPage(this.navController, composer, flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                EmailVerificationPageKt.EmailVerificationPage(this.navController, composer2, flags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(1);
                GoogleAuthDownloadPageKt.GoogleAuthDownloadPage(this.navController, composer3, flags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(1);
                PhoneVerificationPageKt.PhoneVerificationPage(this.navController, composer4, flags4);
                return Unit.INSTANCE;
            // Variants 4, 5 and the default reach pages outside the security package: market,
            // favorite editing and pledge.
            case 4:
                Composer composer5 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags5 = RecomposeScopeImplKt.updateChangedFlags(1);
                MarketPageKt.MarketPage(this.navController, composer5, flags5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags6 = RecomposeScopeImplKt.updateChangedFlags(1);
                EditFavoritePageKt.EditFavoritePage(this.navController, composer6, flags6);
                return Unit.INSTANCE;
            // Every value other than 0 to 5, negatives included, lands here.
            default:
                Composer composer7 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags7 = RecomposeScopeImplKt.updateChangedFlags(1);
                PledgePageKt.LayoutActionSection(this.navController, composer7, flags7);
                return Unit.INSTANCE;
        }
    }
}
