/*
 * Reasons a download can fail, as chosen in FileDownloadHandler.download.
 */
package com.jallelio.v3.repository.http

enum class FailureReason {
    REQUEST_FAILED, INVALID_FILE, NO_INTERNET
}
