/*
 * Maps an HTTP status code to an error category: 400–499 gives REQUEST_ERROR, 500–599 gives
 * SERVER_ERROR, and every other code, even 200, falls back to NO_INTERNET.
 */
package com.jallelio.domain.usecase.result

private const val CLIENT_ERROR = 400
private const val CLIENT_ERROR_LIGHT = 499

private const val SERVER_ERROR_FIRST = 500
private const val SERVER_ERROR_LIGHT = 599

enum class ErrorReason {
    NO_INTERNET,
    REQUEST_ERROR,
    SERVER_ERROR,
    INVALID_RESPONSE;

    companion object {
        fun fromStatusCode(code: Int): ErrorReason = when (code) {
            in CLIENT_ERROR..CLIENT_ERROR_LIGHT -> REQUEST_ERROR
            in SERVER_ERROR_FIRST..SERVER_ERROR_LIGHT -> SERVER_ERROR
            else -> NO_INTERNET
        }
    }
}
