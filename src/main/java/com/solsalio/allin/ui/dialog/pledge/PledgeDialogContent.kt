/*
 * Draws the pledge dialog as a top-down column over a vertical gradient: a header image with a
 * close icon at its top-right, then a title, body text and a get-started button. The two clickable
 * elements each run a RawAction created once through remember, so recomposition keeps the same
 * callback objects.
 */
package com.solsalio.allin.ui.dialog.pledge

import actions.RawAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.large
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.debouncedClickable
import com.solsalio.allin.utils.ext.stringRes

@Composable
internal fun PledgeDialogContent() {
    // Gradient stops from top to bottom: a fixed hex color, then the current theme background, so
    // the lower part follows light or dark theme.
    val backgroundColor = listOf(
        Color(android.graphics.Color.parseColor("#AAFFB7")),
        AppTheme.currentColors().background
    )
    // The gradient runs straight down from y = 0 to y = 1000 px; below that, linearGradient's
    // default clamp mode repeats the last stop's colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = backgroundColor, start = Offset.Zero, end = Offset(0f, 1000f)
                ), large
            )
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // FillWidth stretches the header across the dialog while keeping its aspect ratio, so
            // its height follows the available width.
            Image(
                painter = painterResource(R.drawable.ic_pledge_head),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // The constant null key keeps one RawAction for the life of this composition instead
            // of creating a new one on each recomposition.
            val savedCallback = remember(null) { RawAction(14) }
            // Aligned TopEnd inside the Box, the close icon sits over the header image's top-right
            // corner.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 16.dp)
                    .debouncedClickable(onClick = savedCallback),
                tint = AppTheme.currentColors().icon
            )
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringRes("pledge_dialog_text_title"),
                style = regularPrimaryTextStyle().copy(fontSize = 28.sp)
            )
            Text(
                text = stringRes("pledge_dialog_text_content"),
                style = regularPrimaryTextStyle().copy(fontSize = 18.sp)
            )
            HeightSpacer(height = 20f)
            // Same remember pattern, with its own action code, supplies the button's click
            // handler.
            val callback = remember(null, null) { RawAction(15) }
            AppButton(
                text = stringRes("pledge_dialog_button_get_started"),
                modifier = Modifier,
                height = 40.dp,
                paddingValues = PaddingValues(
                    start = 32.dp, top = 16.dp, end = 32.dp, bottom = 16.dp
                ),
                onClick = callback
            )
            HeightSpacer(height = 8f)
        }
    }
}
