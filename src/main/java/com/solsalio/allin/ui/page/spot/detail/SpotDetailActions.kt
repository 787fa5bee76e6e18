/*
 * Lays out the spot detail screen as a scrolling column above a fixed bottom row of buy and sell
 * buttons. The column holds ticker stats, the chart toolbar, a divider strip and the detail tabs.
 * Because the scrolling area takes all height the button row leaves over, the buttons stay pinned
 * at the bottom. Both buttons start AccountNavAction with the same symbol and navigation
 * controller and differ only in the number passed: 5 for buy and 6 for sell.
 */
package com.solsalio.allin.ui.page.spot.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.page.assets.account.AccountNavAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized

@Composable
internal fun SpotDetailActions(
    symbol: String,
    navController: NavHostController,
) {
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives this column the height the button row does not use, and verticalScroll
        // lets its content grow past that height.
        Column(Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
            TickerStats()
            ChartToolbar()
            // An 8 dp strip in the theme's divider colour separates the chart area from the tabs.
            Spacer(Modifier.fillMaxWidth().height(8.dp).background(AppTheme.colors.divider))
            DetailTabs()
        }
        // ── 买入 / 卖出 ───────────────────────────────────────
        Row(
            Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // Both buttons use weight(1f), so they split the row width evenly after the 12 dp
            // spacer and the 16 dp side padding.
            AppButton(
                text = "spot_detail_btn_buy_long".localized(),
                modifier = Modifier.weight(1f).height(44.dp),
                containerColor = AppTheme.colors.buy,
                contentColor = Color.White,
                onClick = remember(symbol, navController) { AccountNavAction(symbol, navController, 5) },
            )
            WidthSpacer(12.dp)
            AppButton(
                text = "spot_detail_btn_sell_short".localized(),
                modifier = Modifier.weight(1f).height(44.dp),
                containerColor = AppTheme.colors.sell,
                contentColor = Color.White,
                onClick = remember(symbol, navController) {
                    // The action is remembered per symbol and navController, so it is rebuilt only
                    // when one of them changes.
                    AccountNavAction(
                        symbol,
                        navController,
                        6
                    )
                },
            )
        }
    }
}
