/*
 * Room row for one element registry stub; the key over all three columns keeps each element, work
 * and state ordinal triple unique.
 */
package com.jallelio.v3.feature.element.registry

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "element_registry_stub", primaryKeys = ["elementId", "scheduledWorkId", "state"])
data class ElementRegistryStubModel(
    @ColumnInfo(name = "elementId") val elementId: Long,
    @ColumnInfo(name = "scheduledWorkId") val scheduledWorkId: Long,
    val state: Int
)
