/*
 * Builds an editor for the user's spot and futures favorites, shown as two tabs, where each list
 * can be reordered, partly selected, or trimmed. The page copies both lists out of MarketHelper's
 * view state once and keeps them in two MutableState holders, with a separate SnapshotStateList of
 * selected symbols for each tab. LayoutSpot and LayoutFutures receive those holders and change
 * them directly when a row is dragged, tapped or moved to the top. The page's bottom bar reads the
 * same holders to select all symbols or delete the selected ones. The done action receives both
 * edited lists and the nav controller.
 */
package com.solsalio.allin.ui.page.market.edit

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferNavigationAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.extraSmall
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularFontFamily
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldOnSurfaceTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.TextAction
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.throttledClickable
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/**
 * Owns all editing state for the page: two ordered symbol lists and two selection lists, each
 * created once under remember. Child layouts and the bottom bar only ever write to these holders,
 * so any change shows up in both places on the next recomposition.
 */
@Composable
fun EditFavoritePage(navController: NavHostController = LocalNavController.current) {
    // The collected state is read only inside the remember blocks below, so it matters only for
    // the first composition. Later emissions from viewStateFlow do not overwrite edits already
    // made on this page.
    val edit = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    // toList() gives the page its own list, so reordering and deleting here leave spotChoice
    // untouched until the done action runs.
    val spot = remember {
        mutableStateOf(edit.value.spotChoice.toList())
    }
    val futures = remember {
        mutableStateOf(edit.value.futuresChoice.toList())
    }
    // The selections are remembered here rather than in the tab layouts, so a selection survives
    // switching tabs and paging back. They may hold symbols in any order and are matched with
    // contains, never by position.
    val spotFavorite = remember {
        mutableStateListOf<String>()
    }
    val futuresFavorite = remember {
        mutableStateListOf<String>()
    }
    // The order of these tabs must match the page index checks below: index 0 is spot in both the
    // pager content and the bottom bar, and every other index is futures.
    val tabs = listOf(
        "spot".localized(),
        "futures".localized()
    )
    // pageCount is a lambda reading tabs.size, so a third tab would render LayoutFutures too,
    // because of the else branches.
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { tabs.size }
    )

    AppScaffold(
        title = "edit_favorite_text_title".localized(),
        actions = {
            TextAction(
                text = "common_done".localized(),
                style = mediumPrimaryTextStyle.copy(fontSize = 14.sp),
                // The edited lists become the spot and futures choices, then the page closes.
                onClick = AssetsTransferNavigationAction(spot, futures, navController, 1)
            )
        }
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) lets the pager take all height left after the fixed 82dp bottom bar, so
            // the bar stays pinned under a long list.
            Column(Modifier.fillMaxWidth().weight(1f)) {
                TabPager(
                    tabs = tabs,
                    pagerState = pagerState,
                    fontSize = 16.sp
                ) {
                    when (it) {
                        0 -> LayoutSpot(
                            selectedState = spot, selectedStateList = spotFavorite
                        )

                        else -> LayoutFutures(
                            selectedState = futures, selectedStateList = futuresFavorite
                        )
                    }
                }
            }
            // The bottom bar acts only on the tab that pagerState reports as current, and the two
            // branches below are mirror images for spot and futures.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .height(82.dp)
                    .background(AppTheme.currentColors().background)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (pagerState.currentPage == 0) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The icon shows the checked look when every symbol in the list is
                        // selected. containsAll on an empty list is true, so an empty spot list
                        // also shows the checked icon and the primary tint.
                        Icon(
                            painter = painterResource(
                                id = when (spotFavorite.containsAll(spot.value)) {
                                    true -> 2131231139
                                    else -> 2131231074
                                }
                            ),
                            contentDescription = null,
                            tint = when (spotFavorite.containsAll(spot.value)) {
                                true -> AppTheme.currentColors().primary
                                else -> AppTheme.currentColors().disabled
                            },
                            modifier = Modifier.size(20.dp).throttledClickable {
                                // Toggle between selecting every symbol and none
                                if (spotFavorite.containsAll(spot.value)) {
                                    spotFavorite.clear()
                                } else {
                                    // The clear before addAll matters because a SnapshotStateList
                                    // allows duplicates. With spot [A, B] and selection [A],
                                    // skipping it would give [A, A, B], and the delete label would
                                    // read 3 instead of 2.
                                    spotFavorite.clear()
                                    spotFavorite.addAll(spot.value)
                                }
                            }
                        )
                        WidthSpacer(10.dp)
                        Text(
                            text = "edit_favorite_text_select_all".localized(),
                            style = semiBoldPrimaryTextStyle.copy(fontSize = 14.sp)
                        )
                    }
                    WeightedRowSpacer()
                    // The delete action appears only when something is selected, and its label is
                    // formatted with the selection size, for example 2 after selecting A and B.
                    if (spotFavorite.isNotEmpty()) {
                        Text(
                            text = "edit_favorite_text_delete".localizedFormat(spotFavorite.size),
                            modifier = Modifier.throttledClickable {
                                // Drop the selected symbols from the favorites
                                spot.value = spot.value.filterNot { spotFavorite.contains(it) }
                                // Clearing after the filter keeps removed symbols out of the
                                // selection. Otherwise the count would still include them, and
                                // select-all would never match again, because containsAll would
                                // look for symbols no longer in the list. Example: spot [A, B, C]
                                // with selection [B] becomes [A, C] with an empty selection.
                                spotFavorite.clear()
                            },
                            style = semiBoldOnSurfaceTextStyle.copy(fontSize = 14.sp)
                        )
                    }
                } else {
                    // Same select-all and delete logic as the spot branch, but on futures and
                    // futuresFavorite.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(
                                id = when (futuresFavorite.containsAll(futures.value)) {
                                    true -> 2131231139
                                    else -> 2131231074
                                }
                            ),
                            contentDescription = null,
                            tint = when (futuresFavorite.containsAll(futures.value)) {
                                true -> AppTheme.currentColors().primary
                                else -> AppTheme.currentColors().disabled
                            },
                            modifier = Modifier.size(20.dp).throttledClickable {
                                // Toggle between selecting every symbol and none
                                if (futuresFavorite.containsAll(futures.value)) {
                                    futuresFavorite.clear()
                                } else {
                                    // Cleared first for the same duplicate-count reason as in the
                                    // spot branch.
                                    futuresFavorite.clear()
                                    futuresFavorite.addAll(futures.value)
                                }
                            }
                        )
                        WidthSpacer(10.dp)
                        Text(
                            text = "edit_favorite_text_select_all".localized(),
                            style = semiBoldPrimaryTextStyle.copy(fontSize = 14.sp)
                        )
                    }
                    WeightedRowSpacer()
                    if (futuresFavorite.isNotEmpty()) {
                        Text(
                            text = "edit_favorite_text_delete".localizedFormat(futuresFavorite.size),
                            modifier = Modifier.throttledClickable {
                                // Drop the selected symbols from the favorites
                                futures.value = futures.value.filterNot { futuresFavorite.contains(it) }
                                // Emptied after filtering for the same reason as in the spot
                                // branch.
                                futuresFavorite.clear()
                            },
                            style = semiBoldOnSurfaceTextStyle.copy(fontSize = 14.sp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lists the futures favorites as reorderable rows, each with a selection checkbox, a perpetual tag
 * and a move-to-top button. It writes only to the two holders passed in, which belong to
 * EditFavoritePage, and shows an empty state when the list has no symbols.
 */
@Composable
fun LayoutFutures(
    selectedState: MutableState<List<String>>,
    selectedStateList: SnapshotStateList<String>,
) {
    val list = selectedState
    // onMove swaps in a new list rather than mutating the old one, so the state change triggers
    // recomposition. The item is removed before being inserted, so with [A, B, C], moving from 0
    // to 2 gives [B, C, A].
    val reorderableLazyListState = rememberReorderableLazyListState(onMove = { from, to ->
        list.value = list.value.toMutableList().apply {
            add(to.index, removeAt(from.index))
        }
    })
    // The empty check reads the same holder as list, so deleting every symbol from the bottom bar
    // switches this tab to EmptyState.
    if (selectedState.value.isNotEmpty()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.currentColors().surface)
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "edit_favorite_text_pair".localized(),
                    style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp)
                )
                WeightedRowSpacer()
                Text(
                    text = "edit_favorite_text_top".localized(),
                    style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp)
                )
                WidthSpacer(22.dp)
                Text(
                    text = "edit_favorite_text_drag".localized(),
                    style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp)
                )
            }
            // The reorder modifiers sit on the whole LazyColumn, and the reorder state's own
            // listState is passed in, which lets the library map pointer offsets to visible items.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .reorderable(reorderableLazyListState)
                    .detectReorder(reorderableLazyListState),
                state = reorderableLazyListState.listState
            ) {
                // Each symbol is its own item key, both for LazyColumn and for ReorderableItem, so
                // a symbol may appear only once in the list.
                items(list.value, key = { it }) { symbol ->
                    ReorderableItem(
                        reorderableState = reorderableLazyListState,
                        key = symbol
                    ) { isDragging ->
                        val elevation = animateDpAsState(
                            targetValue = if (isDragging) 16.dp else 0.dp,
                            label = ""
                        )
                        // shadow comes before background, so the row surface covers the shadow it
                        // casts. The elevation animates to 16dp while the row is dragged and back
                        // to 0dp on release.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .shadow(elevation.value)
                                .background(AppTheme.currentColors().surface)
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The checkbox state comes from membership in selectedStateList, not
                            // from the row position, so dragging a row keeps its selection.
                            Icon(
                                painter = painterResource(
                                    id = when (selectedStateList.contains(symbol)) {
                                        true -> 2131231139
                                        else -> 2131231074
                                    }
                                ),
                                contentDescription = null,
                                tint = when (selectedStateList.contains(symbol)) {
                                    true -> AppTheme.currentColors().primary
                                    else -> AppTheme.currentColors().disabled
                                },
                                modifier = Modifier.size(20.dp).throttledClickable {
                                    // Tapping toggles membership: a selected symbol is removed and
                                    // any other symbol is appended. The bottom bar's containsAll
                                    // and size checks then update.
                                    when (selectedStateList.contains(symbol)) {
                                        true -> selectedStateList.remove(symbol)
                                        else -> selectedStateList.add(symbol)
                                    }
                                }
                            )
                            WidthSpacer(10.dp)
                            Text(
                                text = symbol,
                                style = regularPrimaryTextStyle.copy(fontSize = 14.sp)
                            )
                            WidthSpacer(4.dp)
                            // Every futures row gets the same localized tag beside its symbol,
                            // whatever the symbol is.
                            Text(
                                text = "common_perp".localized(),
                                modifier = Modifier.background(
                                    color = AppTheme.currentColors().tagBackground,
                                    shape = extraSmall
                                ).padding(horizontal = 4.dp),
                                style = mediumPrimaryTextStyle.copy(fontSize = 10.sp)
                            )
                            WeightedRowSpacer()
                            // Move-to-top builds a new list, for the same recomposition reason as
                            // onMove. Selection is not affected.
                            Icon(
                                painter = painterResource(id = 2131231134),
                                contentDescription = null,
                                tint = AppTheme.currentColors().accent,
                                modifier = Modifier.throttledClickable {
                                    // Move this symbol to the top of the list
                                    val symbols = list.value.toMutableList()
                                    // remove drops the first match, which is the only match under
                                    // the unique-key rule, and add(0) puts the symbol first.
                                    // Tapping C in [A, B, C] gives [C, A, B].
                                    symbols.remove(symbol)
                                    symbols.add(0, symbol)
                                    list.value = symbols
                                }
                            )
                            WidthSpacer(30.dp)
                            // This trailing icon has no click handler of its own. Dragging is
                            // handled by the modifiers on the enclosing LazyColumn.
                            Icon(
                                painter = painterResource(id = 2131231133),
                                contentDescription = null,
                                tint = AppTheme.currentColors().accent
                            )
                        }
                    }
                }
            }
        }
    } else {
        // Shown whenever the futures list is empty, including right after all of its symbols are
        // deleted.
        EmptyState(
            text = "common_no_data_yet".localized()
        )
    }
}

