/*
 * Measure policy for a constraint-based layout. It hands the incoming constraints, layout
 * direction, constraint set, children and an empty placeable map to measurer.h, and uses the
 * returned size for the layout. Placement is then delegated to RegisterConstraintPlacement with
 * the same measurer, children and map.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class RegisterConstraintMeasurePolicy(
    private val firstState: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val secondState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The same map instance goes to measurer.h and then to the placement block, so placement
        // works on what measurement stored.
        val layoutMap = LinkedHashMap<Measurable, Placeable>()
        // Reading the state inside measure subscribes this layout to it, so a change to firstState
        // triggers a remeasure.
        firstState.value
        val direction = layoutDirection
        val layoutSize = measurer.h(
            constraints,
            direction,
            constraintSet,
            measurables,
            layoutMap,
            257
        )
        // Read for the same reason as firstState: a change to secondState invalidates this
        // measurement.
        secondState.value
        return layout(
            layoutSize.width,
            layoutSize.height,
            emptyMap<AlignmentLine, Int>(),
            RegisterConstraintPlacement(measurer, measurables, layoutMap)
        )
    }
}
