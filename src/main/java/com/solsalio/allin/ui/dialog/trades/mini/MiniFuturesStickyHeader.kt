/*
 * Draws the header row above the mini futures market list: a full-width box on the primary
 * background holding two title groups. The group at the start is market / txn, and the group at
 * the end is last price / change. Each of the four titles has a small icon beside it, and the
 * icon's image depends on whether its column's MutableState<Int> holds -1, 1 or any other value.
 * Clicking a title passes all four states and a number of its own to a FlashToggleAction. Because
 * the icons read those same states, any change to them redraws the header.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.background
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

import com.solsalio.allin.ui.dialog.trades.flash.FlashToggleAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.debounceClickable
import com.solsalio.allin.utils.ext.localized

/**
 * Sticky header of the mini futures market list with the clickable column titles.
 */
class MiniFuturesStickyHeader(
    private val marketState: MutableState<Int>,
    private val txnState: MutableState<Int>,
    private val lastPriceState: MutableState<Int>,
    private val changeState: MutableState<Int>
) {
    /**
     * The four states come from the constructor and are shared with every FlashToggleAction built
     * here, so the header keeps no state of its own beyond the remembered actions.
     */
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // The opaque background paints over whatever lies behind the header, and the 16dp padding
        // insets both groups from the edges.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .background(AppTheme.currentColors().backgroundPrimary)
                .padding(horizontal = 16.dp),
        ) {
            // Start-aligned group: the market and txn titles with a slash between them.
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .debounceClickable(
                            // the last argument selects the column the action applies to
                            onClick = remember {
                                // Remember without keys builds the action once and keeps it across
                                // recompositions. If the caller later passed different
                                // MutableState objects, this action would still hold the first
                                // ones.
                                FlashToggleAction(marketState, txnState, lastPriceState, changeState, 12)
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "mini_futures_market_dialog_text_market".localized(),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(width = 2.dp)
                    // Reading marketState.value here subscribes this composable, so any change to
                    // that state redraws the icon. -1, 1 and every other value each map to their
                    // own drawable resource.
                    Icon(
                        modifier = Modifier
                            .size(12.dp),
                        painter = painterResource(
                            when (marketState.value) {
                                -1 -> {
                                    2131231187
                                }

                                1 -> {
                                    2131231185
                                }

                                else -> {
                                    2131231186
                                }
                            }
                        ),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
                // A plain separator with no click handling, so a tap on it triggers neither
                // neighbour.
                Text(
                    text = "/",
                    modifier = Modifier
                        .padding(horizontal = 2.dp),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 12.sp,
                    )
                )
                // Same pattern as the market title, with 13 passed and txnState driving the icon.
                Row(
                    modifier = Modifier
                        .debounceClickable(
                            onClick = remember {
                                FlashToggleAction(marketState, txnState, lastPriceState, changeState, 13)
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "mini_futures_market_dialog_text_txn".localized(),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(width = 2.dp)
                    // Uses the same -1 / 1 / other mapping as the market icon. Changing which
                    // drawable stands for a value means editing all four when blocks alike.
                    Icon(
                        modifier = Modifier
                            .size(12.dp),
                        painter = painterResource(
                            when (txnState.value) {
                                -1 -> {
                                    2131231187
                                }

                                1 -> {
                                    2131231185
                                }

                                else -> {
                                    2131231186
                                }
                            }
                        ),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
            }
            // Box stacks its children, so the end group shares the same row as the start group and
            // is kept apart only by its alignment.
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .debounceClickable(
                            onClick = remember {
                                // 14 is passed here, so each of the four titles hands the action a
                                // different number along with the same four states.
                                FlashToggleAction(marketState, txnState, lastPriceState, changeState, 14)
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "mini_futures_market_dialog_text_last_price".localized(),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(width = 2.dp)
                    // The icon follows lastPriceState with the shared three-way mapping.
                    Icon(
                        modifier = Modifier
                            .size(12.dp),
                        painter = painterResource(
                            when (lastPriceState.value) {
                                -1 -> {
                                    2131231187
                                }

                                1 -> {
                                    2131231185
                                }

                                else -> {
                                    2131231186
                                }
                            }
                        ),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
                // Same separator as in the start group, between the last price and change titles.
                Text(
                    text = "/",
                    modifier = Modifier
                        .padding(horizontal = 2.dp),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 12.sp,
                    )
                )
                Row(
                    modifier = Modifier
                        .debounceClickable(
                            onClick = remember {
                                // 15 is passed for the change title, the last of the four numbers
                                // used in this header.
                                FlashToggleAction(marketState, txnState, lastPriceState, changeState, 15)
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "mini_futures_market_dialog_text_change".localized(),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    WidthSpacer(width = 2.dp)
                    // The icon follows changeState. As with the other three, any value other than
                    // -1 or 1, including 0, shows the default drawable.
                    Icon(
                        modifier = Modifier
                            .size(12.dp),
                        painter = painterResource(
                            when (changeState.value) {
                                -1 -> {
                                    2131231187
                                }

                                1 -> {
                                    2131231185
                                }

                                else -> {
                                    2131231186
                                }
                            }
                        ),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
            }
        }
    }
}
