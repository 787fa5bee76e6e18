/*
 * Builds a new view state by merging a list of klines into the held chart data in one of three
 * ways, chosen by caseIndex. An incremental update swaps in the latest bar and tags the pair 1. A
 * full reload swaps in a new list and tags it 0. An older page is prepended and tagged 2. Cases
 * 0–2 read SpotViewModel.ViewState and cases 4 and up read SpotDetailViewModel.ViewState. Case 3
 * instead replaces the detail state's trade list with the same input, cast to SpotTrade.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.runtime.toMutableStateList
import com.solsalio.allin.data.SpotKline
import com.solsalio.allin.data.SpotTrade
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel

class KlineStateReducer(
    klines: List<SpotKline>,
    caseIndex: Int,
) : (Any?) -> Any {
    private val caseIndex: Int = caseIndex
    private val klines: List<SpotKline> = klines

    /**
     * caseIndex fixes both the state type cast to and the merge mode, so a wrong pairing of index
     * and state throws ClassCastException.
     */
    override fun invoke(it: Any?): Any {
        return when (caseIndex) {
            0 -> {
                val state = it as SpotViewModel.ViewState
                // Pair.copy is shallow, so pair.second is the same list the incoming state holds,
                // and the edits below change it in place.
                val pair = state.kLineData.copy(first = 1)
                // the incoming bar replaces an existing one with the same time
                pair.second.find { kLine ->
                    kLine.time == klines.last().time
                }?.let { kLine ->
                    pair.second.remove(kLine)
                }
                // Only the held bar whose time equals the last incoming bar's time is removed. For
                // example, held [100, 200] plus incoming [200'] gives [100, 200']. If klines is
                // empty while the held list is not, last() throws NoSuchElementException.
                pair.second.addAll(klines)
                state.copy(kLineData = pair)
            }

            // Full reload: a new snapshot-state list is wrapped with tag 0.
            1 -> (it as SpotViewModel.ViewState).copy(kLineData = 0 to klines.toMutableStateList())
            2 -> {
                val state = it as SpotViewModel.ViewState
                val pair = state.kLineData.copy(first = 2)
                val mutableKlines = klines.toMutableList()
                // The last incoming bar is dropped before prepending, so incoming [t1, t2, t3]
                // puts [t1, t2] ahead of the held bars. An empty input throws here.
                mutableKlines.remove(mutableKlines.last())
                pair.second.addAll(0, mutableKlines)
                state.copy(kLineData = pair)
            }

            // The cast is unchecked, so a list of other elements fails only when an element is
            // read as SpotTrade.
            @Suppress("UNCHECKED_CAST")
            3 -> (it as SpotDetailViewModel.ViewState).copy(tradeData = (klines as List<SpotTrade>).toMutableStateList())
            4 -> {
                val state = it as SpotDetailViewModel.ViewState
                // Same incremental merge as case 0, applied to the detail screen's state.
                val pair = state.kLineData.copy(first = 1)
                // the incoming bar replaces an existing one with the same time
                pair.second.find { kLine ->
                    kLine.time == klines.last().time
                }?.let { kLine ->
                    pair.second.remove(kLine)
                }
                pair.second.addAll(klines)
                state.copy(kLineData = pair)
            }

            // Same full reload as case 1, for the detail state.
            5 -> (it as SpotDetailViewModel.ViewState).copy(kLineData = 0 to klines.toMutableStateList())
            else -> {
                // Same prepend as case 2, including dropping the last incoming bar.
                val state = it as SpotDetailViewModel.ViewState
                val pair = state.kLineData.copy(first = 2)
                val mutableKlines = klines.toMutableList()
                mutableKlines.remove(mutableKlines.last())
                pair.second.addAll(0, mutableKlines)
                state.copy(kLineData = pair)
            }
        }
    }

}
