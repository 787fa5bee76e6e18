/*
 * Measures a constraint layout and returns a placement step that shares state with the
 * measurement. It reads two states so that changes to them trigger a new measurement. The measurer
 * turns the constraints, layout direction and constraint set into a packed size. The layout is
 * reported at that size, and a placement lambda is given the same measurer, measurables and map.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class PledgeLayoutMeasurePolicy(
    val recomposeState: MutableState<*>,
    val measurer: Measurer2,
    val constraintSet: ConstraintSetForInlineDsl,
    val toggleState: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // A fresh map is made for each measure pass and passed to both h and the placement lambda,
        // so placement sees the same instance that measurement used.
        val placementMap = linkedMapOf<Any, Any?>()
        // The value is read only so that this measure pass observes the state, and any change to
        // it re-runs measurement.
        @Suppress("ACCIDENTAL_OVERLOAD") recomposeState.value
        val layoutDirection = layoutDirection
        @Suppress("ACCIDENTAL_OVERLOAD") val layoutSize = with(measurer) {
            h(
                constraints.value, layoutDirection, constraintSet,
                measurables, placementMap, 257
            )
        }
        // This read is likewise kept only to subscribe the pass to the toggle state.
        @Suppress("ACCIDENTAL_OVERLOAD")
        toggleState.value
        val placement = PledgePlacementLambda(measurer, measurables, placementMap)
        // The packed size holds the width in the high 32 bits and the height in the low 32 bits
        return n1(
            (layoutSize shr 32).toInt(),
            (layoutSize and 0xffffffffL).toInt(),
            mapOf(),
            placement
        )
    }
}
