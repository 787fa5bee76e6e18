/*
 * Holds a composable list-item lambda that draws the transfer account list header. It uses the
 * same layout as the currency header, but the title text is looked up through localizedString with
 * the key asset_transfer_dialog_text_title.
 */
package com.solsalio.allin.ui.dialog.assets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.utils.ext.localizedString

/** Sticky header of the transfer account list. */
val transferTitleLambda: @Composable (LazyItemScope.(Int) -> Unit) = { _ ->
    val title = localizedString(key = "asset_transfer_dialog_text_title")
    val colors = AppTheme.currentColors()
    Column(
        modifier = Modifier.background(colors.background, RectangleShape)
    ) {
        // The title is resolved before the Column is laid out, and the item index argument is
        // unused, so every placement shows the same localized header.
        Text(
            text = title,
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
            style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
        )
    }
}
