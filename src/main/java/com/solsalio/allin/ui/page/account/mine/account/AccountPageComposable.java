/*
 * Stores one AccountItem call's user, enabled flag and two actions, and on each invoke casts the
 * first argument to a Composer and calls AccountItem again with those stored values, returning
 * Unit.
 */
package com.solsalio.allin.ui.page.account.mine.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.data.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for AccountItem. It keeps the four arguments so Compose can call the content
 * again with the same values.
 */
public final class AccountPageComposable implements Function2 {
    public final User user;
    public final boolean enabled;
    public final Function0 firstAction;
    public final Function0 secondAction;

    /**
     * The changed argument is accepted but not stored, so replays never see it.
     */
    public AccountPageComposable(User user, boolean enabled, Function0 firstAction, Function0 secondAction, int changed) {
        this.user = user;
        this.enabled = enabled;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Flags come from the constant 1, not from the incoming changed value, so every replay
        // passes the same flags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        AccountPageKt.AccountItem(this.user, this.enabled, this.firstAction, this.secondAction, composer, flags);
        return Unit.INSTANCE;
    }
}
