/*
 * Single-argument callback holding a context, a fragment activity, one position and the shared
 * view state. Position rows create it through remember keyed on all four.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.helper.FuturesHelper

class PositionDialogAction(
    private val context: Context,
    private val activity: FragmentActivity,
    private val position: FuturesPosition,
    private val state: MutableState<FuturesHelper.ViewState>
    ) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {

    }
}
