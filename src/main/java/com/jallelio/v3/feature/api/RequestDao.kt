/*
 * Reads, writes and deletes rows of the request table, each looked up by its requestUuid.
 */
package com.jallelio.v3.feature.api

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class RequestDao {

    @Query("SELECT * FROM request WHERE requestUuid = :requestUuid")
    internal abstract fun get(requestUuid: String): RequestModel

    /**
     * REPLACE means that inserting an existing requestUuid overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    internal abstract fun upsert(request: RequestModel)

    @Delete
    internal abstract fun delete(request: RequestModel)
}
