/*
 * Placement step built by RegisterConstraintPlacement's measure policy. When the layout places its
 * children, it forwards the placement scope, the children and the map filled during measurement to
 * measurer.g.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class RegisterConstraintPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val layoutMap: LinkedHashMap<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.g(placementScope, measurables, layoutMap)
    }
}
