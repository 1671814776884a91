/*
 * Reads files by relationship or by uuid, and writes them either as a scheduled insert or as a
 * remote insert with RemoteParams.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.feature.file.model.FileRelationship
import com.jallelio.domain.feature.file.model.result.FileListResult
import com.jallelio.domain.feature.file.model.result.FileResult
import com.jallelio.domain.feature.remote.RemoteParams

interface FileRepositoryInterface {
	/**
	 * Wraps the list in FileListResult instead of returning a bare list.
	 */
	fun getList(relationship: FileRelationship): FileListResult
	fun get(uuid: String): FileResult
	fun scheduleInsert(file: File)
	fun remoteInsert(params: RemoteParams, file: File): FileResult
}
