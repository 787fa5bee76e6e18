/*
 * Emits the remaining milliseconds once per second, dropping by 1000 each time, and always ends
 * with 0.
 */
package com.solsalio.allin.ui.page.futures

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

fun countdownFlow(durationMillis: Long) = flow {
    var remaining = durationMillis
    while (remaining > 0) {
        emit(remaining)
        delay(1000L)
        remaining -= 1000
    }
    emit(0L)
}
