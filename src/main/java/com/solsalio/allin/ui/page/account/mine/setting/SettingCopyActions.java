/*
 * One Function0 covers settings-row clicks over a Triple, chosen by variant: 0 and 1 run the
 * Function0 stored as the triple's third element, while 2 to 5 and every other value show the
 * localized copied toast and put the second element on the clipboard.
 */
package com.solsalio.allin.ui.page.account.mine.setting;

import com.solsalio.allin.utils.ext.ClipboardExtKt;
import com.solsalio.allin.utils.ext.StringExtKt;
import com.solsalio.allin.utils.ext.ToastExtKt;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingCopyActions implements Function0 {
    public final int variant;
    /**
     * The third element must be a Function0 for variants 0 and 1 and the second a CharSequence for
     * the rest; otherwise the cast throws ClassCastException.
     */
    public final Triple item;

    public SettingCopyActions(Triple item, int variant) {
        this.variant = variant;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((Function0) this.item.getThird()).invoke();
                break;
            case 1:
                ((Function0) this.item.getThird()).invoke();
                break;
            case 2:
                // The toast is shown before the copy call runs.
                ToastExtKt.toast(StringExtKt.localized("common_copied"));
                ClipboardExtKt.copyToClipboard((CharSequence) this.item.getSecond());
                break;
            case 3:
                ToastExtKt.toast(StringExtKt.localized("common_copied"));
                ClipboardExtKt.copyToClipboard((CharSequence) this.item.getSecond());
                break;
            case 4:
                ToastExtKt.toast(StringExtKt.localized("common_copied"));
                ClipboardExtKt.copyToClipboard((CharSequence) this.item.getSecond());
                break;
            case 5:
                ToastExtKt.toast(StringExtKt.localized("common_copied"));
                ClipboardExtKt.copyToClipboard((CharSequence) this.item.getSecond());
                break;
            // Any variant outside 0 to 5, negatives included, copies too.
            default:
                ToastExtKt.toast(StringExtKt.localized("common_copied"));
                ClipboardExtKt.copyToClipboard((CharSequence) this.item.getSecond());
                break;
        }
        return Unit.INSTANCE;
    }
}
