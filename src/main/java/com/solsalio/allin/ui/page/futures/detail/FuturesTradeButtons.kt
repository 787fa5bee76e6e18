/*
 * Draws a full-width row with two equal-width buttons separated by a 12dp gap. Buy/Long uses the
 * theme's buy color and Sell/Short uses the sell color, both with white text. Each click handler
 * is an AccountNavAction built from the symbol and the nav controller. The two handlers differ
 * only in the integer passed: 3 for buy and 4 for sell.
 */
package com.solsalio.allin.ui.page.futures.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

/**
 * Bottom trade button row.
 */
internal class FuturesTradeButtons(
    private val symbol: String,
    private val navController: NavHostController
){

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.currentColors.background)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // Both buttons use weight(1f), so they split the width left after the horizontal
            // padding and the spacer evenly.
            AppButton(
                text = "Buy/Long",
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                backgroundColor = AppTheme.currentColors.buy,
                textColor = Color.White,
                onClick = remember(symbol, navController) {
                    // remember is positional, so this handler and the sell handler are cached
                    // separately even though they use the same keys. Each is rebuilt only when the
                    // symbol or the nav controller changes.
                    AccountNavAction(symbol, navController, 3)
                }
            )
            WidthSpacer(12.dp)
            AppButton(
                text = "Sell/Short",
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                backgroundColor = AppTheme.currentColors.sell,
                textColor = Color.White,
                onClick = remember(symbol, navController) {
                    AccountNavAction(symbol, navController, 4)
                }
            )
        }
    }
}
