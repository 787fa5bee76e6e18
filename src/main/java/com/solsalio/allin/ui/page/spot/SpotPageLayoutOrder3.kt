/*
 * Draws the header above the spot order pager: a checkbox toggle that asks the view model to hide
 * orders from other markets, and a cancel-all button that opens the cancel-all bottom sheet. The
 * checkbox icon follows isHideOtherMarket in the shared view state, which SpotPageLayoutOrder4Item
 * also reads to filter order rows. The button's visibility and enabled state come from the pager's
 * current page and the paging item count, and a thin divider closes the header.
 */
package com.solsalio.allin.ui.page.spot

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.R
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.dialog.trades.spot.showSpotOrderCancelAllBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.ButtonShape
import com.solsalio.allin.ui.theme.buttonTextStyle
import com.solsalio.allin.ui.theme.labelTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.click
import com.solsalio.allin.utils.ext.clickEnabled
import com.solsalio.allin.utils.ext.localized

/**
 * Holds the view model for dispatching actions, the pager state for the active tab, the paging
 * items only for their count, and the view state holder, which is read both while composing and at
 * tap time.
 */
class SpotPageLayoutOrder3(
    private val viewModel: SpotViewModel,
    private val pagerState: PagerState,
    private val pagingItems: LazyPagingItems<*>,
    private val context: Context,
    private val viewStateHolder: MutableState<SpotViewModel.ViewState>,
) {

    @Composable
    operator fun invoke(page: Int) {
        // The 16dp horizontal padding applies to both the header row and the divider below it.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // The cancel-all button is hidden through alpha rather than left out, so it still
            // takes its space and the checkbox keeps its place at the start on every tab.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 13.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.click {
                        // The view model flips the flag; the icon below and the order rows
                        // recompose from the new view state value.
                        viewModel.onAction(SpotViewModel.UiAction.ToggleIsHideOtherMarket)
                    }) {
                    // The icon is red while other markets are hidden and gray otherwise; the tint
                    // is unspecified so the drawable's own colors show.
                    Icon(
                        painterResource(id = if (viewStateHolder.value.isHideOtherMarket) R.drawable.ic_checkbox_red else R.drawable.ic_checkbox_gray),
                        null,
                        tint = Color.Unspecified
                    )
                    WidthSpacer(4.dp)
                    Text(
                        text = "spot_text_hide_other_pairs".localized(),
                        style = labelTextStyle().copy(fontSize = 12.sp)
                    )
                }
                // Only visible and clickable on the first tab, and only when there are orders
                Text(
                    text = "spot_text_cancel_all".localized(),
                    modifier = Modifier
                        .alpha(if (pagerState.currentPage == 0) 1f else 0f)
                        .clip(ButtonShape)
                        .background(AppTheme.currentColors().secondaryBackground, ButtonShape)
                        .clickEnabled(pagingItems.itemCount > 0 && pagerState.currentPage == 0, true) {
                            // The hide flag as it is at tap time decides whether the sheet names
                            // the current market or all; the cancel-all confirmation preference
                            // decides whether the sheet is shown before cancelling.
                            showSpotOrderCancelAllBottomSheetDialog(
                                context,
                                if (viewStateHolder.value.isHideOtherMarket) viewStateHolder.value.tickerData?.market ?: "" else "",
                                AppConfig.Pref.isShowCancelAllOrders,
                                SpotUiActionSender(viewModel, 5)
                            )
                        }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = buttonTextStyle().copy(fontSize = 12.sp),
                )
            }
            // A 1dp divider spans the padded column width under the header row.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.currentColors().divider)
            )
        }
    }
}
