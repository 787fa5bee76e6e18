/*
 * Draws the header row of the spot market list: pair and txn labels grouped at the start edge,
 * last price and change labels at the end edge, each followed by a sort icon. Every column's sort
 * mode is a MutableState<Int> supplied by the constructor, where 1 picks the ascending icon, -1
 * the descending icon and any other value the default icon. A click advances that column through
 * 0, 1, -1 and back to 0 and writes 0 into the other three, so after any click at most one column
 * is nonzero. Writing these states makes Compose recompose the header with the new icons.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.click
import com.solsalio.allin.utils.ext.localized

/**
 * The four states are shared with whoever builds the header; this class only reads and overwrites
 * their values and never replaces the state objects.
 */
class SpotMarketHeader(
    private val pairSortState: MutableState<Int>,
    private val txnSortState: MutableState<Int>,
    private val lastPriceSortState: MutableState<Int>,
    private val changeSortState: MutableState<Int>
) {

    /**
     * Called as a lazy list item; neither scope nor index is read, so the output depends only on
     * the four sort values and the theme.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Reading every value here, during composition, subscribes this header to all four states,
        // so a click on one column also redraws the icons it resets.
        val currentPairSort = pairSortState.value
        val currentTxnSort = txnSortState.value
        val currentLastPriceSort = lastPriceSortState.value
        val currentChangeSort = changeSortState.value

        // A full-width box lets the two groups align to opposite edges with free space between
        // them, over the theme background and 16dp side padding.
        Box(
            Modifier
                .fillMaxWidth()
                .background(AppTheme.currentColors().background, RectangleShape)
                .padding(horizontal = 16.dp)
        ) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    // Cycles this column's sort order and clears the others.
                    modifier = Modifier.click(onClick = remember {
                        {
                            // Example of the cycle: 0 becomes 1, 1 becomes -1, -1 becomes 0; any
                            // other value, such as 2, falls to else and becomes 1.
                            pairSortState.value = when (pairSortState.value) {
                                1 -> -1
                                -1 -> 0
                                else -> 1
                            }
                            // Resetting the other columns after updating this one keeps a single
                            // active sort; dropping these lines would let two icons show an order
                            // at once.
                            txnSortState.value = 0
                            lastPriceSortState.value = 0
                            changeSortState.value = 0
                        }
                    }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Labels are looked up through localized by key, and all four share the 12sp
                    // semibold secondary style.
                    Text(
                        text = localized("spot_market_dialog_text_pair"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(2f)
                    // The icon uses the value read at the top of invoke; a null contentDescription
                    // leaves it out of accessibility, and Color.Unspecified draws the drawable's
                    // own colours untinted.
                    Icon(
                        painter = painterResource(
                            when (currentPairSort) {
                                -1 -> R.drawable.ic_sort_descending
                                1 -> R.drawable.ic_sort_ascending
                                else -> R.drawable.ic_sort_default
                            },
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color.Unspecified
                    )
                }
                // The slash separator sits outside both clickable rows, so tapping it changes no
                // sort state.
                Text(
                    text = "/",
                    modifier = Modifier.padding(horizontal = 2.dp),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                // remember has no keys, so the click lambda made on first composition is kept and
                // goes on writing to the states of the header instance it was first created with.
                Row(
                    modifier = Modifier.click(onClick = remember {
                        {
                            // The txn column uses the same 1, -1, 0 cycle as the pair column and
                            // clears pair, last price and change.
                            txnSortState.value = when (txnSortState.value) {
                                1 -> -1
                                -1 -> 0
                                else -> 1
                            }
                            pairSortState.value = 0
                            lastPriceSortState.value = 0
                            changeSortState.value = 0
                        }
                    }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = localized("spot_market_dialog_text_txn"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(2f)
                    Icon(
                        painter = painterResource(
                            when (currentTxnSort) {
                                -1 -> R.drawable.ic_sort_descending
                                1 -> R.drawable.ic_sort_ascending
                                else -> R.drawable.ic_sort_default
                            },
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color.Unspecified
                    )
                }
            }

            // The end group holds last price and change, aligned to the right edge of the box.
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.click(onClick = remember {
                        {
                            // Last price follows the same cycle; for example a value of -1 here
                            // becomes 0, and with the resets below all four icons then show the
                            // default.
                            lastPriceSortState.value = when (lastPriceSortState.value) {
                                1 -> -1
                                -1 -> 0
                                else -> 1
                            }
                            pairSortState.value = 0
                            txnSortState.value = 0
                            changeSortState.value = 0
                        }
                    }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = localized("spot_market_dialog_text_last_price"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(2f)
                    Icon(
                        painter = painterResource(
                            when (currentLastPriceSort) {
                                -1 -> R.drawable.ic_sort_descending
                                1 -> R.drawable.ic_sort_ascending
                                else -> R.drawable.ic_sort_default
                            },
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color.Unspecified
                    )
                }
                Text(
                    text = "/",
                    modifier = Modifier.padding(horizontal = 2.dp),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                Row(
                    modifier = Modifier.click(onClick = remember {
                        {
                            // Change cycles the same way and then clears pair, txn and last price,
                            // the same reset pattern as the other three handlers.
                            changeSortState.value = when (changeSortState.value) {
                                1 -> -1
                                -1 -> 0
                                else -> 1
                            }
                            pairSortState.value = 0
                            txnSortState.value = 0
                            lastPriceSortState.value = 0
                        }
                    }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = localized("spot_market_dialog_text_change"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(2f)
                    // Same icon choice as the other columns, driven by currentChangeSort read
                    // before the layout was built.
                    Icon(
                        painter = painterResource(
                            when (currentChangeSort) {
                                -1 -> R.drawable.ic_sort_descending
                                1 -> R.drawable.ic_sort_ascending
                                else -> R.drawable.ic_sort_default
                            },
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }
}
