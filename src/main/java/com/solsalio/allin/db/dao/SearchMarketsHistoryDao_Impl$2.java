/*
 * Holds only the SQL for deleting one market_search_history row matched by id; it overrides c()
 * and adds no binding.
 */
package com.solsalio.allin.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.solsalio.allin.db.model.SearchMarketsHistoryData;

class SearchMarketsHistoryDao_Impl$2 extends EntityDeletionOrUpdateAdapter<SearchMarketsHistoryData> {
    @Override
    public final String c() {
        return "DELETE FROM `market_search_history` WHERE `id` = ?";
    }

    public SearchMarketsHistoryDao_Impl$2(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
