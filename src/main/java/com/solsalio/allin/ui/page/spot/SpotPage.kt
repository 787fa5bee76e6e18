/*
 * Holds composable lambdas for a spot asset list. Two are section headers shaped as LazyItemScope
 * item content taking an Int, and one is a currency label. As top-level vals, each is built once,
 * and the same instance is passed wherever it is used.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localize

/**
 * The Int argument is ignored. The background fills the full width behind the text, so the header
 * is not transparent.
 */
private val currentAssetsHeaderLambda: @Composable LazyItemScope.(Int) -> Unit = {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.currentColors.background, RectangleShape)
            .padding(vertical = 8.dp),
        text = localize("spot_text_current_assets"),
        style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
    )
}

/**
 * Same layout as the current-assets header, with only the localization key differing, so style
 * changes belong in both.
 */
private val otherAssetsHeaderLambda: @Composable LazyItemScope.(Int) -> Unit = {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.currentColors.background, RectangleShape)
            .padding(vertical = 8.dp),
        text = localize("spot_text_other_assets_above_0"),
        style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
    )
}

/**
 * Emits a spacer and then the text as separate children, so how they are placed depends on the
 * caller's layout.
 */
private val usdtLabelLambda: @Composable () -> Unit = {
    WidthSpacer(8.dp)
    Text("USDT", style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp))
}
