/*
 * Refresh header for the swipe-refresh widget that plays a Lottie animation loaded from a raw
 * resource. The passed refresh state drives the animation.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.indicator.lottie.LottieRefreshHeader

val RefreshIndicatorLambda: @Composable (UltraSwipeRefreshState) -> Unit = { state ->
    LottieRefreshHeader(
        state,
        Modifier,
        LottieCompositionSpec.RawRes(2131820554)
    )
}
