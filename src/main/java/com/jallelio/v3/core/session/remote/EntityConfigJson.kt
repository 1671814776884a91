/*
 * Jackson binds the entity block of a session response, ignoring unknown fields. License and logo
 * may be absent. extension_configurations is kept as an untyped value and is only read through
 * getRequiresNfc.
 */
package com.jallelio.v3.core.session.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.jallelio.v3.extensions.getBooleanOrNull
import com.jallelio.v3.provider.json.Serializer

@JsonIgnoreProperties(ignoreUnknown = true)
data class EntityConfigJson(
    @JsonProperty("entity_id")
    val entityId: Long,
    @JsonProperty("entity_name")
    val name: String,
    @JsonProperty("entity_license")
    val license: String? = null,
    @JsonProperty("entity_logo_url")
    val logo: String? = null,
    @JsonProperty("extensions")
    val extensionSet: Set<String>,
    @JsonProperty("permissions")
    val permissionMap: Map<String, String>,
    @JsonProperty("extension_configurations")
    val extensionConfigurations: Any,
) {
    /**
     * Turns the untyped value back into text with toString and parses it as a JSON object. The
     * result is true only when nfc.required is boolean true. A null parse result, a missing "nfc"
     * object or a missing or null "required" all give false.
     */
    fun getRequiresNfc(): Boolean {
        val configurations = Serializer.toJsonObject(extensionConfigurations.toString())
        val config = configurations?.get("nfc")?.asJsonObject
        return config.getBooleanOrNull("required") == true
    }
}
