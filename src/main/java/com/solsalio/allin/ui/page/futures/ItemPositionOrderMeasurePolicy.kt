/*
 * Measures a layout's children through a Measurer2, then returns a layout whose placement goes to
 * ItemPositionOrderPlacement with the same measurer, children and map. The measurer gets the
 * constraints, layout direction, constraint set, children and a map made anew for each pass, and
 * the width and height it returns become the layout size.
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

class ItemPositionOrderMeasurePolicy(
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

        // The value is unused; reading it inside measure makes Compose measure again whenever
        // revisionState changes.
        revisionState.value
        val measureResultSize = measurer.h(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            constraintMap,
            257
        )

        // Another tracked read: writing remeasureState forces a new measure pass.
        remeasureState.value

        return layout(
            width = measureResultSize.width,
            height = measureResultSize.height,
            alignmentLines = emptyMap(),
            placementBlock = ItemPositionOrderPlacement(
                measurer,
                measurables,
                constraintMap
            )
        )
    }
}
