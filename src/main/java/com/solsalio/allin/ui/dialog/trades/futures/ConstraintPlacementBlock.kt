/*
 * Placement lambda passed to layout(). In the placement phase it forwards the scope, the children
 * and the placeables recorded during measurement to measurer.g.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2
import androidx.compose.ui.layout.Measurable

internal class ConstraintPlacementBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val map: LinkedHashMap<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(p1: Placeable.PlacementScope) {
        measurer.g(p1, measurables, map)
    }
}
