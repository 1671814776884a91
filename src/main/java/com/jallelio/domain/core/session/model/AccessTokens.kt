/*
 * Groups the three token strings a session holds inside SessionData.
 */
package com.jallelio.domain.core.session.model

data class AccessTokens(
    val oauthToken: String,
    val refreshToken: String,
    val legacyToken: String
)
