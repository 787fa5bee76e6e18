/*
 * Launches a coroutine that waits three seconds, then animates the pager one page forward over one
 * second and stores the new page. Each call scrolls only once.
 */
package com.solsalio.allin.ui.page.guess

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal fun CoroutineScope.pagerAutoScroll(
    pagerState: PagerState,
    currentPageState: MutableState<Int>
) = launch {
    delay(1000 * 3)
    // update page
    val floorMod: Int = Math.floorMod(pagerState.currentPage + 1, pagerState.pageCount)
    pagerState.animateScrollToPage(
        page = floorMod,
        animationSpec = tween(durationMillis = 1000, delayMillis = 0)
    )
    // Written only after the animation finishes, because animateScrollToPage suspends until then.
    currentPageState.value = floorMod
}
