/*
 * Builds, from a view model and a conditional order, a no-argument callback that sends that
 * order's cancel action when invoked.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesConditional

internal val FuturesCancelConditionalOrder: (FuturesViewModel, FuturesConditional) -> () -> Unit =
    {viewModel, conditional ->
        {
            viewModel.handleAction(FuturesViewModel.UiAction.DoCancelConditionalOrder(conditional))
        }
    }
