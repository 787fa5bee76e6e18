/*
 * Draws a 20 dp icon, tinted from the current theme, then an 8 dp horizontal gap, all as a
 * composable function object. The companion holds one shared instance, which
 * ComposableSingletonsMiniFuturesDialogKt.iconLambda invokes.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.WidthSpacer

// Leading icon of the search field in the mini futures sheet.
internal class MiniFuturesSearchIcon : @Composable () -> Unit {

    companion object {
        val instance = MiniFuturesSearchIcon()
    }

    @Composable
    override fun invoke() {
        // A null contentDescription leaves the icon out of accessibility announcements, which fits
        // a decorative icon.
        Icon(
            painter = painterResource(id = R.drawable.icon_mini_futures_bull),
            modifier = Modifier.size(20.dp),
            contentDescription = null,
            tint = AppTheme.currentColors.iconTint,
        )
        // The gap sits inside the icon slot, so it is emitted together with the icon.
        WidthSpacer(8f)
    }
}
