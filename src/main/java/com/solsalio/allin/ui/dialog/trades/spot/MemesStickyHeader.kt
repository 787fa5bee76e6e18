/*
 * Draws a full-width header of four sortable column labels for a ticker list: pair and transaction
 * count at the start, last price and change at the end. Each label shows an arrow icon chosen from
 * its own MutableState<Int>. Tapping a label runs an action that receives all four states, so one
 * tap can affect any column's state. The icons read those states during composition, so any write
 * to them recomposes the header with new icons.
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
import com.solsalio.allin.ui.dialog.trades.flash.FlashToggleAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localize
import com.solsalio.allin.utils.ext.sortableClick

/**
 * Each state holds a flag that is read here as -1, 0 or 1, and any other value draws the same icon
 * as 0. The click actions are remembered without keys, so they keep the state objects seen on
 * first composition and never pick up replacements.
 */
internal class MemesStickyHeader(
    val pairSortState: MutableState<Int>,
    val txnSortState: MutableState<Int>,
    val priceSortState: MutableState<Int>,
    val changeSortState: MutableState<Int>,
) {
    /**
     * The operator form lets callers invoke the header like a function, with the same parameter
     * shape as TickerListItem.invoke.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Background comes before padding, so the fill spans the whole width including the 16dp
        // side insets; reversing the order would leave those insets unpainted.
        Box(
            Modifier.fillMaxWidth()
                .background(AppTheme.currentColors().background, RectangleShape)
                .padding(horizontal = 16.dp)
        ) {
            // Box stacks its children, so the start group and the end group are placed
            // independently and can overlap on a narrow width instead of wrapping.
            Row(
                Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The click modifier sits on this inner Row, so tapping either the label or its
                // icon triggers the pair action.
                Row(
                    modifier = Modifier.sortableClick(
                        onClick = remember {
                            // This action is created once for this call site because remember has
                            // no keys; 28 is the only argument that differs from the txn action
                            // below.
                            FlashToggleAction(
                                pairSortState,
                                txnSortState,
                                priceSortState,
                                changeSortState,
                                28
                            )
                        }
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = localize("spot_market_dialog_text_pair"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(2f)
                    // The mapping is -1 to the down arrow, 1 to the up arrow, and 0 or anything
                    // else to ic_flash_connector, so a value of 2 draws the same as 0. With a null
                    // content description, the icon gives screen readers no label of its own.
                    Icon(
                        painter = painterResource(
                            when (pairSortState.value) {
                                -1 -> R.drawable.ic_down_arrow
                                0 -> R.drawable.ic_flash_connector
                                1 -> R.drawable.ic_up
                                else -> R.drawable.ic_flash_connector
                            }
                        ),
                        null,
                        Modifier.size(12.dp),
                        tint = Color.k
                    )
                }
                // This is a plain separator with no click handling; only the Rows on either side
                // react to taps.
                Text(text = "/", Modifier.padding(horizontal = 2.dp), style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))
                Row(
                    modifier = Modifier.sortableClick(
                        onClick = remember {
                            // It is built the same way as the pair action but with 29, so the txn
                            // label gets its own remembered instance.
                            FlashToggleAction(
                                pairSortState,
                                txnSortState,
                                priceSortState,
                                changeSortState,
                                29
                            )
                        }
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = localize("spot_market_dialog_text_txn"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(2f)
                    // It uses the same icon mapping as pair, but driven only by txnSortState.
                    Icon(
                        painter = painterResource(
                            when (txnSortState.value) {
                                -1 -> R.drawable.ic_down_arrow
                                0 -> R.drawable.ic_flash_connector
                                1 -> R.drawable.ic_up
                                else -> R.drawable.ic_flash_connector
                            }
                        ),
                        null,
                        Modifier.size(12.dp),
                        tint = Color.k
                    )
                }
            }
            // The right-hand group builds SortCycleAction instead of FlashToggleAction, passing 0
            // for last price and 1 for change.
            Row(
                Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.sortableClick(
                        onClick = remember {
                            // This action is also remembered without keys, so it keeps the four
                            // state references from first composition.
                            SortCycleAction(
                                pairSortState,
                                txnSortState,
                                priceSortState,
                                changeSortState,
                                0
                            )
                        }
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = localize("spot_market_dialog_text_last_price"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(2f)
                    // Reading priceSortState.value here means a write to that state recomposes and
                    // swaps this icon.
                    Icon(
                        painter = painterResource(
                            when (priceSortState.value) {
                                -1 -> R.drawable.ic_down_arrow
                                0 -> R.drawable.ic_flash_connector
                                1 -> R.drawable.ic_up
                                else -> R.drawable.ic_flash_connector
                            }
                        ),
                        null,
                        Modifier.size(12.dp),
                        tint = Color.k
                    )
                }
                Text(text = "/", Modifier.padding(horizontal = 2.dp), style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))
                Row(
                    modifier = Modifier.sortableClick(
                        onClick = remember {
                            // It takes the same four states as the price action, with 1 instead of
                            // 0.
                            SortCycleAction(
                                pairSortState,
                                txnSortState,
                                priceSortState,
                                changeSortState,
                                1
                            )
                        }
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = localize("spot_market_dialog_text_change"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(2f)
                    // It uses the same -1/0/1 icon mapping, driven by changeSortState.
                    Icon(
                        painter = painterResource(
                            when (changeSortState.value) {
                                -1 -> R.drawable.ic_down_arrow
                                0 -> R.drawable.ic_flash_connector
                                1 -> R.drawable.ic_up
                                else -> R.drawable.ic_flash_connector
                            }
                        ),
                        null,
                        Modifier.size(12.dp),
                        tint = Color.k
                    )
                }
            }
        }
    }
}
