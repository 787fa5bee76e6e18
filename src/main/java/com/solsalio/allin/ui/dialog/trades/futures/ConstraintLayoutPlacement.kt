/*
 * Places a constraint layout's children by forwarding the placement scope, child list and
 * placeable map to the measurer's g call.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Built once per measure pass by ConstraintLayoutMeasurePolicy. The map is held by reference, so
 * this object holds exactly what that pass's measure call left in it.
 */
class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placements: LinkedHashMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.g(placementScope, measurables, placements)
    }
}
