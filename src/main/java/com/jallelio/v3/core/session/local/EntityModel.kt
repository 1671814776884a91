/*
 * Room row for the entity_group table, keyed by entityId, with extensionSet and permissionMap
 * stored as strings.
 */
package com.jallelio.v3.core.session.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "entity_group")
data class EntityModel(
    @PrimaryKey val entityId: Long,
    val name: String,
    val license: String?,
    val logo: String?,
    val extensionSet: String,
    val requireNfc: Boolean,
    val permissionMap: String
)
