/*
 * Measures the children through a Measurer2 against an inline constraint set and reports the
 * resulting size to Compose, handing placement to a ConstraintPlacementBlock. Measurement fills a
 * placeable map that the placement block later reads, so measuring must come before placing.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintMeasurePolicy(
    private val layoutState: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val secondState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val placeablesMap = LinkedHashMap<Measurable, Placeable>()
        // Reading the value here subscribes this measure pass to the state, so changing it forces
        // a remeasure.
        layoutState.value
        val size = measurer.h(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeablesMap,
            257
        )
        secondState.value
        val placement = ConstraintPlacementBlock(measurer, measurables, placeablesMap)
        // No alignment lines are reported.
        return layout(
            size.width,
            size.height,
            emptyMap(),
            placement
        )
    }
}
