/*
 * No-argument callback that binds one position to the view model for a position row.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesPosition

class PositionViewModelAction(
    private val viewModel: FuturesViewModel,
    private val position: FuturesPosition
) : () -> Unit {
    override fun invoke() {

    }
}
