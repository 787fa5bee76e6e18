/*
 * Draws one closed-position row with a share callback and a divider, but only when its finish type
 * equals the selected filter or the filter equals the translated futures_history_text_all string.
 * The share action is built once per item and kept across recompositions, and the capture
 * controller goes straight to the row.
 */
package com.solsalio.allin.ui.page.futures.history

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel.ViewState
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.utils.ext.translate
import dev.shreyaspatil.capturable.controller.CaptureController

@Composable
fun LazyItemScope.FuturesHistoryPositionItem(
    positionItem: FuturesPositionHistory,
    captureController: CaptureController,
    context: Context,
    activity: FragmentActivity,
    finishTypeFilter: MutableState<ViewState>,
) {
    if (positionItem.finishTypeExt == finishTypeFilter.value.finishTypeFilter || finishTypeFilter.value.finishTypeFilter == "futures_history_text_all".translate()) {
        // Keyed on context, activity and positionItem, so a new action is built only when one of
        // them changes; other recompositions reuse the same instance.
        val onShare = remember(context, activity, positionItem) {
            FuturesHistoryShareAction(context, activity, positionItem, 0)
        }
        positionItem.ItemPosition(captureController, onShare)
        // This is the same 1dp divider, inset 16dp on each side, that the deal rows use.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 16.dp)
                .background(AppTheme.currentColors.line, RectangleShape),
        )
    }
}
