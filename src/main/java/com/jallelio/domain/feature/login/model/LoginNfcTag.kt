/*
 * Wraps an NFC tag's id string as one immutable login value.
 */
package com.jallelio.domain.feature.login.model

data class LoginNfcTag(
    val id: String
)
