/*
 * Jackson-bound JSON:API resource of type user_preference. Its attribute names come from the
 * shared key constants, and ignoreUnknown stops extra server fields from failing deserialization.
 */
package com.jallelio.v3.feature.settings.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@Type("user_preference")
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserSettingsJson(
    @Id val ignoredUserId: String = "",
    @JsonProperty(LOCATION_AWARENESS)
    val locationAwareness: Boolean,
    @JsonProperty(LOCATION_AWARENESS_PROVISIONED)
    val locationAwarenessProvisioned: Boolean
)
