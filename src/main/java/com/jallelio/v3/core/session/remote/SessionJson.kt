/*
 * Describes the JSON:API resource of type auth returned by the session endpoints, read through
 * Jackson with unknown properties ignored, carrying operator details, expiry, tokens, user
 * preferences and entity configuration.
 */
package com.jallelio.v3.core.session.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.feature.settings.remote.UserSettingsJson

/**
 * Only the id and the four token fields are nullable; every other property is declared non-null.
 */
@Type("auth")
@JsonIgnoreProperties(ignoreUnknown = true)
data class SessionJson(
    @field:Id
    val id: String?,

    @param:JsonProperty("operator_id")
    val userId: Long,

    @param:JsonProperty("operator_full_name")
    val name: String,

    @param:JsonProperty("operator_account")
    val type: String,

    @param:JsonProperty("expires_in")
    val expiresIn: Long,

    // v3
    @param:JsonProperty("access_token")
    val token: String?,

    @param:JsonProperty("refresh_token")
    val refreshToken: String?,

    @param:JsonProperty("token_type")
    val tokenType: String?,

    // v1
    @param:JsonProperty("session")
    val legacyV1Token: String?,

    @param:JsonProperty("user_preferences")
    val userPreferences: UserSettingsJson,

    @param:JsonProperty("entity_config")
    val entityConfig: EntityConfigJson
)
