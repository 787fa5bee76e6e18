/*
 * Fills each pager page with a fixed-height list: page 0 lists the paged spot orders followed by a
 * paging footer, and every other page lists a coin header followed by the current assets. Both
 * lists only accept touch scrolling once the outer scroll state has reached its maximum.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.SpotAsset
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.ui.helper.SpotHelper

class SpotPageLayoutOrder4(
    private val scrollState: ScrollState,
    private val pagingItems: LazyPagingItems<SpotOrder>,
    private val viewState: MutableState<SpotViewModel.ViewState>,
    private val helperState: MutableState<SpotHelper.ViewState>,
    private val viewModel: SpotViewModel,
    private val assetsState: MutableState<List<SpotAsset>>
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Only page 0 shows orders; any other page index falls through to the asset list.
        if (page == 0) {
            // The list only scrolls once the outer page has been scrolled to its end
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(700.dp),
                contentPadding = PaddingValues(vertical = 10.dp),
                userScrollEnabled = scrollState.value == scrollState.maxValue
            ) {
                // Reading pagingItems[index] lets the pager fetch more as the end nears.
                // Null placeholders are skipped.
                items(pagingItems.itemCount) { index ->
                    pagingItems[index]?.let { order ->
                        SpotPageLayoutOrder4Item(viewModel, viewState, helperState).run { invoke(order) }
                    }
                }
                // The footer row always comes after the last order, even when there are no orders.
                item {
                    SpotPageLayoutOrder4Footer(pagingItems).run { invoke() }
                }
            }
        } else {
            // The fixed 700dp height bounds the list, as a lazy list cannot take an infinite
            // height from a scrolling parent.
            LazyColumn(
                Modifier
                    .fillMaxWidth()
                    .height(700.dp),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                userScrollEnabled = scrollState.value == scrollState.maxValue
            ) {
                item {
                    SpotPageLayoutOrder4Coin(viewState).run { invoke() }
                }
                // Copying the state list gives the content-type function and the row renderer one
                // shared snapshot for this composition; reading assetsState.value here recomposes
                // the list when it changes.
                val assets = ArrayList(assetsState.value)
                items(assets.size, contentType = SpotPageItemsDefault3(assets)) { index ->
                    SpotPageItemsDefault4(viewState, assets).run { invoke(index) }
                }
            }
        }
    }
}
