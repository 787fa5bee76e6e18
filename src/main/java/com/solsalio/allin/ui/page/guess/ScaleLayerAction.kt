/*
 * Shrinks and fades a layer as progress rises. Progress is clamped to 0..1 and inverted, so 0
 * gives full size and opacity, and 1 gives scale 0.9 and alpha 0.8.
 */
package com.solsalio.allin.ui.page.guess

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class ScaleLayerAction(private val progress: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // For example, progress 0.5 gives 0.5 here, then scale 0.95 and alpha 0.9.
        val clamped = 1f - progress.coerceIn(0f, 1f)

        scope.scaleX = androidx.compose.ui.util.lerp(0.9f, 1f, clamped)
        scope.scaleY = androidx.compose.ui.util.lerp(0.9f, 1f, clamped)

        scope.alpha = androidx.compose.ui.util.lerp(0.8f, 1f, clamped)
    }
}
