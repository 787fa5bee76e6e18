/*
 * Draws a 20dp search icon in the theme tint followed by an 8-wide gap, as two siblings that the
 * caller lays out.
 */
package com.solsalio.allin.ui.page.market.search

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
fun SearchIcon() {
    // contentDescription is null, so accessibility services treat the icon as decorative.
    Icon(
        painterResource(R.drawable.ic_search),
        contentDescription = null,
        Modifier.size(20.dp),
        AppTheme.currentColors().iconTint
    )
    WidthSpacer(width = 8f)
}
