package com.solsalio.allin.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.valnotec.base.IgnoredOnProguard

@Entity(tableName = SearchAssetsCoinHistoryData.TABLE_NAME)
@IgnoredOnProguard
data class SearchAssetsCoinHistoryData(
     @ColumnInfo val coinName: String = "",

     //id自增长
     @PrimaryKey(autoGenerate = true)
     var id: Int? = null
) {
    /**
     * COIN_NAME and ID match the property names, which Room uses as column names because neither
     * annotation sets a name.
     */
    companion object {
        const val TABLE_NAME = "assets_coin_search_history"
        const val COIN_NAME = "coinName"
        const val ID = "id"
    }
}
