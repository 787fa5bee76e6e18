/*
 * Builds the rows of a lazy list of spot trading pairs for the current search text. Each call
 * filters the pairs by a case-insensitive substring match, emits one item per match and then
 * appends one trailing item.
 */
package com.solsalio.allin.ui.page.spot.order.pair

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class SpotPairListContent(
    private val searchText: MutableState<String>,
    private val navController: NavHostController,
    private val baseRoute: String,
    private val pairs: List<String>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The filter reruns on every invoke and reads searchText.value then; an empty search
        // string matches every pair.
        val filteredPairs = pairs.filter {
            it.contains(searchText.value, ignoreCase = true)
        }

        scope.items(
            count = filteredPairs.size,
            contentType = SpotPairContentTypeLambda(filteredPairs),
            itemContent = SpotPairItemLambda(filteredPairs, navController, baseRoute)
        )

        // This item is always appended after the matches, and it receives the full unfiltered list
        // and the search state rather than the filtered result.
        scope.item(
            content = SpotPairEmptyStateLambda(pairs, searchText)
        )
    }
}
