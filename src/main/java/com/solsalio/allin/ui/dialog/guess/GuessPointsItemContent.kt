/*
 * Draws one 40dp transaction row, with the text from businessExt on the left and the formatted
 * amount on the right, followed by a 1dp full-width divider. The business code sets both the sign
 * prefix and the amount colour. The class wraps a single GuessTransactions, and the history list
 * invokes it as a composable for each entry.
 */
package com.solsalio.allin.ui.dialog.guess

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.data.GuessTransactions
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumOnSurfaceTextStyle
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.utils.formatDecimal

class GuessPointsItemContent(
    val item: GuessTransactions
) {
    @Composable
    operator fun invoke() {
        Row(
            Modifier.fillMaxWidth().height(40.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(item.businessExt, style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
            // Rewards and refunds add points, tickets spend them; other types show no sign
            val sign = when (item.business) {
                "SYSTEM_REFUND", "VOTE_REWARD" -> "+ "
                "VOTE_TICKET" -> "- "
                else -> ""
            }
            // The colour test is separate from the sign test. Only VOTE_TICKET gets
            // secondaryColor, so refunds, rewards and unrecognized codes with no sign all use the
            // positive colour.
            val color = if (item.business == "VOTE_TICKET") {
                AppTheme.currentColors().secondaryColor
            } else {
                AppTheme.currentColors().positive
            }
            // For example, a VOTE_TICKET entry shows "- " before the formatted amount in
            // secondaryColor, and a VOTE_REWARD entry shows "+ " before it in the positive colour.
            Text(
                sign + item.amount.formatDecimal(),
                style = mediumOnSurfaceTextStyle().copy(color = color, fontSize = 14.sp)
            )
        }
        // The divider sits outside the Row, so it is drawn below each entry and adds 1dp to its
        // height.
        Spacer(Modifier.fillMaxWidth().height(1.dp).background(AppTheme.currentColors().divider))
    }
}
