/*
 * Measures a ConstraintLayout's children through a Measurer2: performMeasure resolves the
 * constraint set against the incoming constraints and layout direction, records Placeables in a
 * map and returns the overall size that this layout takes.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

private class ItemOrderConstraintLayout2(
    val `$visibleState`: MutableState<Unit>,
    val `$measurer`: Measurer2,
    val `$constraintSet`: ConstraintSetForInlineDsl,
    val `$refreshState`: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Created fresh on each measure pass and shared by the measure call and the placement
        // block, which must see the same entries.
        val placeables = mutableMapOf<Measurable, Placeable>()
        // Reading the states makes the measure re-run when they change.
        `$visibleState`.value
        val size = `$measurer`
            .performMeasure(
                constraints,
                layoutDirection,
                `$constraintSet`,
                measurables,
                placeables,
                257
            )
        `$refreshState`.value
        // The layout size is exactly the size performMeasure returned, and no alignment lines are
        // reported.
        return layout(
            size.width,
            size.height,
            emptyMap()
        ) {
            // Placement runs after measurement and hands the measurer the same measurables and
            // filled placeable map.
            `$measurer`.g(this, measurables, placeables)
        }
    }
}
