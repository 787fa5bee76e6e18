/*
 * Pairs a coroutine scope with the ScrollState it drives. scrollIndex stays null until a caller
 * sets it.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.ScrollState

import kotlinx.coroutines.CoroutineScope

class ScrollableTabDataEx(
    val coroutineScope: CoroutineScope,
    val scrollState: ScrollState
) {
    var scrollIndex: Int? = null
}
