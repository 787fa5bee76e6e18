/*
 * Builds a lazy country list from the current query: matching countries are grouped by initial
 * letter, each group emits a header and then one row per country, and the query header comes last.
 */
package com.solsalio.allin.ui.dialog.area

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

import com.solsalio.allin.data.Country
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.text.j

class AreaListContent(
    val countries: List<Country>,
    val query: MutableState<String>,
    val onSelect: (Country) -> Unit,
    val dialog: BottomSheetDialog,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Countries matching the query by name or code, grouped by the name's first letter.
        val filteredCountries = countries.filter {
            it.name.j(query.value, true) ||
                    it.code.j(query.value, true)
        }.groupBy { it.name.firstOrNull() }.values.sortedBy { it.first().name.first() }

        for (i in filteredCountries) {
            scope.d { CountryGroupHeader(i) }
            scope.items(i) { CountryGroupItem(it, onSelect, dialog) }
        }
        scope.item {
            CountryQueryHeader(countries, query)
        }
    }
}
