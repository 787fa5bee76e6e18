/*
 * Room queries on the coin search-history table that list all rows with the highest id first,
 * count rows for one coin name, and delete one row by id or every row, next to the inherited
 * replacing insert.
 */
package com.solsalio.allin.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.solsalio.allin.db.model.SearchAssetsCoinHistoryData

@Dao
interface SearchAssetsCoinHistoryDao : BaseDAO<SearchAssetsCoinHistoryData> {

    /**
     * Since rows are sorted by id descending, the last element of the list has the lowest id, and
     * that is the row the helper removes.
     */
    @Query("SELECT * FROM ${SearchAssetsCoinHistoryData.TABLE_NAME} ORDER BY ${SearchAssetsCoinHistoryData.ID} DESC")
    fun getAll(): List<SearchAssetsCoinHistoryData>

    @Query("SELECT COUNT(*) FROM ${SearchAssetsCoinHistoryData.TABLE_NAME} WHERE ${SearchAssetsCoinHistoryData.COIN_NAME}  = :coinName")
    fun countByCoinName(coinName: String): Int

    @Query("DELETE FROM ${SearchAssetsCoinHistoryData.TABLE_NAME} WHERE ${SearchAssetsCoinHistoryData.ID} = :id")
    fun deleteById(id: Int)

    @Query("DELETE FROM ${SearchAssetsCoinHistoryData.TABLE_NAME}")
    fun deleteAll()
}
