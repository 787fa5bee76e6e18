package com.solsalio.allin.ui.page.mini

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.dialog.trades.mini.MiniFuturesMarketSelected
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.primaryBoldStyle
import com.solsalio.allin.ui.theme.primaryStyle
import com.solsalio.allin.ui.theme.tagShape
import com.solsalio.allin.ui.theme.tagStyle
import com.solsalio.allin.ui.widgets.HorizontalSpacer
import com.solsalio.allin.utils.anyToCoinChangeFormat
import com.solsalio.allin.utils.anyToStringNumberFormatter
import com.solsalio.allin.utils.ext.i18n

/**
 * The mini-futures markets with their last price and 24h change, from MiniFuturesHelper; picking
 * one posts its ChangeMarket event and closes the sheet.
 */
fun showMiniFuturesMarketListDialog(context: Context) {
    IBottomSheetDialog(context) { dialog ->
        val helperState by MiniFuturesHelper.stateFlow.collectAsStateWithLifecycle()
        val onSelect = MiniFuturesMarketSelected(dialog)
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(helperState.marketStateList.values.toList()) { marketState ->
                val config = helperState.marketConfigList.firstOrNull { it.name == marketState.market }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(marketState.market) }
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(marketState.market, style = primaryBoldStyle().copy(fontSize = 14.sp))
                    HorizontalSpacer(4.dp)
                    Text(
                        i18n("common_perp"),
                        modifier = Modifier
                            .background(AppTheme.colors.backgroundQuaternary(), tagShape)
                            .padding(horizontal = 4.dp),
                        style = tagStyle().copy(fontSize = 10.sp)
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Column(horizontalAlignment = Alignment.End) {
                        Text(
                            marketState.last.anyToStringNumberFormatter(precision = config?.moneyPrec ?: 4),
                            style = primaryStyle().copy(fontSize = 14.sp)
                        )
                        Text(
                            marketState.change.anyToCoinChangeFormat(),
                            style = primaryStyle().copy(
                                color = if (marketState.change > 0.0) AppTheme.colors.rate()
                                else if (marketState.change < 0.0) AppTheme.colors.fall()
                                else AppTheme.colors.textPrimary(),
                                fontSize = 11.sp
                            )
                        )
                    }
                }
            }
        }
    }.show()
}
