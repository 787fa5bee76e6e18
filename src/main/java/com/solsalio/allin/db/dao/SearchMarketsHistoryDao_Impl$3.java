/*
 * Holds only the SQL for rewriting the market and id of one row selected by id, overriding c()
 * alone.
 */
package com.solsalio.allin.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.solsalio.allin.db.model.SearchMarketsHistoryData;

class SearchMarketsHistoryDao_Impl$3 extends EntityDeletionOrUpdateAdapter<SearchMarketsHistoryData> {
    @Override
    public final String c() {
        // OR ABORT makes a constraint violation stop the statement, undo its changes and raise the
        // error; the last placeholder is the id being matched.
        return "UPDATE OR ABORT `market_search_history` SET `market` = ?,`id` = ? WHERE `id` = ?";
    }

    public SearchMarketsHistoryDao_Impl$3(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
