package com.solsalio.allin.ui.page.spot.order

import android.content.Context
import com.solsalio.allin.ui.dialog.common.showMenuBottomSheetDialog
import com.solsalio.allin.utils.ext.localized

/**
 * Offers All, Buy and Sell, labelled in the current language each time the menu opens; the side
 * held now is marked.
 */
fun SpotOrderViewModel.showSideFilter(context: Context, side: String) {
    val sideItems = listOf(
        "spot_order_text_all".localized(),
        "spot_order_text_side_buy".localized(),
        "spot_order_text_side_sell".localized()
    )
    showMenuBottomSheetDialog(context, sideItems, side) { onAction(SpotOrderViewModel.UiAction.ChangeSide(it)) }
}

/**
 * Offers All and the past 7, 30 and 90 days, in that order; the date range held now is marked.
 */
fun SpotOrderViewModel.showDateFilter(context: Context, date: String) {
    val dateItems = listOf(
        "spot_order_text_all".localized(),
        "spot_order_date_text_7d".localized(),
        "spot_order_date_text_30d".localized(),
        "spot_order_date_text_90d".localized()
    )
    showMenuBottomSheetDialog(context, dateItems, date) { onAction(SpotOrderViewModel.UiAction.ChangeDate(it)) }
}
