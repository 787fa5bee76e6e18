/*
 * Room database implementation. createOpenHelper combines the schema delegate AppDatabase_Impl$1
 * and two hash strings into a RoomOpenHelper, then builds the SQLite helper from the
 * configuration. The invalidation tracker watches the two search-history tables. Each DAO is
 * created on first request and then reused. Creation uses double-checked locking on this instance,
 * so concurrent first calls produce only one DAO. No auto-migrations or type converters are
 * declared.
 */
package com.solsalio.allin.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solsalio.allin.db.dao.SearchAssetsCoinHistoryDao;
import com.solsalio.allin.db.dao.SearchAssetsCoinHistoryDao_Impl;
import com.solsalio.allin.db.dao.SearchMarketsHistoryDao;
import com.solsalio.allin.db.dao.SearchMarketsHistoryDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile makes the unlocked null check in the DAO getter see a fully built instance.
   */
  public volatile SearchAssetsCoinHistoryDao_Impl _searchAssetsCoinHistoryDao;

  public volatile SearchMarketsHistoryDao_Impl _searchMarketsHistoryDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash must equal the literal that createAllTables writes into room_master_table.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new AppDatabase_Impl$1(this), "7a92a4314eb7b19042e73ff9263f50ff", "8d679a79248c0e6b6597275a871a9b0e");
    final Context _context = configuration.a;
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = new SupportSQLiteOpenHelper.Configuration.Builder(_context);
    _builder.b = configuration.b;
    _builder.c = _openHelper;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.a();
    final SupportSQLiteOpenHelper _helper = configuration.c.e(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Table names must match those created in AppDatabase_Impl$1. The shadow-table and view maps
    // are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "market_search_history","assets_coin_search_history");
  }

  @Override
  public final List getAutoMigrations(LinkedHashMap autoMigrationSpecsMap) {
    // Returns a new empty list, so there are no auto-migrations; the spec map is not read.
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(SearchMarketsHistoryDao.class, Collections.EMPTY_LIST);
    _typeConvertersMap.put(SearchAssetsCoinHistoryDao.class, Collections.EMPTY_LIST);
    return _typeConvertersMap;
  }

  @Override
  public final SearchMarketsHistoryDao marketsHistoryDao() {
    // Fast path without locking once the DAO exists.
    if (_searchMarketsHistoryDao != null) {
      return _searchMarketsHistoryDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock so that two threads racing past the first check build only
        // one instance.
        if(_searchMarketsHistoryDao == null) {
          _searchMarketsHistoryDao = new SearchMarketsHistoryDao_Impl(this);
        }
        return _searchMarketsHistoryDao;
      }
    }
  }

  @Override
  public final SearchAssetsCoinHistoryDao assetsCoinHistoryDao() {
    if (_searchAssetsCoinHistoryDao != null) {
      return _searchAssetsCoinHistoryDao;
    } else {
      synchronized(this) {
        if(_searchAssetsCoinHistoryDao == null) {
          _searchAssetsCoinHistoryDao = new SearchAssetsCoinHistoryDao_Impl(this);
        }
        return _searchAssetsCoinHistoryDao;
      }
    }
  }
}
