/*
 * Declares server calls for files: a list by relationship, a fetch by uuid and an insert. Each
 * returns a result type that FileRepository checks for Success before caching locally.
 */
package com.jallelio.data.feature.file.remote

import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.feature.file.model.FileRelationship
import com.jallelio.domain.feature.file.model.result.FileListResult
import com.jallelio.domain.feature.file.model.result.FileResult
import com.jallelio.domain.feature.remote.RemoteParams

interface FileRemoteInterface {
  fun getList(
    relationship: FileRelationship,
  ): FileListResult

  fun get(uuid: String): FileResult

  fun insert(
    params: RemoteParams,
    file: File,
  ): FileResult
}
