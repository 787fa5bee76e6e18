/*
 * Shows a searchable list of trading pairs. The user picks one, and the choice is passed on
 * through navigation. SpotPairPage keeps the typed query in remembered state. Each change
 * recomposes the list, which keeps only the pairs that contain the query, ignoring case. Tapping a
 * row navigates with that pair under a "pair" query key, and Cancel pops the back stack. The row
 * equal to selectedPair gets a selection icon, and a trailing item shows an empty-state message
 * when nothing matches.
 */
package com.solsalio.allin.ui.page.spot.order.pair

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularFontFamily
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.TextAction
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.navigateTo

/**
 * selectedPair is compared by exact string equality with each row. navController defaults to the
 * LocalNavController composition local, so callers inside that provider can omit it.
 */
@Composable
fun SpotPairPage(pairs: List<String>, selectedPair: String, navController: NavHostController = LocalNavController.current) {
    // remember keeps the query across recompositions but not once the page leaves the composition.
    // It starts empty, and every string contains the empty string, so all pairs show at first.
    val searchTag = remember { mutableStateOf("") }
    AppScaffold {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeightSpacer(8)
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the search field whatever width is left after the 10 dp spacer
                // and the Cancel text.
                Box(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // Each edit is written back to searchTag, which the filter in the list below
                    // reads, so typing narrows the list immediately.
                    AppTextFieldSimple(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .background(AppTheme.currentColors().inputBackground, RectangleShape)
                            .padding(horizontal = 16.dp),
                        value = searchTag.value,
                        onValueChange = { searchTag.value = it },
                        hint = localized("spot_pair_edit_hint_search"),
                        hintStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
                        textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
                        leadingIcon = { SpotPairPgaeIcon() },
                        maxLength = 200,
                    )
                }
                WidthSpacer(10)
                // Cancel only pops the back stack, so the previous screen gets no pair from this
                // page.
                TextAction(
                    text = localized("spot_pair_text_cancel"),
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp),
                    onClick = {
                        navController.popBackStack()
                    }
                )
            }
            HeightSpacer(20)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = localized("spot_pair_text_pair"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
                )
                // fillMaxSize lets the list take the remaining height of the column, so long pair
                // lists scroll.
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Pairs matching the search text
                    val filteredPairs = pairs.filter { it.contains(searchTag.value, true) }
                    // Items are given no key, so rows are tracked by position within
                    // filteredPairs. A tap passes mapOf("pair" to pair) to navigateTo.
                    items(filteredPairs) { pair ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = { navigateTo(navController = navController, query = mapOf("pair" to pair)) })
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = buildAnnotatedString {
                                    append(pair)
                                    // For "BTC/USDT", indexOf('/') is 3 and lastIndex + 1 is 8, so
                                    // "/USDT" (indices 3 to 7) gets the span. Only the first '/'
                                    // starts the span. Pairs without '/' keep just the base style.
                                    if (pair.contains('/')) {
                                        // The part from '/' on is drawn smaller in the secondary color
                                        val span = SpanStyle(color = AppTheme.currentColors().secondaryText, fontSize = 14.sp, fontFamily = regularFontFamily)
                                        addStyle(span, pair.indexOf('/'), pair.lastIndex + 1)
                                    }
                                },
                                style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
                            )
                            // Unlike the case-insensitive filter, this match is case-sensitive, so
                            // "btc/usdt" will not mark "BTC/USDT".
                            if (selectedPair == pair) {
                                Icon(
                                    painter = painterResource(R.drawable.icon_wallet_select_light),
                                    contentDescription = null,
                                    tint = AppTheme.currentColors().selectedTint,
                                )
                            }
                        }
                    }
                    // This item is always the last entry in the list. It draws EmptyState only
                    // when no pair matches, including when pairs itself is empty, and otherwise
                    // renders nothing.
                    item {
                        // Uses the same predicate as the filter above, so e is null exactly when
                        // filteredPairs is empty.
                        val e = pairs.find { it.contains(searchTag.value, true) }
                        if (e == null) EmptyState(localized("common_no_data_yet"))
                    }
                }
            }
        }
    }
}
