/*
 * A reducer that copies one screen's `ViewState` with a flag set to `flag`, where `kind` chooses
 * which screen's state to expect. All kinds set `isLoading` except 10, which sets `isTrading`. The
 * argument must be the state class that matches `kind`, or the cast throws `ClassCastException`.
 */
package com.solsalio.allin.ui.page.futures.detail

import com.solsalio.allin.ui.page.guess.GuessViewModel
import com.solsalio.allin.ui.page.guess.detail.GuessDetailViewModel
import com.solsalio.allin.ui.page.home.HomeViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailViewModel
import com.solsalio.allin.ui.page.pledge.raise.RaiseConfirmViewModel
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmViewModel
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel
import com.solsalio.allin.ui.page.spot.order.detail.SpotOrderDetailViewModel

class MultiViewStateReducer(
    private val flag: Boolean,
    val kind: Int
) : (Any) -> Any {
    /**
     * The result is typed as `Any`, so callers must cast it back to the same state class they
     * passed in.
     */
    override fun invoke(p1: Any,): Any {
        return when (kind) {
            0 -> {
                p1 as FuturesDetailViewModel.ViewState
                p1.copy(isLoading = flag)
            }

            // Kinds 1 and 2 behave identically on the same state type, so either value can be
            // used.
            1 -> {
                p1 as GuessViewModel.ViewState
                p1.copy(isLoading = flag)
            }

            2 -> {
                p1 as GuessViewModel.ViewState
                p1.copy(isLoading = flag)
            }

            3 -> {
                p1 as GuessDetailViewModel.ViewState
                p1.copy(isLoading = flag)
            }

            4 -> {
                p1 as HomeViewModel.ViewState
                p1.copy(isLoading = flag)
            }

            5 -> {
                p1 as MiniFuturesViewModel.ViewState
                p1.copy(isLoading = flag)
            }

            6 -> {
                p1 as MiniFuturesOrderDetailViewModel.ViewState
                p1.copy(isLoading = flag)
            }

            7 -> {
                p1 as RaiseConfirmViewModel.ViewState
                p1.copy(isLoading = flag)
            }

            8 -> {
                p1 as SubscribeConfirmViewModel.ViewState
                p1.copy(isLoading = flag)
            }

            9 -> {
                p1 as SpotViewModel.ViewState
                p1.copy(isLoading = flag)
            }

            // This is the only branch that leaves `isLoading` alone and updates the trading flag
            // on the spot state instead.
            10 -> {
                p1 as SpotViewModel.ViewState
                p1.copy(isTrading = flag)
            }

            11 -> {
                p1 as SpotDetailViewModel.ViewState
                p1.copy(isLoading = flag)
            }

            else -> {
                p1 as SpotOrderDetailViewModel.ViewState
                p1.copy(isLoading = flag)
            }
        }
    }
}
