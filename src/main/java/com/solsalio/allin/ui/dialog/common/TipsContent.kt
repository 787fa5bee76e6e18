/*
 * Renders the body of a tips bottom sheet in Compose: a title, a message, and a confirm button
 * that dismisses the passed-in dialog and then runs the caller's callback. The layout matches
 * InfoListContent, except that the body is a single text block and the button carries fixed
 * English text with extra horizontal inset.
 */
package com.solsalio.allin.ui.dialog.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.google.android.material.bottomsheet.BottomSheetDialog

class TipsContent(
    private val title: String,
    private val message: String,
    private val onConfirm: () -> Unit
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
            // The message fills the width and wraps, and the 18sp line height over 14sp text sets
            // the spacing between wrapped lines.
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth(),
                style = semiBoldSecondaryTextStyle().copy(
                    fontSize = 14.sp,
                    lineHeight = 18.sp
                ),
            )

            HeightSpacer(24.dp)

            // Because padding comes after height in the chain, the 59dp inset narrows the button
            // inside its full-width, 40dp slot and leaves its height unchanged.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 59.dp),
                text = "Confirm",
                onClick = remember(onConfirm, dialog) {
                    {
                        // Dismiss runs before onConfirm, and the remembered lambda is rebuilt only
                        // when onConfirm or dialog changes.
                        dialog.dismiss()
                        onConfirm()
                    }
                }
            )
        }

    }
}
