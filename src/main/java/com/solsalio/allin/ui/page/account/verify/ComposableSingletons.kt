/*
 * Holds a shared composable lambda that renders the help text for a verification code that never
 * arrived. It shows three string resources looked up by key: a semi-bold line, a regular
 * paragraph, then a semi-bold closing line. The three are stacked in a full-width column with 16
 * dp side padding and 10 dp gaps.
 */
package com.solsalio.allin.ui.page.account.verify

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.stringRes

val verifyCodeLambda: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        // Each text copies its theme style but sets the font size to 14 sp, so the theme's own
        // size is overridden.
        Text(
            text = stringRes("verify_code_dialog_no_receive_text_subtitle"),
            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )

        HeightSpacer(10.dp)

        Text(
            text = stringRes("verify_code_dialog_no_receive_text_content"),
            style = regularSecondaryTextStyle().copy(fontSize = 14.sp)
        )

        HeightSpacer(10.dp)

        // After this column, a 24 dp spacer is emitted outside it, into whatever layout invokes
        // the lambda.
        Text(
            text = stringRes("verify_code_dialog_no_receive_text_end"),
            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )
    }

    HeightSpacer(24.dp)
}
