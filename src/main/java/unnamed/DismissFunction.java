/*
 * Adapts a BottomSheetDialog into a no-argument Kotlin function that dismisses it.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissFunction implements Function0 {
    public final int kind;
    public final BottomSheetDialog dialog;

    public DismissFunction(final BottomSheetDialog dialog, final int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        Unit result = null;
        // Every kind, including unexpected values, takes the same path: dismiss the dialog, then
        // return Unit.INSTANCE. The kind value changes nothing that can be observed.
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                result = Unit.INSTANCE;
                break;
            case 1:
                this.dialog.dismiss();
                result = Unit.INSTANCE;
                break;
            default:
                this.dialog.dismiss();
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
