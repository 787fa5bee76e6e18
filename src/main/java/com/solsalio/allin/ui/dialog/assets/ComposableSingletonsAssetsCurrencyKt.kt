/*
 * Holds a composable list-item lambda that draws the currency list header: a fixed "Select" label
 * in the primary text style at 16 sp, padded 16 dp horizontally and 12 dp vertically, on the theme
 * background colour.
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

/** Sticky header of the currency list. */
val selectLabelLambda: @Composable (LazyItemScope.(Int) -> Unit) = { _ ->
    val colors = AppTheme.currentColors()
    Column(
        modifier = Modifier.background(colors.background, RectangleShape)
    ) {
        // The item index parameter is ignored, so the header looks the same wherever it is placed,
        // and the Column paints the theme background behind the text.
        Text(
            text = "Select",
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
            style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
        )
    }
}
