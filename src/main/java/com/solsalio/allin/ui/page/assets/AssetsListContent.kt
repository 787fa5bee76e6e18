/*
 * Returns a lambda instead of emitting items directly, so a caller passes it as a LazyColumn's
 * content to fill the list for the chosen tab. Each branch adds one header item, then one item per
 * asset from viewState sorted with a descending comparator. Every row gets the same list, its own
 * index, and the shared viewState, navController and selectionState. The list is read and sorted
 * again each time the lambda runs.
 */
package com.solsalio.allin.ui.page.assets

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.page.assets.account.AccountAssetRowFirst
import com.solsalio.allin.ui.page.assets.account.AccountAssetRowSecond
import com.solsalio.allin.ui.page.assets.account.FundingAssetDescending
import com.solsalio.allin.ui.page.assets.account.FundingAssetItemContent
import com.solsalio.allin.ui.page.assets.account.FundingAssetItems
import com.solsalio.allin.ui.page.assets.account.SpotAssetDescending
import com.solsalio.allin.ui.page.assets.account.SpotAssetItemContent
import com.solsalio.allin.ui.page.assets.account.SpotAssetItems

// LazyColumn content for the selected tab: a header row followed by the tab's assets, sorted descending.
fun AssetsListContent(
    tabIndex: Int,
    viewState: MutableState<AssetsHelper.ViewState>,
    context: Context,
    navController: NavHostController,
    selectionState: MutableState<UIComponentState.Selection?>
) = { it: LazyListScope ->
    when (tabIndex) {
        // Tab 0 shows coin assets and tab 1 funding assets; every other index, including negative
        // ones, falls through to spot assets.
        0 -> {
            it.item { AssetsRow() }
            // If assets or its coinAsset list is null, the list is empty, so only the header row
            // appears.
            val items = viewState.value.assets?.coinAsset
                ?.sortedWith(CoinAssetDescending()) ?: listOf()
            // The same sorted list sets the count and is handed to each row, so every index points
            // at an entry of the list the count came from.
            it.items(
                count = items.size,
                contentType = CoinAssetItems(items)
            ) { index ->
                CoinAssetItemContent(
                    items = items,
                    index = index,
                    context = context,
                    viewState = viewState,
                    navController = navController,
                    selectionState = selectionState
                )
            }
        }
        1 -> {
            it.item { AccountAssetRowFirst() }
            val items = viewState.value.fundingAssets.sortedWith(FundingAssetDescending())
            // contentType is built from the sorted list and looked up per index, which lets
            // Compose reuse compositions between rows that report the same type.
            it.items(
                count = items.size,
                contentType = FundingAssetItems(items)
            ) { index ->
                FundingAssetItemContent(
                    items = items,
                    index = index,
                    context = context,
                    viewState = viewState,
                    navController = navController,
                    selectionState = selectionState
                )
            }
        }
        else -> {
            it.item { AccountAssetRowSecond() }
            val items = viewState.value.spotAssets.sortedWith(SpotAssetDescending())
            it.items(
                count = items.size,
                contentType = SpotAssetItems(items)
            ) { index ->
                SpotAssetItemContent(
                    items = items,
                    index = index,
                    context = context,
                    viewState = viewState,
                    navController = navController,
                    selectionState = selectionState
                )
            }
        }
    }
}
