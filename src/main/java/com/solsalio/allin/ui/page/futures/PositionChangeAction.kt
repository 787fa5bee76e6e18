/*
 * No-argument callback bound to one position together with the context, the shared view state and
 * the view model. Position rows pass it as the last action to ItemPositionOrder.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.helper.FuturesHelper

class PositionChangeAction(private val context: Context,
                           private  val position: FuturesPosition,
                           private val state: MutableState<FuturesHelper.ViewState>,
                           private val viewModel: FuturesViewModel):()->Unit {
    override fun invoke() {

    }
}
