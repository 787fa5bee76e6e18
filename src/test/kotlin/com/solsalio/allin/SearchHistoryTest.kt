/*
 * Fills the market search history through its database helper, then reads the stored market names
 * back to check the ordering, the cap and the de-duplication.
 */
package com.solsalio.allin

import com.solsalio.allin.db.helper.SearchMarketsHistoryDbHelper
import com.solsalio.allin.db.model.SearchMarketsHistoryData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Market search history in Room: at most 10 entries, newest first, a repeated search kept once. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {

    @Test
    fun historyKeepsTheTenNewestOnce() = runBlocking {
        SearchMarketsHistoryDbHelper.deleteAll()
        (1..12).forEach { SearchMarketsHistoryDbHelper.insertSearchHistory(SearchMarketsHistoryData("M$it-USDT")) }
        SearchMarketsHistoryDbHelper.insertSearchHistory(SearchMarketsHistoryData("M12-USDT"))
        val markets = SearchMarketsHistoryDbHelper.getSearchHistoryAll()!!.map { it.market }
        // Twelve inserts plus a repeat of M12 expect M12 down to M3: the repeat is stored once and
        // M1 and M2 drop off the end.
        assertEquals((12 downTo 3).map { "M$it-USDT" }, markets)
    }
}
