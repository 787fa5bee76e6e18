/*
 * Keeps a capped list of market search entries in AppDatabase, running every DAO call on the IO
 * dispatcher. insertSearchHistory checks for a duplicate, reads the list through
 * getSearchHistoryAll, trims it, then inserts.
 */
package com.solsalio.allin.db.helper

import com.solsalio.allin.db.AppDatabase
import com.solsalio.allin.db.model.SearchMarketsHistoryData
import com.solsalio.allin.utils.ext.currentContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SearchMarketsHistoryDbHelper {
    private const val MAX_RECORDS = 10

    /**
     * Returns early only when countByName reports exactly one row for this market, so that search
     * is not stored again.
     */
    suspend fun insertSearchHistory(historyData: SearchMarketsHistoryData) {
        if (withContext(Dispatchers.IO) {
                AppDatabase.getDatabase(currentContext()).searchMarketsHistoryDao().countByName(
                    historyData.market) == 1 } ) {
            return
        }
        val searchHistory = getSearchHistoryAll() ?: return

        // Drop the last entry once the history is full
        if (searchHistory.size >= MAX_RECORDS) {
            // With MAX_RECORDS 10 and 10 stored rows, the last list entry is deleted before the
            // insert, keeping the table at 10. A null id skips the delete.
            searchHistory.last().id?.run {
                withContext(Dispatchers.IO) {
                    AppDatabase.getDatabase(currentContext()).searchMarketsHistoryDao()
                        .deleteById(this@run.toInt())
                }
            }
        }
        withContext(Dispatchers.IO) { AppDatabase.getDatabase(currentContext()).searchMarketsHistoryDao().insert(historyData) }
    }


    suspend fun getSearchHistoryAll(): List<SearchMarketsHistoryData>? {
        return withContext(Dispatchers.IO) {
            // Copies the DAO result with toList while still on the IO dispatcher.
            AppDatabase.getDatabase(currentContext()).searchMarketsHistoryDao().getAll().toList()
        }
    }

    suspend fun deleteAll()  {
        withContext(Dispatchers.IO) {
            getSearchHistoryAll()?.run {
                AppDatabase.getDatabase(currentContext()).searchMarketsHistoryDao().deleteAll()
            }
        }
    }
}
