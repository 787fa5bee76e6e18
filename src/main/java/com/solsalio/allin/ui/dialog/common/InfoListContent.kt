/*
 * Renders the body of an info-list bottom sheet in Compose: a title, one row for each pair, and
 * then a full-width confirm button. The dialog handle is passed into invoke at composition so that
 * the button can close the sheet before it runs the caller's action. The title, action and items
 * are fixed constructor fields, so each instance always draws the same content.
 */
package com.solsalio.allin.ui.dialog.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dispatch.DispatchingAction
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localizedString
import com.google.android.material.bottomsheet.BottomSheetDialog

class InfoListContent(
    private val title: String,
    private val onConfirm: DispatchingAction,
    private val items: List<Pair<String, String>>
) {

    @Composable
    operator fun invoke(dialog: BottomSheetDialog) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
            )
            HeightSpacer(12.dp)
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // An empty list leaves this inner column with no children, so the 12dp spacer is
                // followed directly by the 24dp spacer; spacedBy adds its 10dp only between rows.
                items.forEach {
                    // With exactly two children, SpaceBetween pins the label to the start edge and
                    // the value to the end edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = it.first,
                            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
                        )
                        Text(
                            text = it.second,
                            style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp)
                        )
                    }
                }
            }

            HeightSpacer(24.dp)

            // The button text is looked up by localizedString under the key common_confirm, while
            // TipsContent uses a fixed literal.
            val btnTitle = localizedString("common_confirm")
            // The click lambda is remembered with onConfirm and dialog as keys, so a new lambda is
            // built only when one of them changes across recompositions.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                text = btnTitle,
                onClick = remember(onConfirm, dialog) {
                    {
                        // The sheet is dismissed first, and only then is onConfirm invoked.
                        dialog.dismiss()
                        onConfirm()
                    }
                }
            )
        }

    }
}
