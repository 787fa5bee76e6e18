/*
 * Turns a chosen menu string into a view-model action. Kind 0 passes the string on unchanged as
 * the K-line interval; any other kind maps the label to price type 1, 2 or 3.
 */
package com.solsalio.allin.ui.page.futures.detail

import com.solsalio.allin.utils.ext.localized

class FuturesDetailSelectLambda(
    private val viewModel: FuturesDetailViewModel,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (kind) {
            0 -> {
                viewModel.onAction(FuturesDetailViewModel.UiAction.ChangeKLineInterval(p1))
            }

            else -> {
                // Labels are matched against the current localized text, so a label that matches
                // none of the three maps to 1, the same as last price.
                val type = when (p1) {
                    localized("futures_detail_text_last_price") -> 1
                    localized("futures_detail_text_mark_price") -> 2
                    localized("futures_detail_text_index_price") -> 3
                    else -> 1
                }
                viewModel.onAction(FuturesDetailViewModel.UiAction.ChangePriceType(type))
            }
        }
    }
}
