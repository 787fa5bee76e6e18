/*
 * Renders the header row above the futures order list. It holds a checkbox-style toggle that asks
 * the view model to flip hideOtherContracts, and a close-all button that sends one cancel action
 * per order passing the same market filter, followed by a divider. Both controls read the shared
 * MutableState on each recomposition and on click. The icon and the button's enabled flag change
 * only after the view model writes new values into that state, because this class only sends
 * actions.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.CommonRoundedShape
import com.solsalio.allin.ui.theme.buttonTextStyle
import com.solsalio.allin.ui.theme.labelTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.enabledClick
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.singleClick

class  CloseAllItem(
    val context: Context,
    val state: MutableState<FuturesViewModel.ViewState>,
    val viewModel:FuturesViewModel
) {

    /**
     * Extension on LazyItemScope, so it is called as a single item inside a lazy list block and
     * takes no index.
     */
    @Composable
    operator fun LazyItemScope.invoke(){

        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 13.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                // Tapping anywhere in this row, icon or label, sends the toggle action.
                Row(
                    modifier = Modifier.singleClick(onClick = {
                        viewModel.handleAction(FuturesViewModel.UiAction.ToggleHideOtherContracts)
                    }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Unspecified tint keeps the drawable's own colours for both the checked and
                    // unchecked icons.
                    Icon(painter = painterResource(id =if (state.value.hideOtherContracts) R.drawable.ic_checked else R.drawable.ic_uncheck ), contentDescription = null ,tint = Color.Unspecified)
                    WidthSpacer(4.dp)
                    Text(text = "futures_text_hide_other_contracts".localized, style = labelTextStyle.copy(fontSize = 12.sp))
                }

                // Enabled when at least one order is visible under the current contract filter
                val enableClose = state.value.orders.any { if (state.value.hideOtherContracts) it.market == state.value.currentMarket?.market else true }
                // The click handler filters state.value again at click time instead of reusing
                // enableClose, then sends one DoCancelOrder per match. Example: with orders in
                // markets A, A and B, current market A and hiding on, it sends two cancel actions,
                // and with hiding off it sends three. If currentMarket is null while hiding is on,
                // each order's market is compared against null.
                Text(text = "futures_text_close_all".localized, modifier = Modifier.clip(CommonRoundedShape).background(AppTheme.colors.buttonBackground, CommonRoundedShape).enabledClick(enableClose, true) {
                    state.value.orders
                        .filter { if (state.value.hideOtherContracts) it.market == state.value.currentMarket?.market else true }
                        .forEach { viewModel.handleAction(FuturesViewModel.UiAction.DoCancelOrder(it)) }
                }.padding(horizontal = 8.dp, vertical = 4.dp), style = buttonTextStyle.copy(fontSize = 12.sp))
            }

            // One-dp full-width line separating this header from the rows below it.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color =AppTheme.colors.divider, RectangleShape))
        }

    }
}
