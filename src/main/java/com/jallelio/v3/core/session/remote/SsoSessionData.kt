/*
 * Holds the refresh token parsed from an SSO login token string.
 */
package com.jallelio.v3.core.session.remote

import com.google.gson.annotations.SerializedName

internal data class SsoSessionData(
    @SerializedName("refresh_token") val refreshToken: String,
)
