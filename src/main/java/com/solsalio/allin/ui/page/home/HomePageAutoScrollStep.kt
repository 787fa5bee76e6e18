/*
 * Waits three seconds, animates the pager one page forward over one second, then stores the new
 * page in selected.
 */
package com.solsalio.allin.ui.page.home

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun HomePageAutoScrollStep(
    pagerState: PagerState,
    selected: MutableState<Int>
){
    delay(3000)
    // mod wraps past the end, so page 4 of 5 gives (4 + 1).mod(5) = 0. The selected value is
    // written only after the animation returns.
    val nextPage = (pagerState.currentPage + 1).mod(pagerState.pageCount)
    pagerState.animateScrollToPage(
        nextPage,
        animationSpec = tween(durationMillis = 1000)
    )
    selected.value = nextPage
}