/**
 * Spot counterpart of LayoutFutures with the same reorder, selection and move-to-top behavior.
 * Each symbol is shown with its dash turned into a slash, and the part from the slash on is styled
 * separately instead of getting a perpetual tag.
 */
@Composable
fun LayoutSpot(
    selectedState: MutableState<List<String>>,
    selectedStateList: SnapshotStateList<String>,
) {
    val list = selectedState
    // Same copy-then-move logic as in LayoutFutures. With [A, B, C], moving from 2 to 0 removes C
    // and inserts it first, giving [C, A, B].
    val reorderableLazyListState = rememberReorderableLazyListState(onMove = { from, to ->
        list.value = list.value.toMutableList().apply {
            add(to.index, removeAt(from.index))
        }
    })
    // An empty spot list shows EmptyState, which also happens once the bar's delete removes every
    // spot symbol.
    if (list.value.isNotEmpty()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.currentColors().surface)
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "edit_favorite_text_pair".localized(),
                    style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp)
                )
                WeightedRowSpacer()
                Text(
                    text = "edit_favorite_text_top".localized(),
                    style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp)
                )
                WidthSpacer(22.dp)
                Text(
                    text = "edit_favorite_text_drag".localized(),
                    style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp)
                )
            }
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .reorderable(reorderableLazyListState)
                    .detectReorder(reorderableLazyListState),
                state = reorderableLazyListState.listState
            ) {
                // Symbols double as item keys here too, so each may appear only once in the spot
                // list.
                items(list.value, key = { it }) { symbol ->
                    ReorderableItem(
                        reorderableState = reorderableLazyListState,
                        key = symbol
                    ) { isDragging ->
                        val elevation = animateDpAsState(
                            targetValue = when (isDragging) {
                                true -> 16.dp
                                else -> 0.dp
                            },
                            label = ""
                        )
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .shadow(elevation.value)
                                .background(AppTheme.currentColors().surface)
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only the displayed text changes. The raw symbol is still used as the
                            // key and for selection, so "BTC-USDT" shows as "BTC/USDT" while
                            // "BTC-USDT" stays in the list.
                            val replace = symbol.replace("-", "/")
                            Icon(
                                painter = painterResource(
                                    id = when (selectedStateList.contains(symbol)) {
                                        true -> 2131231139
                                        else -> 2131231074
                                    }
                                ),
                                contentDescription = null,
                                tint = when (selectedStateList.contains(symbol)) {
                                    true -> AppTheme.currentColors().primary
                                    else -> AppTheme.currentColors().disabled
                                },
                                modifier = Modifier.size(20.dp).throttledClickable {
                                    when (selectedStateList.contains(symbol)) {
                                        true -> selectedStateList.remove(symbol)
                                        else -> selectedStateList.add(symbol)
                                    }
                                }
                            )
                            WidthSpacer(10.dp)
                            // The span runs from the first slash to the end of the text. For
                            // "BTC/USDT", indexOf gives 3 and the length is 8, so "/USDT", slash
                            // included, is drawn at 12sp in the accent color while "BTC" keeps the
                            // 14sp row style.
                            Text(
                                text = buildAnnotatedString {
                                    append(replace)
                                    // Quote currency part after the slash in a smaller, accented style
                                    addStyle(
                                        style = SpanStyle(
                                            color = AppTheme.currentColors().accent,
                                            fontSize = 12.sp,
                                            fontFamily = regularFontFamily
                                        ),
                                        start = replace.indexOf('/'),
                                        end = replace.length
                                    )
                                },
                                style = regularPrimaryTextStyle.copy(fontSize = 14.sp)
                            )
                            WeightedRowSpacer()
                            Icon(
                                painter = painterResource(
                                    id = 2131231134
                                ),
                                contentDescription = null,
                                tint = AppTheme.currentColors().accent,
                                modifier = Modifier.throttledClickable {
                                    // Move this symbol to the top of the list
                                    val symbols = list.value.toMutableList()
                                    // Same move-to-top steps as in LayoutFutures: drop the one
                                    // matching symbol, put it at index 0, and publish a new list.
                                    symbols.remove(symbol)
                                    symbols.add(0, symbol)
                                    list.value = symbols
                                }
                            )
                            WidthSpacer(30.dp)
                            // This icon is decoration only. Reordering is detected by the
                            // LazyColumn modifiers.
                            Icon(
                                painter = painterResource(id = 2131231133),
                                contentDescription = null,
                                tint = AppTheme.currentColors().accent
                            )
                        }
                    }
                }
            }
        }
    } else {
        // Shown whenever the spot list is empty.
        EmptyState(
            text = "common_no_data_yet".localized()
        )
    }
}
