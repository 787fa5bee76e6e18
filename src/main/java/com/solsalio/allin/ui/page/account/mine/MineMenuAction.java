/*
 * Click handler for the account page: kind 0 runs the block of an ItemMenu, and any other kind
 * copies the current user's uid to the clipboard.
 */
package com.solsalio.allin.ui.page.account.mine;

import androidx.compose.runtime.State;

import com.solsalio.allin.data.User;
import com.solsalio.allin.ui.helper.UserHelper;
import com.solsalio.allin.utils.ext.ClipboardExtKt;
import com.solsalio.allin.utils.ext.StringExtKt;
import com.solsalio.allin.utils.ext.ToastExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * For kind 0 the target must be an ItemMenu. For any other kind it must be a State holding
 * a UserHelper.ViewState.
 */
public final class MineMenuAction implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public MineMenuAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                ItemMenu itemMenu = (ItemMenu) this.target;
                itemMenu.getBlock().invoke();
                return Unit.INSTANCE;
            default:
                // The copied toast is shown first and unconditionally, so it appears even when
                // there is no user and nothing is copied.
                ToastExtKt.toast(StringExtKt.getString("common_copied"));
                User user = ((UserHelper.ViewState) ((State) this.target).getValue()).getUser();
                if (user != null) {
                    // The uid is written as a decimal string; for example, a uid of 1024 becomes
                    // "1024".
                    String l = Long.valueOf(user.getUid()).toString();
                    if (l != null) {
                        ClipboardExtKt.copyToClipboard(l);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
