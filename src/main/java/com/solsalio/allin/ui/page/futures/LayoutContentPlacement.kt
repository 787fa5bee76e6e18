/*
 * Placement block that hands the scope, the children and the map filled during measure to
 * measurer.g, keeping no state beyond those three.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class LayoutContentPlacement(
    val measurer: Measurer2,
    val measurables: List<Measurable>,
    val constraintMap: LinkedHashMap<Any, Measurable?>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        this.measurer.g(scope, this.measurables, this.constraintMap)
    }
}
