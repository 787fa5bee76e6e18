/*
 * Shared insert for the history DAOs, where a row with an existing primary key is replaced.
 */
package com.solsalio.allin.db.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy

// 基础 DAO 接口，定义通用操作
interface BaseDAO<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE) // 插入或替换已存在数据
    fun insert(data: T)
}
