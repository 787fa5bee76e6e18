/*
 * Builds an app-update dialog as a platform AlertDialog whose content is a ComposeView. The
 * Compose tree draws a header image with a logo and close icon, the new version label, the release
 * notes and the action buttons, themed from ConfigHelper's dark-mode flag. A dialog window sits
 * outside the activity's view tree, so the function walks the context to its Activity and installs
 * lifecycle, ViewModel-store and saved-state owners on the dialog's decor view. The window is then
 * made transparent and sized to 80% of the display width. The dialog is created but not shown,
 * which is left to the caller.
 */
package com.solsalio.allin.ui.dialog.update

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.data.VersionInfo
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.ExchangeTheme
import com.solsalio.allin.ui.theme.LabelShape
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.theme.regularTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localizedString

fun showVersionUpdateAlertDialog(
    context: Context,
    activity: FragmentActivity,
    versionInfo: VersionInfo,
): AlertDialog {
    val updateDialog = AlertDialog.Builder(context).create()
    // A force update makes the dialog non-cancelable, and the same flag hides the cancel button
    // further down, leaving the update action as the only way forward.
    updateDialog.setCancelable(!versionInfo.isForceUpdate)
    val view = ComposeView(context)
    view.setContent {
        // Backs the update button's loading flag. It starts false and is handed to
        // jumpGooglePlayByUpDateBlock, the only code here that receives it.
        val updateNow = remember {
            mutableStateOf(false)
        }
        // Collecting with lifecycle needs a LifecycleOwner from the view tree, which the
        // decor-view setup below supplies.
        val isDark = ConfigHelper.state.collectAsStateWithLifecycle().value.isDarkTheme
        ExchangeTheme(isDark) {
            Column(
                modifier = Modifier.fillMaxWidth(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The top padding moves the image 14 dp down inside the box, while the close
                    // icon stays at the box's top-start corner. RoundedCornerShape(8.dp, 8.dp)
                    // rounds only the top two corners, and the body column below rounds only the
                    // bottom two, so the pair reads as one card.
                    AsyncImage(
                        model = R.drawable.version_dialog_bg,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(top = 14.dp)
                            .background(
                                AppTheme.currentColors().background,
                                shape = RoundedCornerShape(8.dp, 8.dp),
                            ),
                        contentScale = ContentScale.FillWidth,
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.version_update_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .align(Alignment.Center),
                        tint = Color.Unspecified,
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.version_dialog_close_icon),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
                Column(
                    modifier = Modifier
                        .background(AppTheme.currentColors().background, RoundedCornerShape(0.dp, 0.dp, 8.dp, 8.dp))
                        .padding(20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = localizedString("version_update_dialog_text_title"),
                        style = regularPrimaryTextStyle().copy(
                            fontSize = 18.sp,
                        ),
                    )
                    HeightSpacer(height = 6.dp)
                    // Prefixes the raw version string, so "2.3.1" is shown as "V2.3.1".
                    Text(
                        text = "V" + versionInfo.version,
                        modifier = Modifier
                            .background(
                                color = AppTheme.currentColors().labelBackground,
                                shape = LabelShape,
                            )
                            .padding(horizontal = 10.dp, vertical = 2.dp),
                        style = regularSecondaryTextStyle().copy(
                            color = AppTheme.currentColors().labelText,
                            fontSize = 12.sp,
                        ),
                    )
                    HeightSpacer(height = 20.dp)
                    Text(
                        text = localizedString("version_update_dialog_text_detail"),
                        style = regularTertiaryTextStyle().copy(
                            fontSize = 12.sp,
                        ),
                    )
                    HeightSpacer(height = 12.dp)
                    // Release notes use '#' as a line separator, so "Fix login#Faster charts"
                    // renders as two lines.
                    Text(
                        text = versionInfo.updateText.replace('#', '\n'),
                        modifier = Modifier.fillMaxWidth(1f),
                        style = mediumPrimaryTextStyle().copy(
                            fontSize = 14.sp,
                            lineHeight = 18.sp,
                        ),
                    )
                    HeightSpacer(height = 26.dp)
                    // Loading follows updateNow, so the button reflects whatever
                    // jumpGooglePlayByUpDateBlock writes into that state.
                    AppButton(
                        text = localizedString("version_update_dialog_text_update_now"),
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(40.dp)
                            .padding(horizontal = 16.dp),
                        onClick = { activity.jumpGooglePlayByUpDateBlock(versionInfo, updateNow) },
                        loading = updateNow.value,
                    )
                    if (!versionInfo.isForceUpdate) {
                        HeightSpacer(height = 12.dp)
                        // Cancel only dismisses the dialog, and nothing here records the choice.
                        AppButton(
                            text = localizedString("common_cancel"),
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .height(40.dp)
                                .padding(horizontal = 16.dp),
                            backgroundColor = AppTheme.currentColors().secondaryButtonBackground,
                            textColor = AppTheme.currentColors().secondaryButtonText,
                            onClick = updateDialog::dismiss,
                        )
                    }
                }
            }
        }
    }
    run {
        // Unwraps nested ContextWrappers through baseContext until an Activity is found. A context
        // that is not wrapped, or a chain with no Activity, leaves activity null and skips the
        // owner setup.
        var ctx = context
        // This local shadows the activity parameter, so the owners come from the Activity found in
        // context, not from the FragmentActivity argument.
        var activity: Activity? = null
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                activity = ctx
                break
            }
            ctx = ctx.baseContext
        }
        val decor = updateDialog.window?.decorView
        if (activity != null && decor != null) {
            // A ComposeView attached to a dialog window looks these owners up from its view tree,
            // and without them it has no LifecycleOwner once attached. If the activity lacks one
            // of these interfaces, the safe cast passes null for that owner.
            decor.setViewTreeLifecycleOwner(activity as? LifecycleOwner)
            decor.setViewTreeViewModelStoreOwner(activity as? ViewModelStoreOwner)
            decor.setViewTreeSavedStateRegistryOwner(activity as? SavedStateRegistryOwner)
        }
    }
    updateDialog.window?.run {
        // The transparent window background lets the Compose content's rounded corners show
        // instead of the default dialog frame.
        setBackgroundDrawableResource(android.R.color.transparent)
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        attributes?.run {
            // Width is 80% of the display width in pixels, so 1080 becomes 864. Assigning
            // attributes back on the next line applies the edited width to the window, and the
            // height is left unchanged.
            width = (point.x * 0.8f).toInt()
            attributes = this
        }
    }
    updateDialog.setView(view)
    return updateDialog
}
