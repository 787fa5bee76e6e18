/*
 * Hosts Compose content in a material bottom sheet that uses the app's bottom-sheet style. The
 * constructor composes the content, optionally below a centered drag handle and above extra space.
 * It gives the window's decor view the activity's lifecycle, view-model and saved-state owners,
 * sets the ComposeView as the content view, and wires the show and cancel callbacks. The content
 * receives the dialog itself, so it can dismiss it.
 */
package com.solsalio.allin.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.solsalio.allin.R
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.Theme
import com.solsalio.allin.ui.theme.pill
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * onShow runs with the dialog as receiver each time the sheet is shown; onCancel runs only when
 * the sheet is cancelled, such as by back or an outside touch, and not on a plain dismiss call.
 */
class IBottomSheetDialog @JvmOverloads constructor(context: Context, private val showHandle: Boolean = true,private val content: @Composable (IBottomSheetDialog) -> Unit, private val onCancel: () -> Unit = {}, private val onShow: IBottomSheetDialog.() -> Unit = {}) :
    BottomSheetDialog(context,R.style.BasicBottomSheetDialog) {
    init {
        val composeView = ComposeView(context).apply {
            setContent {
                // Recomposes when the theme flag in ConfigHelper.state changes while the sheet is
                // open.
                Theme(ConfigHelper.state.collectAsStateWithLifecycle().value.isDarkTheme){
                    // With the handle, the content sits in a full-width column with rounded top
                    // corners and a 50-unit spacer below it; without the handle, the content is
                    // drawn bare and must supply its own background.
                    if(showHandle){
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .background(AppTheme.currentColors.background, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Spacer(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally) // Center the Spacer in the Column
                                    .padding(vertical = 4.dp) // Add some vertical spacing
                                    .size(width = 40.dp, height = 4.dp) // Set the width and height
                                    .background(
                                        AppTheme.currentColors.handle,
                                        pill
                                    )
                            )
                            content(this@IBottomSheetDialog)
                            HeightSpacer(50f)
                        }
                    }else{
                        content(this@IBottomSheetDialog)
                    }
                }

            }
        }

        // Properly establish the CompositionLocals
        val activity = generateSequence(this.context) { if (it is ContextWrapper) it.baseContext else null }.filterIsInstance<Activity>().firstOrNull()
        val decorView = window?.decorView

        if (activity != null && decorView != null) {
            decorView.setViewTreeLifecycleOwner(activity as? LifecycleOwner)
            decorView.setViewTreeViewModelStoreOwner(activity as? ViewModelStoreOwner)
            decorView.setViewTreeSavedStateRegistryOwner(activity as? SavedStateRegistryOwner)
        }

        // The content is set after the owners, so the ComposeView finds them when it attaches to
        // the window.
        setContentView(composeView)
        setOnShowListener {
            onShow.invoke(this)
        }
        setOnCancelListener {
            onCancel.invoke()
        }
    }
}

/** The dialog with its content as the trailing lambda, as most callers write `IBottomSheetDialog(context) { … }`. */
fun IBottomSheetDialog(context: Context, content: @Composable (IBottomSheetDialog) -> Unit) = IBottomSheetDialog(context, true, content)
