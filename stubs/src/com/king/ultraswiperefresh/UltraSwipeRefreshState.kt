// Stand-in for the unserved UltraSwipeRefresh library: the refresh and load-more flags of one container,
// and how far its content is pulled (indicatorOffset, px: down for the header, negative up for load-more).
package com.king.ultraswiperefresh

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class UltraSwipeRefreshState(isRefreshing: Boolean, isLoading: Boolean) {
    var isRefreshing by mutableStateOf(isRefreshing)
    var isLoading by mutableStateOf(isLoading)
    var indicatorOffset by mutableFloatStateOf(0f)
        internal set
}
