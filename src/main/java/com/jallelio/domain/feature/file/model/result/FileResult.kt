/*
 * Holds the outcome of a single-file operation: either the file itself or an error reason.
 */
package com.jallelio.domain.feature.file.model.result

import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.usecase.result.ErrorReason

sealed class FileResult {

    data class Success(val file: File) : FileResult()

    data class Error(val reason: ErrorReason) : FileResult()
}
