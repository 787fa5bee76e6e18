/*
 * Draws a 20 dp help icon tinted with the current theme's icon colour, then an 8-unit width spacer
 * that separates it from whatever the caller places next.
 */
package com.solsalio.allin.ui.page.spot.order.pair

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.WidthSpacer

@Composable
fun SpotPairPgaeIcon() {
    // The content description is null, so the icon is treated as decorative.
    Icon(
        painter = painterResource(id = R.drawable.icon_help_spot),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = AppTheme.currentColors().iconTint(),
    )
    com.solsalio.allin.ui.widgets.WidthSpacer(8f)
}
