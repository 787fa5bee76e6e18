/*
 * Turns Measurer2.performLayout into a placement block that places the given measurables using the
 * placeables map. That map should be the one filled during the matching measure pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solsalio.allin.ui.page.assets.search

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal fun ConstraintPlacement(
    measurer: Measurer2,
    coins: List<Measurable>,
    placeables: MutableMap<Measurable, Placeable>
): Placeable.PlacementScope.() -> Unit =
    { with(measurer) { performLayout(coins, placeables) } }
