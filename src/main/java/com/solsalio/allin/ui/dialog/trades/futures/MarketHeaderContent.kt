/*
 * Draws the sort header row for the futures market list: pair and txn labels on the left, last
 * price and change on the right, each label followed by a 12dp icon chosen from its sort state.
 * The four MutableState<Int> values are shared with whoever builds this header, and each is read
 * while composing, so a change to any of them recomposes the header and swaps the icons. Each
 * clickable group gets a remembered FlashToggleAction that receives all four states and a distinct
 * number, so one action class serves every column.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solsalio.allin.ui.dialog.trades.flash.FlashToggleAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.clickableModifier
import com.solsalio.allin.utils.ext.translate

/**
 * Holds the four sort states that it reads for the icons and hands to every click action; the
 * fields are never reassigned here.
 */
private class MarketHeaderContent(
    private val pairSortState: MutableState<Int>,
    private val txnSortState: MutableState<Int>,
    private val lastSortState: MutableState<Int>,
    private val changeSortState: MutableState<Int>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        // When the changed flags mark no input as changed and the composer is skipping, the whole
        // header group is skipped and the previous output is kept.
        if ((p4 and 129) == 128 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            // The Box lets the two Rows align independently, one to the start and one to the end,
            // across the full padded width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.currentColors.backgroundColor)
                    .padding(horizontal = 16.dp)
            ) {
                // Left group: the pair and txn headers separated by a slash, centred vertically.
                Row(
                    modifier = Modifier.align(Alignment.CenterStart),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier.clickableModifier(
                            onClick = remember {
                                // remember has no keys, so this action is created once on first
                                // composition and keeps the state objects passed then; if new
                                // MutableState instances are supplied later, the action still
                                // holds the old ones.
                                FlashToggleAction(
                                    pairSortState,
                                    txnSortState,
                                    lastSortState,
                                    changeSortState,
                                    8
                                )
                            }
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each header cell follows the same pattern: a translated label at 12sp, a
                        // 2dp gap, then the sort icon.
                        Text(
                            text = "futures_market_dialog_text_pair".translate(),
                            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                        )
                        WidthSpacer(2.dp)
                        // Sort state: -1, 1 or unsorted, each with its own icon
                        Icon(
                            painter = painterResource(
                                id = when (pairSortState.value) {
                                    -1 -> 2131231187
                                    // Any value other than -1 or 1, such as 0 or 2, falls through
                                    // to the else icon.
                                    1 -> 2131231185
                                    else -> 2131231186
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = Color.Unspecified
                        )
                    }
                    // The slash is plain text outside the clickable rows, so taps on it reach
                    // neither sort action.
                    Text(
                        text = "/",
                        modifier = Modifier.padding(horizontal = 2.dp),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    Row(
                        modifier = Modifier.clickableModifier(
                            onClick = remember {
                                // Same construction as the pair action, differing only in the
                                // trailing number 9, so these two headers share state but reach
                                // the action with different numbers.
                                FlashToggleAction(
                                    pairSortState,
                                    txnSortState,
                                    lastSortState,
                                    changeSortState,
                                    9
                                )
                            }
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "futures_market_dialog_text_txn".translate(),
                            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                        )
                        WidthSpacer(2.dp)
                        // The icon choice depends on txnSortState only; the other three states do
                        // not affect it.
                        Icon(
                            painter = painterResource(
                                id = when (txnSortState.value) {
                                    -1 -> 2131231187
                                    1 -> 2131231185
                                    else -> 2131231186
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = Color.Unspecified
                        )
                    }
                }
                // Right group: the last price and change headers, anchored to the end edge of the
                // Box.
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier.clickableModifier(
                            onClick = remember {
                                // Uses 10; across the four headers the numbers run 8, 9, 10, 11,
                                // one each, and this number is the only argument that differs
                                // between them.
                                FlashToggleAction(
                                    pairSortState,
                                    txnSortState,
                                    lastSortState,
                                    changeSortState,
                                    10
                                )
                            }
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "futures_market_dialog_text_last_price".translate(),
                            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                        )
                        WidthSpacer(2.dp)
                        // Color.Unspecified leaves the drawable in its own colours, as for the
                        // other three icons.
                        Icon(
                            painter = painterResource(
                                id = when (lastSortState.value) {
                                    -1 -> 2131231187
                                    1 -> 2131231185
                                    else -> 2131231186
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = Color.Unspecified

                        )
                    }
                    // Second slash, between last price and change, with the same 2dp horizontal
                    // padding as the first.
                    Text(
                        text = "/",
                        modifier = Modifier.padding(horizontal = 2.dp),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    Row(
                        modifier = Modifier.clickableModifier(
                            onClick = remember {
                                // Uses 11 for the change header; all four actions receive the same
                                // four states in the same order.
                                FlashToggleAction(
                                    pairSortState,
                                    txnSortState,
                                    lastSortState,
                                    changeSortState,
                                    11
                                )
                            }
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "futures_market_dialog_text_change".translate(),
                            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                        )
                        WidthSpacer(2.dp)
                        // Same three-way icon choice as the others, driven by changeSortState.
                        Icon(
                            painter = painterResource(
                                id = when (changeSortState.value) {
                                    -1 -> 2131231187
                                    1 -> 2131231185
                                    else -> 2131231186
                                }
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

}
