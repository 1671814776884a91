/*
 * Room DAO for the worker table. It lists a user's records oldest first, looks one up by
 * workerUuid, and writes records with replace-on-conflict so that an insert also updates.
 */
package com.jallelio.v3.feature.worker

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Ascending createdAt makes clean visit the oldest records first.
 */
private const val SELECT_ALL = "SELECT * FROM worker WHERE worker.userId = :userId ORDER BY worker.createdAt ASC"
private const val SELECT = "SELECT * FROM worker WHERE worker.workerUuid = :workerUuid"

@Dao
abstract class WorkerDao {
    @Query(SELECT_ALL)
    internal abstract fun getAll(userId: Long): List<WorkerModel>

    /**
     * Returns null when no row has this UUID, which makes the WorkService updates and deletes
     * no-ops.
     */
    @Query(SELECT)
    internal abstract fun get(workerUuid: String): WorkerModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    internal abstract fun upsert(worker: WorkerModel)

    /**
     * Room matches the row by the entity's primary key.
     */
    @Delete
    internal abstract fun delete(worker: WorkerModel)
}
