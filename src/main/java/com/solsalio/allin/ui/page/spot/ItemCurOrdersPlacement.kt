/*
 * Placement step handed to layout() by ItemCurOrdersMeasurePolicy; when Compose places the
 * children, it forwards the scope, the children and the map from the matching measure pass to
 * measurer.g.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ItemCurOrdersPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val constraintSetMap: java.util.LinkedHashMap<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.g(placementScope, measurables, constraintSetMap)
    }
}
