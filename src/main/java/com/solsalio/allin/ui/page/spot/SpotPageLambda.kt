/*
 * Serves as one function object for two spot page jobs, fixed by the constructor that built it:
 * the paging constructor sets kind 0, which appends order rows and a footer to a lazy list, and
 * the focus-manager constructor sets kind 1, which validates the order and opens the confirm
 * sheet. The private constructor stores the targets untyped, and each branch casts them back.
 */
package com.solsalio.allin.ui.page.spot

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.dialog.trades.spot.showSpotOrderConfirmBottomSheetDialog
import com.solsalio.allin.ui.widgets.addPagingItems

class SpotPageLambda private constructor(
    val kind: Int,
    val viewModel: SpotViewModel,
    val stateHolder: MutableState<SpotViewModel.ViewState>,
    val target: Any,
    val payload: Any
) : (Any?) -> Unit {

    constructor(
        target: LazyPagingItems<*>,
        viewModel: SpotViewModel,
        stateHolder: MutableState<SpotViewModel.ViewState>,
        payload: MutableState<*>
    ) : this(0, viewModel, stateHolder, target, payload)

    constructor(
        viewModel: SpotViewModel,
        target: FocusManager,
        payload: Context,
        stateHolder: MutableState<SpotViewModel.ViewState>
    ) : this(1, viewModel, stateHolder, target, payload)

    override fun invoke(p1: Any?) {
        if (kind == 0) {
            val listScope = p1 as LazyListScope
            val lazyPagingItems = target as LazyPagingItems<*>
            listScope.addPagingItems(
                lazyPagingItems,
                itemContent = LayoutOrderItem(viewModel, stateHolder, payload as MutableState<*>)
            )
            // The footer is added after the paged rows, so it sits below them.
            listScope.item(content = LayoutOrderFooter(lazyPagingItems))
        } else {
            p1 as NavHostController
            // If validation fails nothing else happens: focus stays and no sheet opens.
            if (viewModel.validateOrder()) {
                (target as FocusManager).clearFocus()
                // Only order type 1 counts as a limit order; any other value reads the
                // market-order preference.
                val isLimitOrder = stateHolder.value.orderType == 1
                showSpotOrderConfirmBottomSheetDialog(
                    context = payload as Context,
                    state = viewModel.state,
                    shouldCheckAgain = when (isLimitOrder) {
                        true -> AppConfig.Pref.isShowLimitOrder
                        else -> AppConfig.Pref.isShowMarketOrder
                    },
                    actionSender = SpotUiActionSender(viewModel, 2)
                )
            }
        }
    }
}
