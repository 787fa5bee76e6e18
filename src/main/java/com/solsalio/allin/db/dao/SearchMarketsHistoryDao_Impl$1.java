/*
 * Supplies the SQL and the per-entity value binding for writing SearchMarketsHistoryData rows into
 * market_search_history; the DAO keeps this adapter in a field for its insert method.
 */
package com.solsalio.allin.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solsalio.allin.db.model.SearchMarketsHistoryData;

class SearchMarketsHistoryDao_Impl$1 extends EntityInsertionAdapter<SearchMarketsHistoryData> {
    @Override
    public final String c() {
        // OR REPLACE makes a row that breaks a uniqueness constraint replace the clashing row,
        // instead of the insert failing.
        return "INSERT OR REPLACE INTO `market_search_history` (`market`,`id`) VALUES (?,?)";
    }

    @Override
    public final void e(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        // The cast has no check, so another type throws ClassCastException; position 1 gets the
        // market and position 2 the id, in the SQL's column order.
        SearchMarketsHistoryData searchMarketsHistoryData = (SearchMarketsHistoryData) entity;
        supportSQLiteStatement.s(1, searchMarketsHistoryData.getMarket());
        // A null id takes its own call for position 2, so the int path only unboxes a non-null
        // Integer.
        if (searchMarketsHistoryData.getId() == null) {
            supportSQLiteStatement.A0(2);
        } else {
            supportSQLiteStatement.O(2, searchMarketsHistoryData.getId().intValue());
        }
    }

    public SearchMarketsHistoryDao_Impl$1(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
