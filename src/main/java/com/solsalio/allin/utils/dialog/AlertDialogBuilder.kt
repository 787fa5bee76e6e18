/*
 * Builds an AlertDialog whose whole body is a ComposeView. Callers set the builder's fields first.
 * build() then creates the dialog, attaches the composed layout, and applies the cancel flags and
 * the show listener. The layout reads the fields inside the composable lambda, so it sees their
 * values when the view composes, while the two cancel flags are copied into the dialog during
 * build(). Each button and the close icon dismiss the dialog before running their callback. The
 * alias properties read and write the same backing fields, so setting either name has the same
 * effect.
 */
package com.solsalio.allin.utils.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.ui.dialog.setComposeContent
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.Theme
import com.solsalio.allin.ui.theme.large
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.utils.ext.clickableNoRipple
import com.solsalio.allin.utils.ext.localized

/**
 * A centred alert: an optional icon, a title, a message and, when a positive action is set, a
 * cancel/confirm pair; with [onClose] set, a close icon in the corner. [build] makes a new dialog
 * each time, like the other dialog builders here.
 */
class AlertDialogBuilder(val context: Context) {
    /**
     * A drawable resource drawn 64 dp square at the top, with a 16 dp gap under it; null leaves
     * out both the image and the gap.
     */
    var iconRes: Int? = null
    var title: String? = null
    var message: String? = null
    var isCancelable: Boolean = true
    var isCancelableOnTouchOutside: Boolean = true
    /**
     * Only a non-null value adds the corner close icon; tapping the icon dismisses the dialog,
     * then calls this.
     */
    var onClose: (() -> Unit)? = null
    /**
     * Whether this is set decides if the button row appears at all; the confirm button dismisses
     * the dialog first, then calls this.
     */
    var onClickPositive: (() -> Unit)? = null
    /**
     * Reached only through the cancel button, which exists only while onClickPositive is set; that
     * button still dismisses the dialog when this is null.
     */
    var onClickNegative: (() -> Unit)? = null
    /**
     * Called with the dialog from its show listener. The property is read when the dialog shows,
     * so a value set after build() still counts.
     */
    var onShow: (AlertDialog) -> Unit = {}

    // The names other callers use for the same fields.
    var drawable: Int?
        get() = iconRes
        set(value) { iconRes = value }
    /**
     * Writing content is the same as writing message, so whichever is set last wins.
     */
    var content: String?
        get() = message
        set(value) { message = value }
    var onConfirm: (() -> Unit)?
        get() = onClickPositive
        set(value) { onClickPositive = value }
    var onCancel: (() -> Unit)?
        get() = onClickNegative
        set(value) { onClickNegative = value }

    /**
     * Each call returns a new AlertDialog that is not yet shown; nothing here calls show().
     */
    fun build(): AlertDialog {
        val dialog = AlertDialog.Builder(context).create()
        val composeView = ComposeView(context).apply {
            setContent {
                // Collecting the config state means a theme switch while the dialog is open
                // recomposes it in the other palette.
                Theme(ConfigHelper.state.collectAsStateWithLifecycle().value.isDarkTheme) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .background(AppTheme.currentColors.background, large)
                            .padding(horizontal = 20.dp, vertical = 24.dp)
                    ) {
                        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                            iconRes?.let {
                                Image(painterResource(it), contentDescription = null, modifier = Modifier.size(64.dp))
                                Box(Modifier.height(16.dp))
                            }
                            title?.let {
                                Text(it, style = semiBoldPrimaryTextStyle().copy(fontSize = 18.sp, textAlign = TextAlign.Center))
                                // The 12 dp gap follows the title even when there is no message
                                // under it.
                                Box(Modifier.height(12.dp))
                            }
                            message?.let {
                                Text(it, style = regularSecondaryTextStyle().copy(fontSize = 14.sp, textAlign = TextAlign.Center))
                            }
                            // Adds a 24 dp gap, then two equal-width 40 dp buttons 12 dp apart,
                            // with cancel on the left and confirm on the right.
                            onClickPositive?.let { positive ->
                                Box(Modifier.height(24.dp))
                                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                    // Cancel dismisses the dialog before calling onClickNegative,
                                    // so that callback runs with the dialog already closing.
                                    AppButton(
                                        text = localized("common_cancel"),
                                        modifier = Modifier.weight(1f).height(40.dp),
                                        backgroundColor = AppTheme.currentColors.secondaryButtonBackground,
                                        textColor = AppTheme.currentColors.secondaryButtonContent,
                                        onClick = { dialog.dismiss(); onClickNegative?.invoke() }
                                    )
                                    AppButton(
                                        text = localized("common_confirm"),
                                        modifier = Modifier.weight(1f).height(40.dp),
                                        onClick = { dialog.dismiss(); positive() }
                                    )
                                }
                            }
                        }
                        // Placed after the Column inside the Box, so it draws over the content at
                        // the top-right corner of the padded area; its taps are throttled like
                        // every clickableNoRipple.
                        onClose?.let { close ->
                            Icon(
                                painterResource(R.drawable.ic_close),
                                contentDescription = null,
                                tint = AppTheme.currentColors.iconTint,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .size(20.dp)
                                    .clickableNoRipple { dialog.dismiss(); close() }
                            )
                        }
                    }
                }
            }
        }
        // The flags are copied into the dialog here, so changing isCancelable or
        // isCancelableOnTouchOutside after build() does not affect this dialog.
        dialog.setComposeContent(context, composeView)
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside)
        dialog.setOnShowListener { onShow(dialog) }
        return dialog
    }

}
