/*
 * One Function0 serves two user-info click actions chosen by variant: 0 runs an ItemMenu's block,
 * and any other value toasts the localized copied text before copying.
 */
package com.solsalio.allin.ui.page.account.mine.info;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.data.User;
import com.solsalio.allin.ui.helper.UserHelper;
import com.solsalio.allin.utils.ext.ClipboardExtKt;
import com.solsalio.allin.utils.ext.StringExtKt;
import com.solsalio.allin.utils.ext.ToastExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserInfoActions implements Function0 {
    public final int variant;
    /**
     * An ItemMenu for variant 0, otherwise a MutableState holding a UserHelper.ViewState; a
     * mismatched pair throws ClassCastException on invoke.
     */
    public final Object target;

    public UserInfoActions(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((ItemMenu) this.target).getBlock().invoke();
                return Unit.INSTANCE;
            default:
                // Copies the current user's uid
                ToastExtKt.toast(StringExtKt.localized("common_copied"));
                User user = ((UserHelper.ViewState) ((MutableState) this.target).getValue()).getUser();
                // With no user the Long is null and String.valueOf yields the text "null", which
                // is what gets copied.
                ClipboardExtKt.copyToClipboard(String.valueOf(user != null ? Long.valueOf(user.getUid()) : null));
                return Unit.INSTANCE;
        }
    }
}
