/*
 * Draws the header row above the position list, with a hide-other-contracts toggle, a close-all
 * button, and a divider. The toggle sends ChangeHideOtherContracts to FuturesViewModel, and the
 * checkbox image follows the isHideOtherContracts flag read from the ViewState. The close-all
 * button's first clickable argument is computed from pendingPositionList with the same market
 * filter used by the order empty items. Its tap only shows a toast and sends nothing to the view
 * model, so no position is closed from here.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.RoundedCorner4
import com.solsalio.allin.ui.theme.bodyStyle
import com.solsalio.allin.ui.theme.miniHeadingStyle
import com.solsalio.allin.ui.widgets.Spacer
import com.solsalio.allin.utils.ext.clickable
import com.solsalio.allin.utils.ext.toText
import com.solsalio.allin.utils.ext.toast

@Composable
internal fun FuturesPositionListHeader(
    context: Context,
    state: State<FuturesViewModel.ViewState>,
    viewModel: FuturesViewModel
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 13.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The whole icon-plus-label row receives the tap. The toggle has no local state, so
            // the icon changes only when the next ViewState arrives.
            Row(
                Modifier
                    .clickable(onClick = { viewModel.handleAction(FuturesViewModel.UiAction.ChangeHideOtherContracts) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tint is Unspecified so both checkbox drawables keep their own colors. The null
                // content description leaves the label text as the only description.
                Icon(
                    painter = painterResource(
                        if (state.value.isHideOtherContracts) {
                            R.drawable.ic_checkbox_select
                        } else {
                            R.drawable.ic_checkbox
                        }
                    ),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                4.dp.Spacer()
                Text(
                    text = "futures_text_hide_other_contracts".toText(),
                    style = bodyStyle().copy(fontSize = 12.sp)
                )
            }
            // clip comes before background and clickable, so the click indication is cut to the
            // same 4dp rounded corners as the fill. Padding comes last, so the fill and the tap
            // area include the inner padding.
            Text(
                text = "futures_text_close_all".toText(),
                style = miniHeadingStyle().copy(fontSize = 12.sp),
                modifier = Modifier
                    .clip(RoundedCorner4)
                    .background(AppTheme.currentTheme().positionBackground, RoundedCorner4)
                    .clickable(
                        // enabled only while at least one visible position exists
                        state.value.pendingPositionList.let list@{ positions ->
                            positions.isNotEmpty() && positions.any {
                                // With hiding off, the first position already passes, so any
                                // non-empty list passes. With hiding on and current market A, a
                                // list holding only market B positions yields false. If
                                // marketState is null, each position's market is compared with
                                // null.
                                if (!state.value.isHideOtherContracts) {
                                    return@any true
                                }
                                it.market == state.value.marketState?.market
                            }
                        },
                        true,
                        onClick = { toast("futures_toast_coming_soon".toText()) })
                    .padding(vertical = 4.dp, horizontal = 8.dp)
            )
        }
        // The full-width 1dp line sits inside the Column's 16dp horizontal padding and uses the
        // theme's background1 color.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppTheme.currentTheme().background1)
        )
    }
}
