/*
 * Fills a caller-sized Spacer with a linear gradient whose end point moves endlessly, giving a
 * shimmer. The height in dp is converted to pixels once per composition. Two floats from one
 * infinite transition share the 2000 ms linear timing, so they stay in step. They move the
 * gradient's end from (heightPx, 0) to (0, heightPx), then jump back and restart.
 */
@file:JvmName("ShimmerViewKt")

package com.solsalio.allin.ui.widgets

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.LinearEasing as a
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.solsalio.allin.ui.theme.listFiveColors

@Composable
fun ShimmerView(
    height: Float,
    modifier: Modifier
) {
    val infiniteTransition = rememberInfiniteTransition()
    // The conversion uses the current density, e.g. 100 dp at density 2 gives 200 px.
    val heightPx = with(LocalDensity.current) { height.dp.toPx() }
    // The end X falls from heightPx to 0. With heightPx 200 it is 100 at 1000 ms.
    val startOffsetX by infiniteTransition.animateFloat(
        initialValue = heightPx,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000,
                easing = a,
                delayMillis = 0
            ),
            repeatMode = RepeatMode.Restart
        ), label = ""
    )
    // The end Y rises from 0 to heightPx. At 1000 ms with heightPx 200 the end point is (100,
    // 100).
    val startOffsetY by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = heightPx,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000,
                easing = a,
                delayMillis = 0
            ),
            repeatMode = RepeatMode.Restart
        ), label = ""
    )
    // The modifier must give the Spacer its size, since a Spacer has none of its own and only
    // shows its background.
    Spacer(
        modifier = modifier.background(
            brush = Brush.linearGradient(
                colors = listFiveColors,
                start = Offset(heightPx, 0f),
                end = Offset(startOffsetX, startOffsetY)
            )
        )
    )
}
