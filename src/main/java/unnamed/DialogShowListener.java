/*
 * Forwards a dialog show event to a callback chosen by kind, passing the stored Dialog cast to the
 * type that callback expects. Target and dialog must match the kind. For example, kind 2 needs a
 * Function1 target and an IModalBottomSheetMenuDialog dialog, or the casts throw.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.solsalio.allin.ui.dialog.IBottomSheetDialog;
import com.solsalio.allin.ui.dialog.IModalBottomSheetMenuDialog;
import com.solsalio.allin.utils.dialog.AlertDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.functions.Function1;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Dialog dialog;
    public final Object target;

    public DialogShowListener(final Object target, final Dialog dialog, final int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        // The dialog passed to the callback is the one captured at construction, not the
        // dialogInterface argument.
        final Dialog dialog = this.dialog;
        final Object target = this.target;
        switch (this.kind) {
            case 0:
                ((BottomModalDialogBuilder)target).onShow.invoke((BottomSheetDialog)dialog);
                break;
            case 1:
                final int stability = IBottomSheetDialog.stability;
                ((Function1)target).invoke((IBottomSheetDialog)dialog);
                break;
            case 2:
                final int stableParameters = IModalBottomSheetMenuDialog.stableParameters;
                ((Function1)target).invoke((IModalBottomSheetMenuDialog)dialog);
                break;
            default:
                ((AlertDialogBuilder)target).onShow.invoke((AlertDialog)dialog);
                break;
        }
    }
}
