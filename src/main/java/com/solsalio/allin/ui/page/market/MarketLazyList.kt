/*
 * Shows market rows in a LazyColumn that fills the available space and uses a remembered
 * MarketListBuilder as its content. The builder receives every sort, filter, item and navigation
 * input given here.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.helper.FuturesHelper

/**
 * 行情列表显示
 */
@Composable
fun MarketLazyList(
    futuresViewState: MutableState<FuturesHelper.ViewState>,
    sortField: MutableState<String>,
    sortDescending: MutableState<Boolean>,
    filterText: MutableState<String>,
    selectedFilter: MutableState<String>,
    spotItems: SnapshotStateList<SpotTickerData>,
    futuresItems: SnapshotStateList<FuturesMarketState>,
    navController: NavHostController,
) {
    // The builder is keyed on five of the inputs, so a different state object for any of them
    // makes a new builder. selectedFilter, spotItems and futuresItems are not keys, so swapping
    // only those keeps the earlier builder holding the old references.
    val builder = remember(
        futuresViewState, sortField, sortDescending, navController, filterText
    ) {
        MarketListBuilder(
            selectedFilter = selectedFilter,
            futuresViewState = futuresViewState,
            sortField = sortField,
            sortDescending = sortDescending,
            filterText = filterText,
            spotItems = spotItems,
            futuresItems = futuresItems,
            navController = navController
        )
    }
    //显示内容
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        content = builder
    )
}
