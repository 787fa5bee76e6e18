/*
 * Runs a confirmation step from a bottom sheet and then dismisses the sheet, with mode choosing
 * the step. The constructor taking a FuturesActionHandler always sets mode 2 and holds text state;
 * the other holds a Boolean flag and a mode chosen by the caller.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.MutableState
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.page.futures.FuturesActionDispatcher
import com.solsalio.allin.ui.page.futures.FuturesActionHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class BottomSheetActionHandler : () -> Unit {
    private val callback: Function<*>
    private val dialog: BottomSheetDialog
    private val state: Any
    private val mode: Int

    constructor(callback: FuturesActionHandler, state: Ref.ObjectRef<MutableState<String>>, dialog: BottomSheetDialog) {
        this.mode = 2
        this.callback = callback
        this.state = state
        this.dialog = dialog
    }

    constructor(callback: () -> Unit, dialog: BottomSheetDialog, state: MutableState<Boolean>, mode: Int) {
        this.mode = mode
        this.callback = callback
        this.dialog = dialog
        this.state = state
    }

    override operator fun invoke() {
        when (mode) {
            0 -> {
                // The preference becomes the opposite of the flag and is written before the
                // callback runs, so the callback reads the new value. The callback must be a
                // FuturesActionDispatcher.
                AppConfig.Pref.autoClosePositions = !(state as MutableState<Boolean>).value
                (callback as FuturesActionDispatcher).invoke()
                dialog.dismiss()
            }
            1 -> {
                AppConfig.Pref.isShowCloseAllPositions = !(state as MutableState<Boolean>).value
                (callback as FuturesActionDispatcher).invoke()
                dialog.dismiss()
            }
            else -> {
                // Reading element at invoke time picks up the latest text. A non-integer string
                // throws NumberFormatException before dismiss, and a Boolean state here throws
                // ClassCastException.
                val v = (state as Ref.ObjectRef<MutableState<String>>).element.value.toInt()
                val onConfirm = callback as FuturesActionHandler
                onConfirm(v)
                dialog.dismiss()
            }
        }
    }

    fun getCallback(): Function<*> = callback
    fun getDialog(): BottomSheetDialog = dialog
    fun getState(): Any = state
    fun getMode(): Int = mode
}
