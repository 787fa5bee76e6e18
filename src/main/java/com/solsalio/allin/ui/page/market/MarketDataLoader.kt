/*
 * Asks MarketHelper to load market data, suspending until that action returns.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.ui.helper.MarketHelper

suspend fun loadMarketData() {
    MarketHelper.onAction(MarketHelper.UiAction.LoadData)
}
