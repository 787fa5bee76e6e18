/*
 * Declares the Room database holding both search-history tables and hands out one shared instance,
 * built on first request from the application context. Because it is version 1 with destructive
 * fallback, a schema change without a migration wipes the stored history.
 */
package com.solsalio.allin.db

import android.content.ContextWrapper
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.solsalio.allin.db.dao.SearchAssetsCoinHistoryDao
import com.solsalio.allin.db.dao.SearchMarketsHistoryDao
import com.solsalio.allin.db.model.SearchAssetsCoinHistoryData
import com.solsalio.allin.db.model.SearchMarketsHistoryData

@Database(
    entities =[
        SearchMarketsHistoryData::class,
        SearchAssetsCoinHistoryData::class
    ],
    version = 1,
    exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun searchMarketsHistoryDao(): SearchMarketsHistoryDao

    abstract fun searchAssetsCoinHistoryDao(): SearchAssetsCoinHistoryDao

    companion object {

        @Volatile
        private var instance: AppDatabase? = null

        fun getDatabase(context: ContextWrapper): AppDatabase {
            // The volatile read skips the lock once the database exists, and the second check
            // inside synchronized stops two threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: Room
                    .databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "database_allin"
                    )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also {
                        instance = it
                    }
            }
        }
    }
}
