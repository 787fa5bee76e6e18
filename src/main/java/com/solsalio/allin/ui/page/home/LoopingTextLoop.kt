/*
 * Advances index every delayTime, wrapping after the last item, until cancelled; an empty list
 * returns immediately.
 */
package com.solsalio.allin.ui.page.home

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

suspend inline fun loopIndex(items: List<*>, delayTime: Long, index: MutableState<Int>) {
    if (items.isEmpty()) return
    while (true) {
        delay(delayTime)
        index.value = (index.value + 1) % items.size
    }
}
