/*
 * Decodes two JSON-encoded lists plus an integer search type from the route arguments, then feeds
 * them to AssetsCoinSearchPage. Each Gson call uses a fresh instance, and each TypeToken subclass
 * keeps the generic element type, so the lists hold AssetCoin and String elements.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal val assetsCoinSearchDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    backStackEntry.arguments?.let { bundle ->
        // Both lists are passed as JSON string arguments
        val coinList = Gson().fromJson<List<AssetCoin>>(
            bundle.getString("coinList", ""),
            object : TypeToken<List<AssetCoin>>() {}.type
        ) as List<AssetCoin>
        // The hot list is handed to the page as its filteredCoins parameter.
        val hotList = Gson().fromJson<List<String>>(
            bundle.getString("hotList", ""),
            object : TypeToken<List<String>>() {}.type
        ) as List<String>
        // The search type defaults to 1 when the key is absent and becomes the page's index.
        val assetsCoinSearchType = bundle.getInt("assetsCoinSearchType", 1)
        AssetsCoinSearchPage(
            coins = coinList,
            filteredCoins = hotList,
            index = assetsCoinSearchType
        )
    }
}
