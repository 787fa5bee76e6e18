/*
 * Builds one lazy list item with a grid of market cells and a button below it. The grid and the
 * button get the same view state and favorites list. The cells show the favorite status held in
 * that list, and the button's action is given the same list.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localized

/**
 * FlowRow with maxItemsInEachRow needs the experimental layout API opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
class LazyItemContent(
    private val viewState: State<MiniFuturesHelper.ViewState>,
    private val favorites: SnapshotStateList<String>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Two items per row plus the weighted cells give two equal columns. The eight-cell limit
        // in FlowRowContent means at most four rows. The content lambda makes a new FlowRowContent
        // on each composition and calls it with the FlowRow scope as this.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 2,
            content = { FlowRowContent(viewState, favorites)(this) }
        )

        HeightSpacer(32)

        // The 65dp side padding comes after fillMaxWidth, so the button is inset from both edges.
        // Its action is rebuilt only when the viewState object changes.
        AppButton(
            text = "mini_futures_market_dialog_btn_add_favorites".localized(),
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 65.dp, vertical = 0.dp),
            onClick = remember(viewState) { SelectionAction(viewState, favorites, 0) }
        )
    }
}
