/*
 * Starts one auto-scroll step in the given scope. Each call launches one new coroutine, so a
 * repeating cycle needs repeated calls.
 */
package com.solsalio.allin.ui.page.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun HomePageAutoScroll(
    scope: CoroutineScope,
    pagerState: PagerState,
    selected: MutableState<Int>
){
    scope.launch {
        HomePageAutoScrollStep(pagerState, selected)
    }
}
