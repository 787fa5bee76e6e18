/*
 * Composable taking a dialog and a value; invoking it always throws NullPointerException.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.google.android.material.bottomsheet.BottomSheetDialog

val dialogContentLambda: @Composable (BottomSheetDialog, Any?) -> Unit = { _, _ ->
    throw NullPointerException()
}
