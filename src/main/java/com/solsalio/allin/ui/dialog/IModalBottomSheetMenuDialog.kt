/*
 * Shows caller-supplied Compose content in a Material bottom sheet dialog that opens fully
 * expanded. The constructor builds a ComposeView whose theme follows ConfigHelper.state and runs
 * the content with the dialog as receiver, so menu items can call dismiss. It then walks the
 * context wrappers to the hosting Activity and registers it as lifecycle, view-model and
 * saved-state owner on the window's decor view. Only after that does it install the view, and the
 * action callback is wrapped in a DialogDismissListener.
 */
package com.solsalio.allin.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.solsalio.allin.R
import android.content.DialogInterface
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.Theme
import com.solsalio.allin.ui.theme.large
import com.solsalio.allin.utils.ext.noRippleTapClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class IModalBottomSheetMenuDialog(
    context: Context,
    action: () -> Unit,
    content: @Composable IModalBottomSheetMenuDialog.() -> Unit,
) : BottomSheetDialog(context, R.style.NoBackgroundBottomSheetDialogStyle) {
    init {
        // Runs on each show, once the sheet container exists; if design_bottom_sheet is not found
        // the listener returns and the default sheet behavior stays.
        setOnShowListener(
            DialogInterface.OnShowListener {
                val bottomSheet: FrameLayout =
                    delegate.findViewById(R.id.design_bottom_sheet) ?: return@OnShowListener
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.apply {
                    // With skipCollapsed and STATE_EXPANDED the sheet opens at full height, and a
                    // downward drag hides it instead of resting at the peek height; this relies on
                    // isHideable being true.
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                    isHideable = true
                }
            },
        )
        val composeView =
            ComposeView(context, null, 0).apply {
                // Full width, with height wrapping the menu plus its padding.
                this.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )

                setContent {
                    // Recomposes whenever ConfigHelper.state emits; the collection uses the
                    // lifecycle owner found through the view tree, which is why the activity is
                    // registered on the decor view below.
                    val isDarkTheme by ConfigHelper.state.collectAsStateWithLifecycle()
                    Theme(isDarkTheme.isDarkTheme) {
                        // The tap handler comes before padding and background, so it covers the
                        // whole column: the unpainted 16 dp sides, the 76 dp top and bottom, and
                        // any spot a child does not consume all dismiss the dialog.
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .safeDrawingPadding()
                                .noRippleTapClick { dismiss() }
                                .padding(16.dp, 76.dp)
                                .background(
                                    color = AppTheme.currentColors.background,
                                    shape = large,
                                ),
                            verticalArrangement = Arrangement.Bottom,
                            horizontalAlignment = Alignment.End,
                        ) {
                            content.invoke(this@IModalBottomSheetMenuDialog)
                        }
                    }
                }
            }

        // Walk the wrapped contexts down to the hosting activity, if any.
        var activity: Activity? = null
        var baseContext: Context? = getContext()
        while (baseContext != null) {
            if (baseContext is Activity) {
                activity = baseContext
                break
            }
            // A context that is not a ContextWrapper ends the walk with activity still null.
            baseContext = (baseContext as? ContextWrapper)?.baseContext
        }
        val view = window?.decorView

        // Done before setContentView so the ComposeView finds these owners when it attaches; an
        // activity lacking one of the interfaces sets that owner to null.
        if (view != null && activity != null) {
            view.setViewTreeLifecycleOwner(
                activity as? LifecycleOwner,
            )
            view.setViewTreeViewModelStoreOwner(
                activity as? ViewModelStoreOwner,
            )
            view.setViewTreeSavedStateRegistryOwner(
                activity as? SavedStateRegistryOwner,
            )
        }
        setContentView(composeView)
        setCanceledOnTouchOutside(true)
        setOnDismissListener(DialogDismissListener(action))
    }
}
