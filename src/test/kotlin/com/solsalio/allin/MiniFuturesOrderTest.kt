/*
 * Opens and closes a BTCUSDT position through the repository with a funding settlement in between.
 * It then reads the result back the way the history and detail pages get it. The history view
 * model's paging flow is collected into a PagingDataPresenter that renders nothing, and only its
 * snapshot is read. The detail view model is then loaded with that history entry and must list the
 * funding charged.
 */
package com.solsalio.allin

import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.repository.MiniFuturesRepository
import com.solsalio.allin.ui.page.mini.order.MiniFuturesOrderViewModel
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** MF6 and MF7: a closed mini futures position is listed in the history, and its detail shows the funding it paid. */
@RunWith(RobolectricTestRunner::class)
class MiniFuturesOrderTest {

    @Test
    fun closedPositionIsListedWithItsFunding() {
        // Read only for its getter's side effect; the value is discarded.
        TestExchange.url
        runBlocking {
            val email = registerNewUser()
            TestExchange.server.deposit(email, "USDT", 1000.0)
            // Of the 1000 USDT deposited into funding, 500 move to mini futures, enough for the
            // 100 USDT order.
            AssetRepository().assetTransfer("USDT", "500", "FUNDING", "MINIFUTURES")
            val repository = MiniFuturesRepository()
            repository.doOpenPosition(2, "BTCUSDT", "100")
            // Settling funding while the position is open gives the detail page at least one
            // funding record to show.
            TestExchange.server.settleFunding()
            repository.doClosePosition(repository.getPendingPosition().single().positionId, "BTCUSDT")
        }
        val koin = GlobalContext.get()
        // MF6: the history page's paged list.
        val presenter = object : PagingDataPresenter<FuturesPositionHistory>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<FuturesPositionHistory>) {}
        }
        // Collects on the main dispatcher, and collectLatest drops an earlier generation of paging
        // data when a new one comes.
        val job = CoroutineScope(Dispatchers.Main).launch {
            koin.get<MiniFuturesOrderViewModel>().positionPagingDataFlow.collectLatest(presenter::collectFrom)
        }
        waitUntil { presenter.snapshot().items.isNotEmpty() }
        // Cancels the collection once the first page is in, so the snapshot taken next stays
        // fixed.
        job.cancel()
        val history = presenter.snapshot().items.single()
        assertEquals("BTCUSDT", history.market)
        assertTrue(history.fee > 0)
        // MF7: the detail page's funding fees.
        val detail = koin.get<MiniFuturesOrderDetailViewModel>()
        detail.onAction(MiniFuturesOrderDetailViewModel.UiAction.LoadData(history))
        waitUntil { detail.state.value.fundingList.isNotEmpty() }
        val funding = detail.state.value.fundingList.single()
        assertEquals("BTCUSDT", funding.market)
        // The funding must fall at or after the position's creation; createTime is a string and is
        // parsed to compare.
        assertTrue(funding.time >= history.createTime.toLong())
    }
}
