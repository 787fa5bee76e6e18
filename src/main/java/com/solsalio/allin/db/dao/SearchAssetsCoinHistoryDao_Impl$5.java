/*
 * Gives the SQL for the shared statement that deleteAll runs to empty the coin search history
 * table.
 */
package com.solsalio.allin.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SearchAssetsCoinHistoryDao_Impl$5 extends SharedSQLiteStatement {
    @Override
    public final String c() {
        // No WHERE clause and no placeholder, so every row is removed and nothing needs binding.
        return "delete from assets_coin_search_history";
    }

    public SearchAssetsCoinHistoryDao_Impl$5(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
