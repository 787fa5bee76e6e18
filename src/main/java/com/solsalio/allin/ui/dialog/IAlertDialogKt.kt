package com.solsalio.allin.ui.dialog

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Point
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.Theme
import com.solsalio.allin.ui.theme.gradientWhiteRed
import com.solsalio.allin.ui.theme.large
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer

/**
 * Builds and shows an AlertDialog whose whole content is a ComposeView. It returns without showing
 * anything when the config block leaves context null.
 */
fun showAlertDialog(config: IAlertDialog.() -> Unit) {
    val dialog = IAlertDialog()
    val gradient = gradientWhiteRed
    val gradientGreyBlue = Color(android.graphics.Color.parseColor("#F5F7FA"))
    val textColorPrimary = Color(android.graphics.Color.parseColor("#23262F"))
    // The defaults are set before config runs so the block can override them. bodyContent gets an
    // empty lambda so reading the lateinit never throws.
    dialog.buttonTextColor = Color(android.graphics.Color.parseColor("#000000"))
    dialog.buttonBackground = Color.Transparent
    dialog.bodyContent = {}
    config.invoke(dialog)
    // A dialog can't be built without a context, so a null context returns quietly.
    val context = dialog.context ?: return
    val alertDialog = AlertDialog.Builder(context).create()
    val composeView = ComposeView(context).apply {
        setContent{
            // The theme follows the dark-theme flag from ConfigHelper and recomposes when that
            // flag changes.
            Theme(ConfigHelper.viewState.collectAsStateWithLifecycle().value.isDarkTheme){
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(AppTheme.currentColors.background, large)
                        .padding(
                            horizontal = 20.dp,
                            vertical = 24.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Optional section title - only displayed if provided
                    dialog.title?.let {
                        Text(
                            it,
                            modifier = Modifier.fillMaxWidth(),
                            style = regularPrimaryTextStyle().copy(fontSize = 16.sp, textAlign = TextAlign.Start)
                        )
                        HeightSpacer(12f)
                    }
                    dialog.bodyContent()
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // The button appears only when message is set. The message becomes the
                        // button text, and tapping the button dismisses the dialog.
                        dialog.message?.let {
                            AppButton(
                                text = it,
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp),
                                textColor = dialog.buttonTextColor,
                                backgroundColor = dialog.buttonBackground,
                                onClick = remember(dialog, alertDialog) { { alertDialog.dismiss() } }
                            )
                        }
                    }
                }
            }

        }
    }

    // Properly establish the CompositionLocals
    val activity = generateSequence(context) { if (it is ContextWrapper) it.baseContext else null }.filterIsInstance<Activity>().firstOrNull()
    val decorView = alertDialog.window?.decorView

    // The Activity is found by walking ContextWrapper base contexts. Its lifecycle, ViewModel
    // store and saved-state owners are attached to the dialog's decor view so the ComposeView can
    // resolve them from its view tree. This is skipped when no Activity is in the chain.
    if (activity != null && decorView != null) {
        // as? yields null when the Activity does not implement the interface, which leaves that
        // owner unset.
        decorView.setViewTreeLifecycleOwner(activity as? LifecycleOwner)
        decorView.setViewTreeViewModelStoreOwner(activity as? ViewModelStoreOwner)
        decorView.setViewTreeSavedStateRegistryOwner(activity as? SavedStateRegistryOwner)
    }
    // Set the dialog width after establishing CompositionLocals
    alertDialog.window?.apply {
        // A transparent window background lets only the rounded Compose background show.
        setBackgroundDrawableResource(android.R.color.transparent)
        // Dialog width is 80% of the screen width
        val metrics = Point()
        windowManager.defaultDisplay.getSize(metrics)
        attributes?.let { layoutParams ->
            val dialogWidth = (metrics.x * 0.8f).toInt()
            // For example, a 1080 px wide display gives 864 px. toInt drops any fraction.
            layoutParams.width = dialogWidth
            // Reassigning attributes is what applies the changed width to the window.
            attributes = layoutParams
        }
    }
    // Set the ComposeView as the content view
    alertDialog.setView(composeView)
    // Show the dialog without modifying its width afterward
    alertDialog.show()
}
