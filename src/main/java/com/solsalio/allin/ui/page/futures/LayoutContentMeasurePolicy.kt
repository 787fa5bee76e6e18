/*
 * Runs one measure pass by delegating to a Measurer2 and sizes the layout to the width and height
 * it returns. A new map goes into measurer.h with the constraints, layout direction, constraint
 * set and children, and LayoutContentPlacement receives that same map, list and measurer so
 * placement follows this pass's results.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class LayoutContentMeasurePolicy(
    val revisionState: MutableState<Int>,
    val measurer: Measurer2,
    val constraintSet: ConstraintSetForInlineDsl,
    val remeasureState: MutableState<Unit>,

) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val constraintMap = LinkedHashMap<Any, Measurable?>()

        // Read only so that a change to revisionState triggers a fresh measure.
        revisionState.value
        val measureResultSize = measurer.h(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            constraintMap,
            257
        )

        // Reading remeasureState here also ties this pass to that state, so writing it remeasures.
        remeasureState.value

        return layout(
            width = measureResultSize.width,
            height = measureResultSize.height,
            alignmentLines = emptyMap(),
            placementBlock = LayoutContentPlacement(
                measurer,
                measurables,
                constraintMap
            )
        )
    }
}
