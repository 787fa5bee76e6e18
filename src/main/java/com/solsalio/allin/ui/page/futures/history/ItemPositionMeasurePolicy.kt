package com.solsalio.allin.ui.page.futures.history

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

/**
 * Measure policy of the constraint layout used by the position item.
 */
internal class ItemPositionMeasurePolicy(
    val readyState: MutableState<Boolean>,
    val measurer: Measurer2,
    val constraintSet: ConstraintSetForInlineDsl,
    val layoutState: MutableState<Boolean>
) : MeasurePolicy {
    /**
     * Reading both states here ties this measure pass to their changes.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A fresh map for each pass. It goes to the measurer and is then captured by the placement
        // block.
        val placeables: LinkedHashMap<Any?, Placeable> = LinkedHashMap()
        // Read only to observe the state
        readyState.value
        val layoutDirection: LayoutDirection = this.layoutDirection
        // For width 300 and height 120, the packed value is (300 shl 32) or 120, which unpacks
        // back to 300 and 120.
        val size: Long = measurer.h(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            257
        )
        // Read only to observe the state
        layoutState.value
        // The packed size holds the width in the high and the height in the low 32 bits
        return layout(
            (size shr 32).toInt(),
            (size and 0xffffffffL).toInt(),
            emptyMap(),
            ItemPositionPlacement(measurer, measurables, placeables)
        )
    }
}
