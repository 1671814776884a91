/*
 * States a download moves through: not started, running, finished with the written file, or failed
 * with a FailureReason.
 */
package com.jallelio.v3.repository.http

import java.io.File

sealed class DownloadState {
    object None : DownloadState()
    object InProgress : DownloadState()
    data class Success(val file: File) : DownloadState()
    data class Failure(val reason: FailureReason) : DownloadState()
}
