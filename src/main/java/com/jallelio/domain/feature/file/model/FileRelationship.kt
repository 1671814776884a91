/*
 * Names the owner a file is attached to, as an id plus the kind of entity.
 */
package com.jallelio.domain.feature.file.model

import java.io.Serializable

data class FileRelationship(val id: String, val relationship: Relationship): Serializable {

    enum class Relationship {
        CLIENT, BUILDING, OPERATOR, FAILURE, WORK, SCHEDULE_WORK, ELEMENT, ELEMENT_REGISTRY, METERING_REGISTRY
    }
}
