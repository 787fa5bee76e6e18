/*
 * Discards each collected value, so collecting only drives the upstream onEach updates.
 */
package com.solsalio.allin.ui.page.futures

import kotlinx.coroutines.flow.FlowCollector

internal object FundingRateTickSink : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // No-op emit
    }
}
