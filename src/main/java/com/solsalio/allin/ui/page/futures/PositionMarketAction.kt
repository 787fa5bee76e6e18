/*
 * No-argument callback holding a context, one position, the shared view state and the view model.
 * Position rows build a new one whenever any of the four changes.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.helper.FuturesHelper

class PositionMarketAction(private val context: Context,
                           private val position: FuturesPosition,
                           private val state: MutableState<FuturesHelper.ViewState>,
                           private val viewModel: FuturesViewModel
):() -> Unit {
    override fun invoke() {

    }
}
