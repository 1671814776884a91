/*
 * Holds the outcome of a file-list fetch: either the files or an error reason.
 */
package com.jallelio.domain.feature.file.model.result

import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.usecase.result.ErrorReason

sealed class FileListResult {

    data class Success(val fileList: List<File>) : FileListResult()

    data class Error(val reason: ErrorReason) : FileListResult()

}
