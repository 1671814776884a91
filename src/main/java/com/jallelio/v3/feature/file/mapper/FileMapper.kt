/*
 * Converts files between the domain model and three other forms: the local FileModel, the FileJson
 * returned by the API, and a string-keyed map. Local models store createdAt as epoch milliseconds,
 * while the JSON and the map carry it as a date-time string, each converted through
 * DateTimeInterface.
 */
package com.jallelio.v3.feature.file.mapper

import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.feature.file.model.FileRelationship
import com.jallelio.v3.feature.file.local.FileModel
import com.jallelio.v3.feature.file.remote.CREATED_AT
import com.jallelio.v3.feature.file.remote.FileJson
import com.jallelio.v3.feature.file.remote.PATH
import com.jallelio.v3.feature.file.remote.RELATIONSHIP_ID
import com.jallelio.v3.feature.file.remote.RELATIONSHIP_NAME
import com.jallelio.v3.feature.file.remote.UUID

class FileMapper(
    private val dateTime: DateTimeInterface
) {
    fun toLocalModel(file: File): FileModel {
        return com.jallelio.v3.feature.file.local.FileModel(
            uuid = file.uuid,
            path = file.path,
            createdAt = dateTime.utcToMillis(file.createdAt),
            relationshipId = file.relationship.id,
            relationshipName = file.relationship.relationship.name
        )
    }

    /**
     * Rebuilds the relationship enum from its stored name with valueOf, which throws
     * IllegalArgumentException if the name matches no constant, for example after a constant is
     * renamed.
     */
    fun toDomainModel(file: FileModel): File {
        return File(
            uuid = file.uuid,
            path = file.path,
            createdAt = dateTime.millisToUtc(file.createdAt),
            relationship = FileRelationship(
                id = file.relationshipId,
                relationship = FileRelationship.Relationship.valueOf(file.relationshipName)
            )
        )
    }

    /**
     * The JSON url field is stored as the domain path, so a file read from the API holds that url
     * value in path.
     */
    fun toDomainModel(file: FileJson): File {
        return File(
            uuid = file.uuid,
            path = file.url,
            createdAt = dateTime.dateTimeToUtc(file.createdAt),
            relationship = FileRelationship(
                id = file.relatedToId,
                relationship = FileRelationship.Relationship.valueOf(file.relatedTo)
            )
        )
    }

    /**
     * Reads the keys that toMap writes; a missing key or a value that is not a String makes the
     * cast throw, so the map must come from toMap or have the same shape.
     */
    fun toDomainModel(map: Map<String, Any?>): File {
        return File(
            uuid = map[UUID] as String,
            path = map[PATH] as String,
            createdAt = dateTime.dateTimeToUtc(map[CREATED_AT] as String),
            relationship = FileRelationship(
                id = map[RELATIONSHIP_ID] as String,
                relationship = FileRelationship.Relationship.valueOf(map[RELATIONSHIP_NAME] as String)
            )
        )
    }

    fun toMap(file: File): HashMap<String, Any> {
        return hashMapOf(
            UUID to file.uuid,
            PATH to file.path,
            CREATED_AT to dateTime.utcToDateTime(file.createdAt),
            RELATIONSHIP_ID to file.relationship.id,
            RELATIONSHIP_NAME to file.relationship.relationship.name,
        )
    }
}
