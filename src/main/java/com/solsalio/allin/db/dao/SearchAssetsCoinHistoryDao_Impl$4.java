/*
 * Gives the SQL for the shared statement that deleteById binds with an id and then runs.
 */
package com.solsalio.allin.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SearchAssetsCoinHistoryDao_Impl$4 extends SharedSQLiteStatement {
    @Override
    public final String c() {
        // The single placeholder is filled at position 1 with the id passed to deleteById; an id
        // with no row deletes nothing.
        return "delete from assets_coin_search_history where id = ?";
    }

    public SearchAssetsCoinHistoryDao_Impl$4(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
