/*
 * Sets the flag to false once the Lottie progress equals exactly 1f. Any other progress leaves it
 * unchanged.
 */
package com.solsalio.allin.ui.page.home

import androidx.compose.runtime.MutableState
import com.airbnb.lottie.compose.LottieAnimatable

fun HomePageProgressReset(
    animatable: LottieAnimatable,
    state: MutableState<Boolean>
){
    if (animatable.value == 1f) {
        state.value = false
    }
}
