/*
 * Enumerates login failure reasons; LoginResult.Failure and SsoLoginValidationResult.Error each
 * carry one of them.
 */
package com.jallelio.domain.feature.login.model

enum class LoginError {
    NO_INTERNET,
    NO_LAST_SESSION,
    INVALID_PASSWORD,
    INVALID_CREDENTIALS,
    INVALID_SSO_LOGIN,
    INVALID_NFC_TAG,
    INVALID_SESSION,
    UPGRADE_REQUIRED,
    OTHER,
}
