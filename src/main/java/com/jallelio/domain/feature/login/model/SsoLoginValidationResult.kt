/*
 * Models SSO validation as a url and email on success, or else a LoginError.
 */
package com.jallelio.domain.feature.login.model

sealed class SsoLoginValidationResult {
    data class Success(val url: String, val email: String) : SsoLoginValidationResult()
    data class Error(val error: LoginError) : SsoLoginValidationResult()
}
