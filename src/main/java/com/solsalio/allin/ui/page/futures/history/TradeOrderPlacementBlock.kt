/*
 * Runs the placement phase after measuring by forwarding the placement scope, the measurables and
 * the measurable-to-placeable map built during measure to the measurer.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class TradeOrderPlacementBlock(
    val measurer: Measurer2,
    val measurables: List<Measurable>,
    val positions: LinkedHashMap<Measurable?, Placeable?>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.g(scope, measurables, positions)
    }

}
