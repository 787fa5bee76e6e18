/*
 * Routes a dialog cancel event to one of three targets stored as Object, chosen by kind. The
 * stored target must match the cast its kind applies, or onCancel throws ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;

import com.solsalio.allin.ui.dialog.IBottomSheetDialog;
import com.solsalio.allin.utils.dialog.AlertDialogBuilder;

import kotlin.jvm.functions.Function0;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogCancelListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final Object target = this.target;
        switch (this.kind) {
            case 0:
                final Object cancelHandler = ((BottomModalDialogBuilder)target).onCancel;
                break;
            case 1:
                final int stability = IBottomSheetDialog.stability;
                ((Function0)target).invoke();
                break;
            default:
                final Function0 onCancel;
                // The AlertDialogBuilder handler is optional. A null onCancel makes cancelling a
                // silent no-op.
                if ((onCancel = ((AlertDialogBuilder)target).onCancel) != null) {
                    onCancel.invoke();
                    break;
                }
                break;
        }
    }
}
