/*
 * Builds and shows a bottom sheet for choosing one of two chart color schemes, green-up or red-up.
 * Each row is a 54dp clickable strip. Its click handler is built from SetPrefAndDismissAction, the
 * caller's action, the sheet's own dialog and a row index: 0 for green-up, 1 for red-up. A check
 * mark is drawn on exactly one row, because the two rows test AppConfig.Pref.isGreenUp and its
 * negation.
 */
package com.solsalio.allin.ui.dialog.config

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.translate

/**
 * Shows a bottom sheet with two mutually exclusive chart-color rows. The check mark follows
 * whatever AppConfig.Pref.isGreenUp returns when this content composes.
 */
fun showChartColorToggleBottomSheetDialog(context: Context, action: () -> Any?) {
    // The content lambda receives the dialog being built, and both click handlers capture it.
    // show() is called on the new dialog at once, so nothing is returned to the caller.
    IBottomSheetDialog(context, content = { dialog ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This gap plus the title's own 12dp vertical padding puts 24dp above the title text.
            HeightSpacer(12.dp)
            Text(
                modifier = Modifier.padding(vertical = 12.dp),
                text = "chart_color_toggle_dialog_text_title".translate(),
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .clickable(onClick = remember(action, dialog) {
                        // remember, keyed on action and dialog, keeps one click lambda across
                        // recompositions and rebuilds it only when either key changes. The let
                        // wraps the SetPrefAndDismissAction object in a plain lambda that invokes
                        // it, which is the form clickable takes as onClick.
                        SetPrefAndDismissAction(action, dialog, 0).let { { it() } }
                    }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified leaves the drawable's own colors as they are, with no tint.
                Icon(
                    painter = painterResource(id = R.drawable.icon_white_down),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                WidthSpacer(12.dp)
                Text(
                    text = "chart_color_toggle_dialog_text_green_up".translate(),
                    style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
                )
                WeightedRowSpacer()
                if (AppConfig.Pref.isGreenUp) {
                    // Unlike the leading icons, the check mark is tinted with the theme's selected
                    // color.
                    Icon(
                        painter = painterResource(id = R.drawable.icon_selected),
                        contentDescription = null,
                        tint = AppTheme.currentColors.selectedColor()
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .clickable(onClick = remember(action, dialog) {
                        // This uses the same keyed remember and wrapper as the green-up row; only
                        // the index differs. A change to how the handler is built must be made in
                        // both rows.
                        SetPrefAndDismissAction(action, dialog, 1).let { { it() } }
                    }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_white_up),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                WidthSpacer(12.dp)
                Text(
                    text = "chart_color_toggle_dialog_text_red_up".translate(),
                    style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
                )
                WeightedRowSpacer()
                // Example: with isGreenUp false, this row shows the mark and the green-up row
                // shows none.
                if (!AppConfig.Pref.isGreenUp) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_selected),
                        contentDescription = null,
                        tint = AppTheme.currentColors.selectedColor()
                    )
                }
            }
        }
    }).show()
}
