/*
 * Measure policy that hands sizing and placement of a constraint layout to Measurer2. The measure
 * pass fills a shared placeable map, and the returned PlacementBlock later positions children from
 * that same map.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class ConstraintMeasurePolicy(
    private val recomposeState: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val layoutState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Filled by performMeasure, then passed to PlacementBlock so placement uses exactly these
        // results.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        // Reading the value without using it subscribes this measure pass, so a change to the flag
        // triggers remeasurement.
        recomposeState.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            257
        )
        // Likewise registers a measure-time read of the second flag, so toggling it also
        // remeasures.
        layoutState.value
        return layout(
            width = size.width,
            height = size.height,
            placementBlock = PlacementBlock(measurer, measurables, placeables),
            alignmentLines = emptyMap()
        )
    }
}
