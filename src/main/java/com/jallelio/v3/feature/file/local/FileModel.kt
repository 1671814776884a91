package com.jallelio.v3.feature.file.local

/**
 * Local record of a file. relationshipName holds a Relationship constant name, and createdAt holds
 * the utcToMillis result.
 */
data class FileModel(

    /**
     * The file unique identifier.
     */
    val uuid: String,

    /**
     * The file path.
     */
    val path: String,

    /**
     * The timestamp in which the file was created.
     */
    val createdAt: Long,

    /**
     * The ID of the entity to which this file belongs to.
     */
    val relationshipId: String,

    /**
     * The name of the entity to which this file belongs to.
     */
    val relationshipName: String,
)
