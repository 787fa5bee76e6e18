/*
 * Builds the MeasurePolicy for a constraint layout. Measurer2 measures the children against
 * constraintSet into a fresh map, and the returned layout places them through ConstraintPlacement
 * using that same map. Both states are read inside the measure block, so a change to either one
 * triggers remeasurement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solsalio.allin.ui.page.assets.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal fun ConstraintMeasureState(
    measurer: Measurer2,
    constraintSet: ConstraintSetForInlineDsl,
    expandedState: MutableState<Boolean>,
    collapsedState: MutableState<Boolean>
): MeasurePolicy =
    MeasurePolicy { measurables, constraints ->
        val extraMap: MutableMap<Measurable, Placeable> =
            linkedMapOf<Measurable, Placeable>()
        // 读取状态，使其变化时触发重新测量
        expandedState.value

        val layoutSize =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                extraMap,
                257
            )

        collapsedState.value
        layout(
            layoutSize.width,
            layoutSize.height,
            emptyMap(),
            ConstraintPlacement(
                measurer,
                measurables,
                extraMap
            )
        )
    }
