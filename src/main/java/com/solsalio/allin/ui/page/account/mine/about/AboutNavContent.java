/*
 * Compose content lambda that renders the about, invite or language page from a stored Context,
 * FragmentActivity and NavHostController. The first constructor always yields kind 2, the language
 * page. The second takes the kind explicitly: 0 is about, 1 is invite and any other value falls
 * back to language.
 */
package com.solsalio.allin.ui.page.account.mine.about;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavHostController;

import com.solsalio.allin.ui.page.account.mine.invite.InvitePageKt;
import com.solsalio.allin.ui.page.account.mine.setting.language.LanguagePageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AboutNavContent implements Function2 {
    public final int kind;
    public final Context context;
    public final FragmentActivity activity;
    public final NavHostController navController;

    /**
     * Parameters arrive as context, activity, navigator; the other constructor takes them in the
     * opposite order, with kind last.
     */
    public AboutNavContent(Context context, FragmentActivity fragmentActivity, NavHostController navHostController, int i) {
        this.kind = 2;
        this.context = context;
        this.activity = fragmentActivity;
        this.navController = navHostController;
    }

    public AboutNavContent(NavHostController navHostController, FragmentActivity fragmentActivity, Context context, int i, int kind) {
        this.kind = kind;
        this.navController = navHostController;
        this.activity = fragmentActivity;
        this.context = context;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i3 = this.kind;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // p2 must be a non-null Integer, since the cast or getClass above throws otherwise; its
        // value is not forwarded to any page.
        switch (i3) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // Each page takes its three parameters, then the composer, the changed mask and the
                // defaults mask.
                AboutPageKt.AboutPage(this.context, this.activity, this.navController, composer, changed, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // InvitePage takes the navigator first and the context third, the reverse of the
                // other two pages.
                InvitePageKt.InvitePage(this.navController, this.activity, this.context, composer, changed, 0);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // The default branch serves kind 2 from the first constructor as well as any
                // unexpected value.
                LanguagePageKt.LanguagePage(this.context, this.activity, this.navController, composer, changed, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
