/*
 * Opens the spot pair page with a list of pair names and the current pair, both taken from the
 * navigation entry's arguments.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.spot.order.pair.SpotPairPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class AppNavGraphLambda3 {

    companion object {
        val instance = AppNavGraphLambda3()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        val data = p2.arguments?.run {
            val pairList = getString("pairList", "")
            // "pairList" holds a JSON array of strings; for example ["a","b"] decodes to a
            // two-element List<String>.
            val list = Gson().fromJson<Any>(
                pairList,
                object : TypeToken<List<String>>() {}.type
            ) as List<String>
            // "curPair" is read separately and passed as the page's second argument.
            val curPair = getString("curPair", "")
            Pair(list,curPair)
        }
        data?.let { it1 -> SpotPairPage(it1.first, it1.second) }
    }
}
