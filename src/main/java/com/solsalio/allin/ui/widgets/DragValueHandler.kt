/*
 * Converts a drag's horizontal pointer position into a 0..1 fraction, stores it in valueState and
 * reports it multiplied by scale, but only while isLoggedIn() is true.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import com.solsalio.allin.utils.ext.isLoggedIn

class DragValueHandler(
    private val onValueChange: (Double) -> Unit,
    private val scale: Double,
    private val scope: PointerInputScope,
    private val valueState: MutableState<Double>
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        if (isLoggedIn()) {
            // Uses the pointer's absolute position rather than the drag delta: x 100 on a
            // 400px-wide area gives 0.25, and with scale 2000 the callback receives 500.
            val raw = (change.position.x / scope.size.width).toDouble()
            val clamped = raw.coerceIn(0.0, 1.0)
            valueState.value = clamped
            onValueChange(clamped * scale)
        }
    }
}
