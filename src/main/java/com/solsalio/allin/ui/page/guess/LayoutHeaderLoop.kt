/*
 * Runs a vertical ticker for guess records: after a 2-second pause the header slides up 20 dp,
 * then each pass advances the shared index, snaps the offset 20 dp below, animates it to rest,
 * waits 2 seconds and slides up again.
 */
package com.solsalio.allin.ui.page.guess

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import com.solsalio.allin.utils.ext.dpToPxFloat
import kotlinx.coroutines.delay

/**
 * 布局头部循环：若有猜测记录则每 2 秒移动到下一条并回弹
 */
private suspend fun layoutHeaderLoop(
    scrollOffset: Animatable<Float, AnimationVector1D>,
    viewState: MutableState<GuessViewModel.ViewState>,
    currentIndex: MutableState<Int>
) {
    if (viewState.value.guessRecords.isEmpty()) return
    // 等待2秒
    delay(2000L)
    // 向上移动 (-20.dp)
    scrollOffset.animateTo(
        targetValue = (-20f).dpToPxFloat(),
        animationSpec = tween(durationMillis = 300)
    )
    while (true) {
        // 更新索引
        val recordCount = viewState.value.guessRecords.size
        // Size is re-read each pass; an empty list ends the loop before the modulo divides by
        // zero.
        if (recordCount == 0) return
        // With 3 records, index 2 wraps to 0.
        currentIndex.value = (currentIndex.value + 1) % recordCount
        // 重置位置到底部
        scrollOffset.snapTo(20f.dpToPxFloat())
        // 移动到中间位置
        scrollOffset.animateTo(
            targetValue = 0f, animationSpec = tween(durationMillis = 300)
        )
        if (viewState.value.guessRecords.isEmpty()) return
        delay(2000L)
        // 向上移动 (-20.dp)
        scrollOffset.animateTo((-20f).dpToPxFloat(), tween(300))
    }
}
