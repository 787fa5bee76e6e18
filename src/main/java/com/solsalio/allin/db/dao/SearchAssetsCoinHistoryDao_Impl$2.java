/*
 * Holds only the SQL for deleting one assets_coin_search_history row matched by id; it overrides
 * c() and adds no binding of its own.
 */
package com.solsalio.allin.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.solsalio.allin.db.model.SearchAssetsCoinHistoryData;

class SearchAssetsCoinHistoryDao_Impl$2 extends EntityDeletionOrUpdateAdapter<SearchAssetsCoinHistoryData> {
    @Override
    public final String c() {
        return "DELETE FROM `assets_coin_search_history` WHERE `id` = ?";
    }

    public SearchAssetsCoinHistoryDao_Impl$2(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
