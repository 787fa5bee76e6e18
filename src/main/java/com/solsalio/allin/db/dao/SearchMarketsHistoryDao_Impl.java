/*
 * Implements SearchMarketsHistoryDao over the market_search_history table through one
 * AppDatabase_Impl. The constructor builds the numbered companion classes and keeps the insertion
 * adapter and two shared delete statements in fields. insert and both deletes run their work after
 * __db.c(), reach __db.o() only on success, and end in __db.j() from a finally block. countByName
 * and getAll read a cursor directly, then close it and release the query object whatever happens.
 */
package com.solsalio.allin.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solsalio.allin.db.AppDatabase_Impl;
import com.solsalio.allin.db.model.SearchMarketsHistoryData;

import java.util.ArrayList;

public final class SearchMarketsHistoryDao_Impl implements SearchMarketsHistoryDao {
  /**
   * Used by every method, each of which calls __db.b() first.
   */
  public final AppDatabase_Impl __db;

  public final EntityInsertionAdapter<SearchMarketsHistoryData> __insertionAdapterOfSearchMarketsHistoryData;

  /**
   * Made once from the $4 class and rebound with a new id on each deleteById call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchMarketsHistoryDao_Impl(AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchMarketsHistoryData = new SearchMarketsHistoryDao_Impl$1(__db);
    // The delete and update adapters are built but not kept.
    new SearchMarketsHistoryDao_Impl$2(__db);
    new SearchMarketsHistoryDao_Impl$3(__db);
    this.__preparedStmtOfDeleteById = new SearchMarketsHistoryDao_Impl$4(__db);
    this.__preparedStmtOfDeleteAll = new SearchMarketsHistoryDao_Impl$5(__db);
  }

  @Override
  public final void insert(Object marketHistory) {
    // The unchecked cast throws ClassCastException for any other type, before the database is
    // touched.
    final SearchMarketsHistoryData _entity = (SearchMarketsHistoryData) marketHistory;
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfSearchMarketsHistoryData.f(_entity);
      __db.o();
    } finally {
      // In finally, j() runs even when f() or o() throws, and o() is not reached in that case.
      __db.j();
    }
  }

  @Override
  public final void deleteById(int id) {
    __db.b();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.a();
    int _argIndex = 1;
    // Position 1 is the only placeholder in the $4 SQL; it is bound before the transaction block
    // opens.
    _stmt.O(_argIndex, id);
    try {
      __db.c();
      try {
        _stmt.w();
        __db.o();
      } finally {
        __db.j();
      }
    } finally {
      // d() receives the statement after any outcome of the inner block, failure included.
      __preparedStmtOfDeleteById.d(_stmt);
    }
  }

  @Override
  public final void deleteAll() {
    __db.b();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.a();
    // Mirrors deleteById without binding, because the $5 SQL has no placeholder.
    try {
      __db.c();
      try {
        _stmt.w();
        __db.o();
      } finally {
        __db.j();
      }
    } finally {
      __preparedStmtOfDeleteAll.d(_stmt);
    }
  }

  @Override
  public final int countByName(String name) {
    // count(*) always produces one row, so limit 1 leaves the total intact: two rows for one
    // market give 2, and an unknown market gives 0.
    final String _sql = "select count(*) from market_search_history where market = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.a(1, _sql);
    int _argIndex = 1;
    _statement.s(_argIndex, name);
    __db.b();
    final Cursor _cursor = DBUtil.b(__db, _statement, false);
    try {
      final int _result;
      // An empty cursor yields 0 instead of a read at a missing row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both cleanup steps run even if reading the count throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ArrayList<SearchMarketsHistoryData> getAll() {
    // Rows are ordered by id, highest first.
    final String _sql = "select * from market_search_history order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.a(0, _sql);
    __db.b();
    final Cursor _cursor = DBUtil.b(__db, _statement, false);
    try {
      // Column indexes are resolved by name once, outside the loop, and reused for every row.
      final int _cursorIndexOfMarket = CursorUtil.a(_cursor, "market");
      final int _cursorIndexOfId = CursorUtil.a(_cursor, "id");
      // getCount sets the starting capacity; an empty table returns an empty list, never null.
      final ArrayList<SearchMarketsHistoryData> _result = new ArrayList<SearchMarketsHistoryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchMarketsHistoryData _item;
        final String _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
        final Integer _tmpId;
        // isNull keeps a NULL id as a null Integer rather than reading it through getInt.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        // Built from the market string and id in constructor order, one object per cursor row.
        _item = new SearchMarketsHistoryData(_tmpMarket,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
