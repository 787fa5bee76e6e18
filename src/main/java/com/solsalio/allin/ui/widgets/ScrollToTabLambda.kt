/*
 * Suspends while the owner's ScrollState animates to targetIndex with tabAnimationSpec.
 * ScrollState reads targetIndex as a pixel offset.
 */
package com.solsalio.allin.ui.widgets

import kotlinx.coroutines.CoroutineScope

class ScrollToTabLambda(
    private val owner: ScrollableTabDataEx,
    private val targetIndex: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.scrollState.animateScrollTo(targetIndex, tabAnimationSpec)
    }
}
