/*
 * Measure policy for the order item's constraint layout: each pass passes the constraints,
 * direction, shared constraint set and a fresh map to the measurer, unpacks the returned Long into
 * a size, and defers placement to ItemCurOrdersPlacement holding the same measurer, children and
 * map.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class ItemCurOrdersMeasurePolicy(
    private val expandedState: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val remeasureState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map each pass; the same instance goes to measurer.h and to the placement block, so
        // placement works on this pass's map rather than an earlier one.
        val constraintSetMap = java.util.LinkedHashMap<Measurable, Placeable>()

        // Reading the states makes this measure pass observe them.
        val remeasure = expandedState.value

        val width =
            measurer.h(
                constraints.value,
                layoutDirection,
                constraintSet,
                measurables,
                constraintSetMap,
                257
            )

        val rm = remeasureState.value

        val unit = ItemCurOrdersPlacement(measurer, measurables, constraintSetMap)

        // The Long packs width in the high 32 bits and height in the low 32, masked by 0xFFFFFFFF;
        // for example (300 shl 32) or 40 yields a 300 by 40 layout.
        return layout(
            (width shr 32).toInt(),
            (width and 4294967295L).toInt(),
            emptyMap(),
            unit
        )

    }
}
