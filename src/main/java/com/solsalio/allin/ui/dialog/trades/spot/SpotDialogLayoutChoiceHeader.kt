/*
 * Draws the header row of the spot market list with four clickable column labels. Pair and txn are
 * grouped at the start, last price and change at the end, and each group is split by a slash. Each
 * label reads its own MutableState<Int> to choose its arrow icon. Each click handler is a
 * FlashToggleAction that is given all four states plus a distinct code from 20 to 23. The header
 * only reads these values, so the arrows change only when a state change causes recomposition.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solsalio.allin.R
import com.solsalio.allin.ui.dialog.trades.flash.FlashToggleAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.click
import com.solsalio.allin.utils.ext.localized

@Composable
fun LazyItemScope.SpotDialogLayoutChoiceHeader(
    pairSortState: MutableState<Int>,
    txnSortState: MutableState<Int>,
    lastPriceSortState: MutableState<Int>,
    changeSortState: MutableState<Int>
) {
    // A Box rather than a Row lets the two groups align on their own to CenterStart and CenterEnd,
    // so the gap between them grows with the width. Background comes before padding in the chain,
    // so it also fills the 16.dp margins.
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(AppTheme.currentColors.background)
        .padding(horizontal = 16.dp)
    ) {
        //Pair / Txn
        Row(
            modifier = Modifier.align(alignment = Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //Pair
            Row(modifier = Modifier.click(action = remember {
                // remember has no keys, so this action keeps the state objects from the first
                // composition. The caller must therefore pass the same MutableState instances
                // every time. Code 20 stands for the pair column.
                FlashToggleAction(
                    pairSortState,
                    txnSortState,
                    lastPriceSortState,
                    changeSortState,
                    20
                )
            }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label comes from a localization key, so its width changes with the language
                // and the arrow sits right after it.
                Text(
                    text = "spot_market_dialog_text_pair".localized(),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 12.sp,
                    )
                )
                // The same 2f gap sits between label and arrow in all four columns, so the headers
                // stay uniform.
                WidthSpacer(width = 2f)
                // Given pairSortState.value, -1 picks ic_table_sort_down, 1 picks
                // ic_table_sort_up, and any other value, such as 0 or 2, falls back to
                // ic_table_sort. contentDescription is null, so the arrow has no spoken label of
                // its own.
                Icon(
                    painter = painterResource(
                        id = when (pairSortState.value) {
                            -1 -> R.drawable.ic_table_sort_down
                            // The same three-way mapping is repeated for all four columns, so any
                            // change to the -1/1 encoding has to be made in all four when blocks.
                            1 -> R.drawable.ic_table_sort_up
                            else -> R.drawable.ic_table_sort
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(size = 12.dp),
                    tint = Color.k
                )
            }
            //Slash
            Text(
                text = "/",
                modifier = Modifier.padding(horizontal = 2.dp),
                style = semiBoldSecondaryTextStyle().copy(
                    fontSize = 12.sp,
                )
            )
            //Txn
            Row(modifier = Modifier.click(action = remember {
                // Built like the pair handler but with code 21 for the txn column. All four
                // handlers receive the states in the same order.
                FlashToggleAction(
                    pairSortState,
                    txnSortState,
                    lastPriceSortState,
                    changeSortState,
                    21
                )
            }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label sits in the same Row as its arrow, so clicks on either one reach the
                // handler.
                Text(
                    text = "spot_market_dialog_text_txn".localized(),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 12.sp,
                    )
                )
                WidthSpacer(width = 2f)
                Icon(
                    painter = painterResource(
                        id = when (txnSortState.value) {
                            -1 -> R.drawable.ic_table_sort_down
                            1 -> R.drawable.ic_table_sort_up
                            else -> R.drawable.ic_table_sort
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(size = 12.dp),
                    tint = Color.k
                )
            }
        }
        //Last price / Change %
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.align(alignment = Alignment.CenterEnd)
        ) {
            //Last price
            Row(modifier = Modifier.click(action = remember {
                // Code 22 stands for the last price column, and the state arguments keep the same
                // order.
                FlashToggleAction(
                    pairSortState, txnSortState, lastPriceSortState, changeSortState, 22
                )
            }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "spot_market_dialog_text_last_price".localized(),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 12.sp,
                    )
                )
                WidthSpacer(width = 2f)
                Icon(
                    painter = painterResource(
                        id = when (lastPriceSortState.value) {
                            -1 -> R.drawable.ic_table_sort_down
                            1 -> R.drawable.ic_table_sort_up
                            else -> R.drawable.ic_table_sort
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(size = 12.dp),
                    tint = Color.k
                )
            }
            //Slash
            Text(
                text = "/",
                modifier = Modifier.padding(horizontal = 2.dp),
                style = semiBoldSecondaryTextStyle().copy(
                    fontSize = 12.sp,
                )
            )
            //Change %
            Row(modifier = Modifier.click(action = remember {
                // Code 23 stands for the change column and is the last of the consecutive codes 20
                // to 23.
                FlashToggleAction(
                    pairSortState, txnSortState, lastPriceSortState, changeSortState, 23
                )
            }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "spot_market_dialog_text_change".localized(),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 12.sp,
                    )
                )
                WidthSpacer(width = 2f)
                // The arrow follows changeSortState. Like the others it is 12.dp, matching the
                // 12.sp label.
                Icon(
                    painter = painterResource(
                        id = when (changeSortState.value) {
                            -1 -> R.drawable.ic_table_sort_down
                            1 -> R.drawable.ic_table_sort_up
                            else -> R.drawable.ic_table_sort
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(size = 12.dp),
                    tint = Color.k
                )
            }
        }
    }
}
