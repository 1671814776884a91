/*
 * Declares the local file store: upsert, a nullable lookup by uuid, and a list filtered by
 * relationship kind.
 */
package com.jallelio.data.feature.file.local

import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.feature.file.model.FileRelationship

interface FileLocalInterface {
  fun getList(
    relationship: FileRelationship.Relationship,
  ): List<File>

  fun upsert(file: File)

  fun get(uuid: String): File?
}
