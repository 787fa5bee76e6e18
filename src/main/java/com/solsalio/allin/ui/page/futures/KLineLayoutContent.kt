/*
 * Shows a collapsible chart section: a tappable header with the current market's perpetual-chart
 * title and an arrow, above a KLineTabPanel that appears only while expandedState is true. The
 * caller owns both the expanded flag and the arrow angle. This composable only flips the flag and
 * reads the angle, so any animation of the rotation has to happen where arrowRotation is produced.
 * The markets, symbol, period, viewModel and klineType parameters pass unchanged to the panel.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.utils.ext.click
import com.solsalio.allin.utils.ext.localizedText

@Composable
fun KLineLayoutContent(
    expandedState: MutableState<Boolean>,
    viewStateHolder: MutableState<FuturesViewModel.ViewState>,
    arrowRotation: State<Float>,
    markets: List<FuturesMarketData>,
    symbol: String,
    period: Pair<String, KLineEntry>,
    viewModel: FuturesViewModel,
    klineType: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.currentColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Tapping anywhere on the 32dp header row flips expandedState, which decides whether the
        // panel below is shown.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .click {
                    expandedState.value = !expandedState.value
                }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Falls back to "--" when no market state is present, so the localized title still
            // gets a value to format.
            val market = viewStateHolder.value.marketState?.market ?: "--"
            Text(
                text = localizedText("futures_text_perp_chart_", market),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
            )
            // The arrow's angle is read from arrowRotation on each recomposition, and this code
            // never changes it.
            Icon(
                painter = painterResource(R.drawable.icon_nav_back_right),
                contentDescription = null,
                modifier = Modifier.rotate(arrowRotation.value),
                tint = AppTheme.currentColors.iconTint,
            )
        }
        // Qualified so the non-scoped AnimatedVisibility is used instead of the ColumnScope one
        androidx.compose.animation.AnimatedVisibility(visible = expandedState.value) {
            // The panel is composed only while expanded, and AnimatedVisibility animates its entry
            // and exit.
            KLineTabPanel(
                markets = markets,
                symbol = symbol,
                period = period,
                viewModel = viewModel,
                klineType = klineType
            )
        }
    }
}
