/*
 * Builds the rows of a lazy list of futures position history as a function object that takes a
 * LazyListScope. It adds one row per paged entry, each drawn by MiniFuturesOrderItem with the
 * capture controller, context, activity and nav controller. It then appends one footer item that
 * reads the same paging items.
 */
package com.solsalio.allin.ui.page.mini.order

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.widgets.addPagingItems
import dev.shreyaspatil.capturable.controller.CaptureController

class MiniFuturesOrderListContent(
    val pagingItems: LazyPagingItems<FuturesPositionHistory>,
    val captureController: CaptureController,
    val context: Context,
    val activity: FragmentActivity,
    val navController: NavHostController,
) :
    (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.addPagingItems(
            pagingItems,
            MiniFuturesOrderItem(captureController, context, activity, navController)
        )

        // The footer is added after the paged rows, so it is always the last item in the list.
        scope.item {
            MiniFuturesOrderFooter(pagingItems)
        }
    }

}
