package com.jallelio.v3.feature.element.registry

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets one scheduled work appear under several states for the same element.
 */
@Entity(tableName = "element_registry_stub", primaryKeys = ["element_id", "scheduled_work_id", "state"])
data class ElementRegistryStubModel(
    @ColumnInfo(name = "element_id") val elementId: Long,
    @ColumnInfo(name = "scheduled_work_id") val scheduledWorkId: Long,
    val state: Int
)
