/*
 * Supplies the placement step for the layout measure policy. When children are placed, it calls
 * the measurer's g inside the placement scope and passes it the measurables and map captured from
 * the same measure pass.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2
import kotlin.jvm.internal.Lambda

class PledgePlacementLambda(
    val measurer: Measurer2,
    val measurables: List<Measurable>,
    val placementMap: LinkedHashMap<Any, Any?>
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.g(measurables, placementMap)
        }
    }
}
