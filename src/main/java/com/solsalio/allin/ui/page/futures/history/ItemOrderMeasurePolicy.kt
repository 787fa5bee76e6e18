/*
 * MeasurePolicy for an order item that is built on a Measurer2 and an inline constraint set.
 * measure hands the children to measurer.h and unpacks the Long it returns into a width and a
 * height. It then places the children through measurer.g inside the layout block.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class ItemOrderMeasurePolicy(
    private val state: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val flagState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The same map instance goes to measurer.h and later to measurer.g, which ties the measure
        // call to the placement call.
        val refs = mutableMapOf<Measurable, Placeable>()
        // Reading state during measure records a snapshot read, so any change to its value
        // triggers a remeasure.
        state.value
        val size = measurer.h(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            refs,
            257
        )

        // flagState is read outside the placement block too, so changing it also causes a
        // remeasure.
        flagState.value
        return layout(
            (size shr 32).toInt(),
            (size and 4294967295L).toInt(),
            emptyMap()
        ) {
            measurer.g(this, measurables, refs)
        }
    }
}
