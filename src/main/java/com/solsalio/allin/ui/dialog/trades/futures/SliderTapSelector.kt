/*
 * Maps a tap to a label by comparing the tap's x fraction of the input area with each label's
 * evenly spaced start. It scans from the last label, so the rightmost start at or left of the tap
 * wins. With five labels the starts are 0, 0.25, 0.5, 0.75 and 1, so a tap at 0.6 selects the
 * third.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

class SliderTapSelector(
    private val onLabelSelected: Function1<String, Unit>,
    private val labels: List<String>,
    private val pointerScope: PointerInputScope
) : Function2<PointerInputChange, Offset, Unit> {

    override fun invoke(p1: PointerInputChange, p2: Offset) {
        for (map in labels.reversed()) {
            // Clamped to 0..1, so taps beyond the left edge pick the first label and taps beyond
            // the right edge pick the last.
            val percentage = (p1.position.x / pointerScope.size.width).toDouble().coerceIn(0.0..1.0)

            val sliderStart = labels.indexOf(map).toFloat() / (labels.size - 1).coerceAtLeast(1).toFloat()

            if (percentage >= sliderStart) {
                onLabelSelected(map) // Handle the selected label here
                return
            }
        }
        // Reached only for an empty list.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
