/*
 * Room DAO for element registry stubs, each row linking an element to a scheduled work in one
 * EventSimpleState. The public overrides implement the local interface by mapping between domain
 * stubs and rows, and the protected queries run the SQL. The state is stored as the enum's
 * ordinal, so reordering or inserting EventSimpleState constants would change what existing rows
 * mean.
 */
package com.jallelio.v3.feature.element.registry

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.jallelio.data.feature.element.registry.local.ElementRegistryStubLocalInterface
import com.jallelio.domain.feature.element.registry.ElementRegistryStub
import com.jallelio.domain.feature.event.EventSimpleState

@Dao
abstract class ElementRegistryStubDao: ElementRegistryStubLocalInterface {

    /**
     * Every column is part of the primary key, so upserting a stub that already exists changes
     * nothing instead of failing.
     */
    @Upsert
    protected abstract fun upsert(registries: List<ElementRegistryStubModel>)

    @Query("SELECT scheduledWorkId FROM element_registry_stub WHERE elementId = :elementId AND state = :state")
    protected abstract fun getAllScheduledWorkIdsByElementAndState(elementId: Long, state: Int): List<Long>

    @Query("DELETE FROM element_registry_stub WHERE elementId = :elementId AND state = :state")
    protected abstract fun pruneByElementAndState(elementId: Long, state: Int)

    // States are stored by their ordinal
    @Transaction
    override fun insert(registries: List<ElementRegistryStub>) {
        upsert(
            registries.map { registry ->
                ElementRegistryStubModel(
                    elementId = registry.elementId,
                    scheduledWorkId = registry.scheduledWorkId,
                    state = registry.state.ordinal
                )
            }
        )
    }

    @Transaction
    override fun getByState(elementId: Long, state: EventSimpleState): List<ElementRegistryStub> {
        // Only the work ids are selected, since elementId and state are the query's filters;
        // element 7 with rows for works 3 and 5 yields two stubs.
        return getAllScheduledWorkIdsByElementAndState(elementId, state.ordinal).map { scheduledWorkId ->
            ElementRegistryStub(
                elementId = elementId,
                scheduledWorkId = scheduledWorkId,
                state = state
            )
        }
    }

    @Transaction
    override fun prune(elementId: Long, state: EventSimpleState) {
        pruneByElementAndState(elementId, state.ordinal)
    }
}
