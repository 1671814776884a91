/*
 * Combines remote, local and scheduler sources for files. Reads and immediate inserts call the
 * remote source and cache the returned file or files locally only on Success, then return the
 * result unchanged. Scheduled inserts skip the remote call, saving locally and then handing the
 * file to the scheduler.
 */
package com.jallelio.data.feature.file

import com.jallelio.data.feature.file.local.FileLocalInterface
import com.jallelio.data.feature.file.remote.FileRemoteInterface
import com.jallelio.data.feature.file.scheduler.FileSchedulerInterface
import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.feature.file.model.FileRelationship
import com.jallelio.domain.feature.file.model.result.FileListResult
import com.jallelio.domain.feature.file.model.result.FileResult
import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.repository.FileRepositoryInterface

class FileRepository(
  private val local: FileLocalInterface,
  private val remote: FileRemoteInterface,
  private val scheduler: FileSchedulerInterface,
) : FileRepositoryInterface {

  override fun getList(relationship: FileRelationship): FileListResult {
    val result = remote.getList(
      relationship = relationship,
    )

    // Non-success results skip the local store, so a failed fetch leaves locally stored files as
    // they were.
    if (result is FileListResult.Success) {
      for (file in result.fileList) {
        local.upsert(file)
      }
    }

    return result
  }

  override fun get(uuid: String): FileResult {
    val result = remote.get(uuid = uuid)

    if (result is FileResult.Success) {
      local.upsert(file = result.file)
    }

    return result
  }

  override fun scheduleInsert(file: File) {
    // Saving locally first lets the file be read from the local store before the scheduler handles
    // it.
    local.upsert(file)
    scheduler.insert(file)
  }

  override fun remoteInsert(
    params: RemoteParams,
    file: File,
  ): FileResult {
    val result = remote.insert(
      params = params,
      file = file,
    )

    if (result is FileResult.Success) {
      local.upsert(result.file)
    }

    return result
  }
}
