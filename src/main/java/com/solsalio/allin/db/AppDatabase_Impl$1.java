/*
 * Room schema delegate for AppDatabase_Impl, passed to RoomOpenHelper at version 2.
 * createAllTables builds two search-history tables plus the master table that holds the identity
 * hash. onValidateSchema compares each table read from disk against the layout it expects. The
 * open hooks store the database on the owning AppDatabase_Impl and then walk its callback list in
 * field f. DBUtil.a runs before migration, and nothing runs after it.
 */
package com.solsalio.allin.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

class AppDatabase_Impl$1 extends RoomOpenHelper.Delegate {
  public final AppDatabase_Impl database;

  public AppDatabase_Impl$1(final AppDatabase_Impl impl) {
    // Schema version 2, the number RoomOpenHelper compares against the version stored on disk.
    super(2);
    this.database = impl;
  }

  @Override
  public final void createAllTables(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
    // Both tables use AUTOINCREMENT ids, so ids of deleted rows are not reused.
    frameworkSQLiteDatabase.r("CREATE TABLE IF NOT EXISTS `market_search_history` (`market` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
    frameworkSQLiteDatabase.r("CREATE TABLE IF NOT EXISTS `assets_coin_search_history` (`coinName` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
    frameworkSQLiteDatabase.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // This hash literal must stay identical to the first hash passed to RoomOpenHelper in
    // AppDatabase_Impl.createOpenHelper.
    frameworkSQLiteDatabase.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a92a4314eb7b19042e73ff9263f50ff')");
  }

  @Override
  public final void dropAllTables(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
    frameworkSQLiteDatabase.r("DROP TABLE IF EXISTS `market_search_history`");
    frameworkSQLiteDatabase.r("DROP TABLE IF EXISTS `assets_coin_search_history`");
    // The callback list may be null; in that case the loop is skipped. The same guard appears in
    // onCreate and onOpen.
    final ArrayList callbacks = database.f;
    if(callbacks != null) {
      for (final RoomDatabase.Callback callback : (ArrayList<RoomDatabase.Callback>) callbacks)
        // only checks the callback for null
        callback.getClass();
    }
  }

  @Override
  public final void onCreate(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
    final ArrayList callbacks = database.f;
    if(callbacks != null) {
      for (final RoomDatabase.Callback callback : (ArrayList<RoomDatabase.Callback>) callbacks)
        // only checks the callback for null
        callback.getClass();
    }
  }

  @Override
  public final void onOpen(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
    // The database is stored on the owner before k and the callbacks run, so they already find it
    // set.
    database.a = frameworkSQLiteDatabase;
    database.k(frameworkSQLiteDatabase);
    final ArrayList callbacks = database.f;
    if(callbacks != null) {
      // Callbacks run in list order, and each receives the same open database.
      for (final RoomDatabase.Callback callback : (ArrayList<RoomDatabase.Callback>) callbacks)
        callback.a(frameworkSQLiteDatabase);
    }
  }

  @Override
  public final void onPostMigrate(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {}

  @Override
  public final void onPreMigrate(FrameworkSQLiteDatabase frameworkSQLiteDatabase) throws IOException {
    // Runs against the database before any migration step. An IOException thrown here propagates
    // to the caller.
    DBUtil.a(frameworkSQLiteDatabase);
  }

  @Override
  public final RoomOpenHelper.ValidationResult onValidateSchema(FrameworkSQLiteDatabase frameworkSQLiteDatabase) throws IOException {
    final HashMap marketColumns = new HashMap(2);
    // The expected columns must match the CREATE TABLE statements above; any difference makes
    // validation fail.
    marketColumns.put("market", new TableInfo.Column(0, 1, "market", "TEXT", null, true));
    marketColumns.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, false));
    final HashSet marketForeignKeys = new HashSet(0);
    final HashSet marketIndices = new HashSet(0);
    final TableInfo marketInfo = new TableInfo("market_search_history", marketColumns, marketForeignKeys, marketIndices);
    TableInfo marketExisting = TableInfo.a(frameworkSQLiteDatabase, "market_search_history");
    // Compared against the layout TableInfo.a reads from the live database. A mismatch returns at
    // once, so the coin table is then not checked.
    if(!marketInfo.equals(marketExisting)) {
      // The failure message names the table and entity class and prints both the expected and the
      // found layout for diagnosis.
      return new RoomOpenHelper.ValidationResult(false, "market_search_history(com.solsalio.allin.db.model.SearchMarketsHistoryData).\n Expected:\n" + marketInfo + "\n Found:\n" + marketExisting);
    }

    HashMap coinColumns = new HashMap(2);
    coinColumns.put("coinName", new TableInfo.Column(0, 1, "coinName", "TEXT", null, true));
    coinColumns.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, false));
    HashSet coinForeignKeys = new HashSet(0);
    HashSet coinIndices = new HashSet(0);
    TableInfo coinInfo = new TableInfo("assets_coin_search_history", coinColumns, coinForeignKeys, coinIndices);
    TableInfo coinExisting = TableInfo.a(frameworkSQLiteDatabase, "assets_coin_search_history");
    if(!coinInfo.equals(coinExisting)) {
      return new RoomOpenHelper.ValidationResult(false, "assets_coin_search_history(com.solsalio.allin.db.model.SearchAssetsCoinHistoryData).\n Expected:\n" + coinInfo + "\n Found:\n" + coinExisting);
    }
    // Reached only when both tables match their expected layout.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
