/*
 * Pointer callback: only kind 2 acts, and only when isLoggedIn() is true; it turns the change's x
 * position into a fraction of the input area's width and passes it to arg, ignoring p2.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import com.solsalio.allin.utils.ext.isLoggedIn

class WidgetLambda(
        val arg: Any?,
        val kind: Int,
        val extra: Any?,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            2 -> {
                val pointerInputChange = p1 as PointerInputChange
                if (isLoggedIn()) {
                    // Horizontal pointer position as a fraction of the input area's width
                    val percentage = pointerInputChange.position.x / (extra as PointerInputScope).size.width
                    // For example, x 150 in a 300px-wide area gives 0.5, and x -20 gives 0.
                    val fraction = percentage.toDouble().coerceIn(0.0, 1.0)
                    (arg as Function1<Double, Unit>).invoke(fraction)
                }
            }
        }
    }
}
