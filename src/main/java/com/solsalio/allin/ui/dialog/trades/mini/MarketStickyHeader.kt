/*
 * Draws the column header of the market list, with Market / Txn on the left and Last Price /
 * Change on the right, each label followed by a small sort icon. Each label group can be tapped
 * and adds one to its own counter state. The header does not sort anything and never resets the
 * counters: it only writes them and reads them back to pick its icons. A counter of -1 shows a
 * down arrow, 1 shows an up arrow, and any other value shows the neutral unfold icon. All four
 * groups use the same 12sp text style and a white 12dp icon.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.click
import com.solsalio.allin.utils.ext.localizedString

/**
 * Each parameter is a sort counter owned by the caller. Because they are MutableState, an
 * increment made here recomposes anything that reads the same state, including this header's
 * icons.
 */
@Composable
internal fun MarketStickyHeader(
    marketSortState: MutableState<Int>,
    txnSortState: MutableState<Int>,
    lastPriceSortState: MutableState<Int>,
    changeSortState: MutableState<Int>
) {
    // Fills the full width with the theme background, so the header is opaque, and adds 16dp of
    // side padding. The two rows inside are aligned to opposite ends.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.currentColors().background)
            .padding(horizontal = 16.dp)
    ) {
        // The left group holds the market and txn labels, separated by a slash.
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping anywhere on this group adds one to the market counter, with no upper bound.
            // Starting from 0, taps give 1, 2, 3, so only the first tap shows the up arrow.
            Row(
                modifier = Modifier
                    .click { marketSortState.value++ },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = localizedString("mini_futures_market_dialog_text_market"),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 12.sp,
                    )
                )
                WidthSpacer(2f)
                // The drawable follows the counter: -1 gives the down arrow and 1 the up arrow,
                // while 0, 2 or any other value falls back to the unfold icon.
                Icon(
                    painter = painterResource(
                        id = when (marketSortState.value) {
                            -1 -> R.drawable.ic_arrow_down
                            1 -> R.drawable.ic_arrow_up
                            else -> R.drawable.ic_unfold_more
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.White
                )
            }
            // A plain separator with no click handler, so tapping it changes no counter.
            Text(
                text = "/", modifier = Modifier
                    .padding(horizontal = 2.dp),
                style = semiBoldSecondaryTextStyle().copy(
                    fontSize = 12.sp,
                )
            )
            // The same tap-to-increment behaviour as the market group, applied to the txn counter.
            Row(
                modifier = Modifier
                    .click { txnSortState.value++ },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = localizedString("mini_futures_market_dialog_text_txn"),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 12.sp,
                    )
                )
                WidthSpacer(2f)
                // The same counter-to-icon mapping as the market icon, read from the txn counter.
                Icon(
                    painter = painterResource(
                        id = when (txnSortState.value) {
                            -1 -> R.drawable.ic_arrow_down
                            1 -> R.drawable.ic_arrow_up
                            else -> R.drawable.ic_unfold_more
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.White
                )
            }
        }
        // The right group, pinned to the end of the box, holds the last price and change labels.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tap raises the last-price counter by one.
            Row(
                modifier = Modifier
                    .click { lastPriceSortState.value++ },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = localizedString("mini_futures_market_dialog_text_last_price"),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 12.sp,
                    )
                )
                WidthSpacer(2f)
                Icon(
                    painter = painterResource(
                        id = when (lastPriceSortState.value) {
                            -1 -> R.drawable.ic_arrow_down
                            1 -> R.drawable.ic_arrow_up
                            else -> R.drawable.ic_unfold_more
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.White
                )
            }
            Text(
                text = "/", modifier = Modifier
                    .padding(horizontal = 2.dp), style = semiBoldSecondaryTextStyle().copy(
                    fontSize = 12.sp,
                )
            )
            // Each tap raises the change counter. The four counters are independent, so tapping
            // one never clears another's arrow.
            Row(
                modifier = Modifier
                    .click { changeSortState.value++ },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = localizedString("mini_futures_market_dialog_text_change"),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 12.sp,
                    )
                )
                WidthSpacer(2f)
                // The same -1 / 1 / other mapping, read from the change counter.
                Icon(
                    painter = painterResource(
                        id = when (changeSortState.value) {
                            -1 -> R.drawable.ic_arrow_down
                            1 -> R.drawable.ic_arrow_up
                            else -> R.drawable.ic_unfold_more
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.White
                )
            }
        }
    }
}
