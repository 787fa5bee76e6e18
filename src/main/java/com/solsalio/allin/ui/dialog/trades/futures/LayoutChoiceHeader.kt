/*
 * Draws a full-width header row for a lazy list with four tappable column labels, two grouped at
 * the start and two at the end, each followed by a small sort icon. All four labels share the four
 * MutableState<Int> sort values passed into the class. A tap runs a FlashToggleAction that gets
 * all four states plus its own number from 4 to 7. Each icon is chosen from its column's state on
 * every recomposition, so a state change shows up without further wiring.
 */
package com.solsalio.allin.ui.dialog.trades.futures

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
import com.solsalio.allin.utils.ext.click
import com.solsalio.allin.utils.ext.localizedString

/**
 * Holds the four sort states for the columns; the same MutableState objects are also passed into
 * every FlashToggleAction built below, so what those actions write is what the icons here read.
 */
class LayoutChoiceHeader(
    private val nameSortState: MutableState<Int>,
    private val txnSortState: MutableState<Int>,
    private val lastPriceSortState: MutableState<Int>,
    private val changeSortState: MutableState<Int>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Box lays its two Rows over each other; their CenterStart and CenterEnd alignments put
        // the name/txn group at the left edge and the price/change group at the right, inside 16
        // dp of horizontal padding.
        Box(
            Modifier
                .fillMaxWidth()
                .background(AppTheme.currentColors().background, RectangleShape)
                .padding(horizontal = 16.dp)
        ) {
            Row(
                Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // remember has no keys, so this action is built once on first composition and
                // reused on every recomposition. The last argument, 4, tells this action apart
                // from the other three, which get 5, 6 and 7.
                val onNameClick = remember { FlashToggleAction(nameSortState, txnSortState, lastPriceSortState, changeSortState, 4) }
                // Only this inner Row is clickable, so the label and its icon form one tap target.
                Row(
                    Modifier.click(onClick = { onNameClick.invoke() }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = localizedString("futures"), style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))
                    WidthSpacer(2.dp)
                    Icon(
                        painter = painterResource(
                            when (nameSortState.value) {
                                -1 -> R.mipmap.icon_sort_b
                                1 -> R.mipmap.icon_sort_upper
                                else -> R.mipmap.icon_sort_lower
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color.Unspecified
                    )
                }
                // The slash sits outside both clickable Rows, so tapping it runs no action.
                Text(
                    text = "/",
                    modifier = Modifier.padding(horizontal = 2.dp),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                // Same four states as the name action, but with 5 as the last argument.
                val onTxnClick = remember { FlashToggleAction(nameSortState, txnSortState, lastPriceSortState, changeSortState, 5) }
                Row(
                    Modifier.click(onClick = { onTxnClick.invoke() }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = localizedString("futures_market_dialog_text_txn"), style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))
                    WidthSpacer(2.dp)
                    Icon(
                        painter = painterResource(
                            when (txnSortState.value) {
                                -1 -> R.mipmap.icon_sort_b
                                1 -> R.mipmap.icon_sort_upper
                                else -> R.mipmap.icon_sort_lower
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color.Unspecified
                    )
                }
            }
            Row(
                Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Built once like the others, with 6 as the last argument.
                val onLastPriceClick = remember { FlashToggleAction(nameSortState, txnSortState, lastPriceSortState, changeSortState, 6) }
                Row(
                    Modifier.click(onClick = { onLastPriceClick.invoke() }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = localizedString("futures_market_dialog_text_last_price"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(2.dp)
                    Icon(
                        painter = painterResource(
                            when (lastPriceSortState.value) {
                                -1 -> R.mipmap.icon_sort_b
                                1 -> R.mipmap.icon_sort_upper
                                else -> R.mipmap.icon_sort_lower
                            }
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
                // Last of the four actions, with 7; all four hold references to the same four
                // states.
                val onChangeClick = remember { FlashToggleAction(nameSortState, txnSortState, lastPriceSortState, changeSortState, 7) }
                Row(
                    Modifier.click(onClick = { onChangeClick.invoke() }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = localizedString("futures_market_dialog_text_change"), style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))
                    WidthSpacer(2.dp)
                    Icon(
                        painter = painterResource(
                            when (changeSortState.value) {
                                -1 -> R.mipmap.icon_sort_b
                                1 -> R.mipmap.icon_sort_upper
                                else -> R.mipmap.icon_sort_lower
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
