/*
 * Keeps the coin search history as a capped list on top of the Room DAO, running each query on the
 * IO dispatcher. An insert first counts rows with the same coin name. If it goes ahead and
 * MAX_COUNT rows are already stored, the row with the lowest id is deleted before the new one is
 * written. Every call gets the database through getDatabase with currentContext().
 */
package com.solsalio.allin.db.helper

import com.solsalio.allin.db.AppDatabase
import com.solsalio.allin.db.model.SearchAssetsCoinHistoryData
import com.solsalio.allin.utils.ext.currentContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SearchAssetsCoinHistoryDbHelper {

    /**
     * With 10 rows stored, an insert removes one of them first, so the count stays at 10.
     */
    private const val MAX_COUNT = 10

    /**
     * 获取搜索历史全部
     */
    suspend fun getSearchHistoryAll(): List<SearchAssetsCoinHistoryData> {
        return withContext(Dispatchers.IO) {
            AppDatabase.getDatabase(currentContext()).searchAssetsCoinHistoryDao().getAll().toList()
        }
    }

    /**
     * When exactly one row already has this coin name, nothing is written, so a repeated search
     * keeps its old row and id.
     */
    suspend fun insertSearchHistory(data: SearchAssetsCoinHistoryData) {
        withContext(Dispatchers.IO) {
            //判断相同的币是否已存在
            val exist = getSearchHistory(data.coinName)

            //不存在
            if (exist != 1) {
                //获取当前搜索历史全部
                val list = getSearchHistoryAll()

                //判断是否超过限制
                if (list.size >= MAX_COUNT) {
                    //删除最后一条
                    val last = list.last()
                    // last() is the row with the lowest id because getAll sorts by id descending,
                    // and the delete runs only when that id is not null.
                    last.id?.let { delete(it) }
                }

                AppDatabase.getDatabase(currentContext())
                    .searchAssetsCoinHistoryDao().insert(data)
            }
        }
    }

    /**
     * 获取相同币名的搜索历史数量
     */
    private suspend fun getSearchHistory(coinName: String): Int {
        return withContext(Dispatchers.IO) {
            AppDatabase.getDatabase(currentContext()).searchAssetsCoinHistoryDao().countByCoinName(coinName)
        }
    }

    /**
     * 根据 id 删除搜索历史
     */
    private suspend fun delete(id: Int) {
        withContext(Dispatchers.IO) {
            AppDatabase.getDatabase(currentContext()).searchAssetsCoinHistoryDao().deleteById(id)
        }
    }

    /**
     * 删除搜索历史
     */
    suspend fun deleteAll(): Unit? {
        return withContext(Dispatchers.IO) {
            // getAll returns a non-null list, so run always executes, and the table is cleared
            // whether the list is empty or not.
            getSearchHistoryAll()?.run {
                AppDatabase.getDatabase(currentContext()).searchAssetsCoinHistoryDao().deleteAll()
            }
        }
    }
}
