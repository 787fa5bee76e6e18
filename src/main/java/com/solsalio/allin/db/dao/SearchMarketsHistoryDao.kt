/*
 * Room queries on the market search-history table that list all rows with the highest id first,
 * count rows matching a name, and delete one row by id or every row, next to the inherited
 * replacing insert.
 */
package com.solsalio.allin.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.solsalio.allin.db.model.SearchMarketsHistoryData

@Dao
interface SearchMarketsHistoryDao : BaseDAO<SearchMarketsHistoryData> {

    /**
     * The last element of this descending list has the lowest id.
     */
    @Query("SELECT * FROM ${SearchMarketsHistoryData.TABLE_NAME} ORDER BY ${SearchMarketsHistoryData.ID} DESC")
    fun getAll(): List<SearchMarketsHistoryData>

    @Query("SELECT COUNT(*) FROM ${SearchMarketsHistoryData.TABLE_NAME} WHERE ${SearchMarketsHistoryData.NAME} = :name")
    fun countByName(name: String): Int

    @Query("DELETE FROM ${SearchMarketsHistoryData.TABLE_NAME} WHERE ${SearchMarketsHistoryData.ID} = :id")
    fun deleteById(id: Int)

    @Query("DELETE FROM ${SearchMarketsHistoryData.TABLE_NAME}")
    fun deleteAll()
}
