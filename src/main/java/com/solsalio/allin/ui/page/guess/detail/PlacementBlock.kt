/*
 * Placement lambda returned by the measure policy. When layout runs, Measurer2 places every
 * measurable using the placeable map filled in the matching measure pass.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class PlacementBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeables: LinkedHashMap<Measurable, Placeable>
) : Placeable.PlacementScope.() -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a member extension of Measurer2, so with(measurer) is needed to call it
        // on the scope.
        with(measurer) { scope.performLayout(measurables, placeables) }
    }
}
