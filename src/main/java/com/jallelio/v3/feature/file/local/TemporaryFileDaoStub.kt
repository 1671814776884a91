package com.jallelio.v3.feature.file.local

import com.jallelio.data.feature.file.local.FileLocalInterface
import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.feature.file.model.FileRelationship

/**
 * Local file storage that keeps nothing: lists are empty, lookups return null and upserts are ignored.
 */
class TemporaryFileDaoStub : FileLocalInterface {

    override fun getList(relationship: FileRelationship.Relationship): List<File> {
        return emptyList()
    }

    override fun get(uuid: String): File? {
        return null
    }

    /**
     * The write is dropped, so a later get for the same uuid still returns null.
     */
    override fun upsert(file: File) {
    }
}
