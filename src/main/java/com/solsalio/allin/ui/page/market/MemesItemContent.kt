package com.solsalio.allin.ui.page.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.utils.ext.navTo

/**
 * File: MemesItemContent.kt
 * Package: com.solsalio.allin.ui.page.market
 */
private class MemesItemContent(private val list: List<SpotTickerData>, private val navController: NavHostController) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Index must lie within list. A tap navigates to spot_detail carrying this ticker's symbol.
        val it = list[index]
        SpotMarketItem(it, onClick = {
            navController.navTo("spot_detail", it.symbol)
        })
    }
}
