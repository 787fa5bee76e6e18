/*
 * Measures and places the children of a constraint layout. Each measure pass builds an empty
 * placeable map and passes it, with the incoming constraints, layout direction, constraint set and
 * child list, to the measurer's h call, whose result sets the layout size. The same map and list
 * then go to ConstraintLayoutPlacement, so the placement step receives the map instance that this
 * pass's measure call was given.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutMeasurePolicy(
    private val expanded: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val recomposeState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map is made for each pass and never kept, so placement only ever gets the map from
        // the pass that created it.
        val placements = LinkedHashMap<Measurable, Placeable>()
        // Read the states so that measurement is redone when they change
        expanded.value
        val size = measurer.h(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placements,
            257
        )
        recomposeState.value
        val width = size.width
        val height = size.height
        // No alignment lines are reported. Positioning is left to the placement block, which runs
        // after this returns.
        return layout(width, height, emptyMap(), ConstraintLayoutPlacement(measurer, measurables, placements))
    }
}
