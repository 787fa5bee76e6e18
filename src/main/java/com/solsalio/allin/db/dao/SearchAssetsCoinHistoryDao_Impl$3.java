/*
 * Holds only the SQL for rewriting both columns of one coin search history row picked out by id,
 * overriding c() alone.
 */
package com.solsalio.allin.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.solsalio.allin.db.model.SearchAssetsCoinHistoryData;

class SearchAssetsCoinHistoryDao_Impl$3 extends EntityDeletionOrUpdateAdapter<SearchAssetsCoinHistoryData> {
    @Override
    public final String c() {
        // OR ABORT makes a constraint violation stop this statement, undo its changes and raise
        // the error; the third placeholder is the id that selects the row.
        return "UPDATE OR ABORT `assets_coin_search_history` SET `coinName` = ?,`id` = ? WHERE `id` = ?";
    }

    public SearchAssetsCoinHistoryDao_Impl$3(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
