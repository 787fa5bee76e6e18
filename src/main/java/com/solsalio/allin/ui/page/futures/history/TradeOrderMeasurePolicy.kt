/*
 * Measures the children of a constraint layout by passing the incoming constraints, layout
 * direction, constraint set, measurables and a fresh map to the measurer. The measurer returns a
 * packed size that is split into width and height. Placement is deferred to a
 * TradeOrderPlacementBlock holding the same measurer, measurables and map.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class TradeOrderMeasurePolicy(
    val layoutState: MutableState<*>,
    val measurer: Measurer2,
    val constraintSet: ConstraintSetForInlineDsl,
    val dirtyState: MutableState<*>
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val positions = LinkedHashMap<Measurable?, Placeable?>()

        // Reading layoutState inside measure subscribes this pass to it, so changing that state
        // triggers a new measure.
        layoutState.value

        // Width in the high 32 bits, height in the low 32 bits
        val layoutSize = measurer.h(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            positions,
            257
        )

        // This read likewise makes a change to dirtyState request remeasurement.
        dirtyState.value

        // For example, the packed value (300 shl 32) or 120 gives a width of 300 and a height of
        // 120.
        return layout(
            (layoutSize shr 32).toInt(),
            (layoutSize and 0xFFFFFFFFL).toInt(),
            emptyMap(),
            TradeOrderPlacementBlock(measurer, measurables, positions)
        )
    }

}
