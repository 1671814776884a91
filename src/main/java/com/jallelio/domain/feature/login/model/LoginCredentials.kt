/*
 * Pairs a username with a password as one immutable login value.
 */
package com.jallelio.domain.feature.login.model

data class LoginCredentials(
    val username: String,
    val password: String,
)
