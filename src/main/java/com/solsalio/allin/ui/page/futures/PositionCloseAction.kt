/*
 * No-argument callback tied to one position, its context and the view model, given to each
 * position row.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import com.solsalio.allin.data.FuturesPosition

class PositionCloseAction(
    private val context: Context,
    private val position: FuturesPosition,
    private val viewModel: FuturesViewModel
) : () -> Unit {
    override fun invoke() {

    }
}
