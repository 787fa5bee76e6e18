/*
 * Renders a points-history table: a header row with localized type and reward labels, a
 * height-limited lazy list of transaction rows, and 24dp of bottom spacing. The class holds the
 * transaction list, and callers draw it by invoking the instance inside a composable. Each row is
 * drawn by GuessPointsItemContent. The list always ends with a GuessPointsHistoryEmptyItem, which
 * shows the empty state only when there are no transactions.
 */
package com.solsalio.allin.ui.dialog.guess

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.data.GuessTransactions
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localized

class GuessPointsHistoryContent(
    val transactions: List<GuessTransactions>
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.fillMaxWidth()) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "guess_points_history_dialog_text_type".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                Text(
                    "guess_points_history_dialog_text_reward".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
            }
            // The list height is capped only while there are entries
            LazyColumn(
                Modifier.fillMaxWidth()
                    .heightIn(max = if (transactions.isNotEmpty()) 123.dp else Dp.Unspecified)
            ) {
                // Each transaction becomes a row that is 40dp tall with a 1dp divider, so 41dp per
                // entry; the 123dp cap therefore shows three entries, and any further entries
                // scroll.
                items(transactions) { item ->
                    GuessPointsItemContent(item)()
                }
                // This trailing item is added even when transactions exist and then draws nothing;
                // with an empty list there is no height cap, so the empty state gets the space it
                // needs.
                item {
                    GuessPointsHistoryEmptyItem(transactions)()
                }
            }
            HeightSpacer(24.dp)
        }
    }
}
