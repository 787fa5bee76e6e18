/*
 * Builds a country picker shown in a bottom sheet, with a title, a search field and a list of
 * countries and their dial codes. Typing updates a remembered query. Each recomposition filters
 * the given list by that query against name or code, groups the matches by the first character of
 * the name, and gives each group a sticky header. Tapping a row reports the country through
 * onSelect and then closes the sheet. When nothing matches, an empty-state message is shown in
 * place of rows.
 */
package com.solsalio.allin.ui.dialog.area

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.data.Country
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.InputFieldShape
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.utils.ext.localizedString
import com.google.android.material.bottomsheet.BottomSheetDialog

/** One select-country row: name + dial code. */
@Composable
fun CountryRow(country: Country, onClick: () -> Unit) {
    // clickable comes before padding, so the touch area includes the padded space around the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(country.name, style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
        WeightedRowSpacer()
        // The dial code gets a leading "+", so a code of "44" is shown as "+44".
        Text(
            "+${country.code}",
            style = mediumPrimaryTextStyle().copy(fontSize = 14.sp),
        )
    }
}

/**
 * The function itself is not composable. The query state is created with remember inside the
 * content lambda, so it survives recompositions of the sheet content.
 */
@Suppress("UnrememberedMutableState")
fun showAreaSearchBottomSheetDialog(
    context: Context,
    countryList: List<Country>,
    onSelect: (Country) -> Unit
) {
    // show() is called at once and the function returns without waiting. A selection only reaches
    // the caller through onSelect.
    IBottomSheetDialog(
        context,
        content = { dialog ->
            var query by remember { mutableStateOf("") }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .nestedScroll(rememberNestedScrollInteropConnection()),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = localizedString("area_dialog_text_title"),
                    style = regularPrimaryTextStyle().copy(fontSize = 16.sp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 14.dp)
                )

                HeightSpacer(16f)

                // Modifier order matters here. The outer padding insets the background 16dp from
                // the sheet edges, and the inner padding keeps the text 16dp inside that
                // background.
                AppTextFieldSimple(
                    value = query,
                    onValueChange = { query = it },
                    placeholder = localizedString("area_dialog_edit_hint_search"),
                    textStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
                    placeholderStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                    maxLength = 200,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(AppTheme.currentColors.inputBackground, InputFieldShape)
                        .padding(horizontal = 16.dp)
                )

                LazyColumn(Modifier.fillMaxWidth()) {
                    // Matching countries grouped by initial, one sticky header per group
                    countryList
                        .filter {
                            // A country matches if its name or its code contains the query,
                            // ignoring case. For example, "44" matches by code and "uni" matches
                            // "United Kingdom". An empty query matches every country, because
                            // every string contains "".
                            it.name.contains(query, ignoreCase = true)
                                || it.code.contains(query, ignoreCase = true)
                        }
                        .groupBy { it.name.first() }
                        .values
                        .sortedBy { it.first().name }
                        .forEach { group ->
                            stickyHeader { _ ->
                                Text(
                                    text = group.first().name.first().toString(),
                                    style = mediumSecondaryTextStyle().copy(fontSize = 14.sp),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(AppTheme.currentColors.surface, RectangleShape)
                                        .padding(horizontal = 16.dp, vertical = 12.dp)
                                )
                            }

                            items(group) { c ->
                                CountryRow(c) {
                                    // The callback runs before dismiss, so the caller gets the
                                    // country while the sheet is still open.
                                    onSelect(c)
                                    dialog.dismiss()
                                }
                            }
                        }

                    // This item is always added but stays empty unless no country matches. Its
                    // predicate repeats the filter above, so both must be changed together.
                    item {
                        if (!countryList.any {
                                it.name.contains(query, ignoreCase = true)
                                || it.code.contains(query, ignoreCase = true)
                            }) {
                            EmptyState(localizedString("common_no_data_yet"))
                        }
                    }
                }
            }
        }
    ).show()
}
