/*
 * Emits the 20dp search icon with no content description and the current theme's icon tint, then
 * WidthSpacer(8f). Both go straight into the caller's layout, so the caller provides the
 * container.
 */
package com.solsalio.allin.ui.page.assets.search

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
fun CoinSearchIcon() {
    Icon(
        painter = painterResource(id = R.drawable.rt_icon_index_search),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = AppTheme.currentColors().iconTint()
    )
    WidthSpacer(8f)
}
