/*
 * Builds a Material BottomSheetDialog whose only content view is a ComposeView. That view renders
 * BottomModalContent with the builder's title and content, themed by the dark-theme flag from
 * ConfigHelper's state. The properties are read through the builder when composition runs or when
 * a listener fires, not copied at build time. Lifecycle, ViewModel-store and saved-state owners
 * from the hosting activity are attached to the dialog window's decor view, so Compose code inside
 * the dialog can find them. On show, the sheet opens fully expanded.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.Theme
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomModalDialogBuilder<T>(val context: Context) {
    var title: String? = null
    var onShow: () -> Unit = {}
    var onCancel: () -> Unit = {}

    var content: @Composable () -> Unit = {}

    fun build(): BottomSheetDialog {
        val dialog = BottomSheetDialog(context, 2131951903)
        val composeView = ComposeView(context = dialog.context).apply {
            setContent {
                // Collecting with lifecycle depends on the LifecycleOwner that is attached to the
                // decor view below.
                val configUiState by ConfigHelper.state.collectAsStateWithLifecycle()
                Theme(darkTheme = configUiState.isDarkTheme) {
                    BottomModalContent(title, dialog, content)
                }
            }
        }
        // Walks the wrapper chain down to the hosting activity, if any
        fun Context.activity(): Activity? {
            return when (this) {
                is Activity -> this
                is ContextWrapper -> baseContext?.activity()
                else -> null
            }
        }
        // Starts from the dialog's own context and unwraps ContextWrappers until it reaches an
        // Activity. The result is null if no Activity is in the chain, and then no owners are set.
        val activity = dialog.context.activity()
        val decorView = dialog.window?.decorView
        if (activity != null && decorView != null) {
            // If the activity does not implement the interface, as? yields null and a null owner
            // is set.
            decorView.setViewTreeLifecycleOwner(activity as? LifecycleOwner)
            decorView.setViewTreeViewModelStoreOwner(activity as? ViewModelStoreOwner)
            decorView.setViewTreeSavedStateRegistryOwner(activity as? SavedStateRegistryOwner)
        }
        // The owners are in place on the decor view before the ComposeView is added to it.
        dialog.setContentView(composeView)
        dialog.setOnShowListener {
            val bottomSheetBehavior = dialog.behavior
            // Forces the fully expanded state unless the user is already dragging, so the sheet
            // does not open at its collapsed peek height.
            if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            onShow()
        }
        // Runs only when the dialog is cancelled, for example by back press or an outside tap, not
        // when the confirm button dismisses it.
        dialog.setOnCancelListener { onCancel() }
        return dialog
    }
}
