/*
 * Maps domain entity configs to entity_group rows and writes them, replacing any row with the same
 * entityId; rows are read back by id so that SessionDao can map them.
 */
package com.jallelio.v3.core.session.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import com.jallelio.domain.core.session.model.EntityConfig
import com.jallelio.v3.core.session.mapper.SessionMapper
import org.koin.java.KoinJavaComponent.inject

@Dao
abstract class EntityDao {

    /**
     * Koin resolves this lazily, on the first upsert.
     */
    private val mapper: SessionMapper by inject(SessionMapper::class.java)

    @Insert(onConflict = REPLACE)
    protected abstract fun upsert(entity: EntityModel)

    @Query("SELECT * FROM entity_group WHERE entityId == :id")
    internal abstract fun get(id: Long): EntityModel?

    fun upsert(entity: EntityConfig) {
        upsert(mapper.toLocalModel(entity))
    }
}
