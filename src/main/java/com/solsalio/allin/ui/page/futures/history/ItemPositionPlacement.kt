/*
 * Placement block that the measure policy's layout call returns. It hands the placement scope, the
 * measurables and the same placeables map that the policy passed to measurer.h over to measurer.g.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ItemPositionPlacement(
    val measurer: Measurer2,
    val measurables: List<Any?>,
    val placeables: LinkedHashMap<Any?, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(push: Placeable.PlacementScope) {
        val placeables: LinkedHashMap<Any?, Placeable> = this.placeables
        val measurables: List<Any?> = this.measurables
        measurer.g(push, measurables, placeables)
    }
}
