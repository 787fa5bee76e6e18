/*
 * Supplies the SQL and the per-entity value binding for writing SearchAssetsCoinHistoryData rows
 * into assets_coin_search_history; the DAO keeps this adapter in a field and uses it from its
 * insert method.
 */
package com.solsalio.allin.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solsalio.allin.db.model.SearchAssetsCoinHistoryData;

class SearchAssetsCoinHistoryDao_Impl$1 extends EntityInsertionAdapter<SearchAssetsCoinHistoryData> {
    @Override
    public final String c() {
        // With OR REPLACE, a row that breaks a uniqueness constraint on the table makes SQLite
        // delete the clashing row and insert this one, instead of failing.
        return "INSERT OR REPLACE INTO `assets_coin_search_history` (`coinName`,`id`) VALUES (?,?)";
    }

    @Override
    public final void e(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        // The cast has no check, so any other type throws ClassCastException; position 1 gets the
        // coin name and position 2 the id, matching the column order in the SQL.
        SearchAssetsCoinHistoryData searchAssetsCoinHistoryData = (SearchAssetsCoinHistoryData) entity;
        supportSQLiteStatement.s(1, searchAssetsCoinHistoryData.getCoinName());
        // A null id takes its own call for position 2, so the int path below only ever unboxes a
        // non-null Integer.
        if (searchAssetsCoinHistoryData.getId() == null) {
            supportSQLiteStatement.A0(2);
        } else {
            supportSQLiteStatement.O(2, searchAssetsCoinHistoryData.getId().intValue());
        }
    }

    public SearchAssetsCoinHistoryDao_Impl$1(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
