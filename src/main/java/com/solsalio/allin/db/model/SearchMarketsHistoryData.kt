package com.solsalio.allin.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.valnotec.base.IgnoredOnProguard

/**
 * Room generates id on insert while it is still null.
 */
@Entity(tableName = SearchMarketsHistoryData.TABLE_NAME)
@IgnoredOnProguard
data class SearchMarketsHistoryData(
     @ColumnInfo val market: String = "",

     //id自增长
     @PrimaryKey(autoGenerate = true)
     var id: Int? = null
) {
    companion object {
        const val TABLE_NAME = "market_search_history"
        const val NAME = "market"
        const val ID = "id"
    }
}
