/*
 * Passes every dialog dismissal to the stored Kotlin callback, ignoring which dialog was
 * dismissed; the callback runs once per onDismiss call and its result is discarded.
 */
package com.solsalio.allin.ui.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Function0 onDismissCallback;

    public DialogDismissListener(Function0 function0) {
        this.onDismissCallback = function0;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.onDismissCallback.invoke();
    }
}
