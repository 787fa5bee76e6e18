// Stand-in for the unserved UltraSwipeRefresh library: its Lottie header, which plays the animation of spec
// over and over while refreshing and shows it advancing with the pull before that.
package com.king.ultraswiperefresh.indicator.lottie

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.king.ultraswiperefresh.RefreshHeaderHeight
import com.king.ultraswiperefresh.UltraSwipeRefreshState

@Composable
fun LottieRefreshHeader(state: UltraSwipeRefreshState, modifier: Modifier = Modifier, spec: LottieCompositionSpec) {
    val threshold = with(LocalDensity.current) { RefreshHeaderHeight.toPx() }
    val composition = rememberLottieComposition(spec)
    val playing = animateLottieCompositionAsState(
        composition = composition.value,
        isPlaying = state.isRefreshing,
        iterations = LottieConstants.IterateForever,
    )
    LottieAnimation(
        composition = composition.value,
        progress = {
            if (state.isRefreshing) playing.progress else (state.indicatorOffset / threshold).coerceIn(0f, 1f)
        },
        modifier = modifier.size(48.dp),
    )
}
