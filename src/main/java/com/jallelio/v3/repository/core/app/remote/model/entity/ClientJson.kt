/*
 * Maps a "client" resource to identity fields and a flat address. Unknown attributes are skipped,
 * and any attribute the server omits stays null.
 */
package com.jallelio.v3.repository.core.app.remote.model.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * JSON:API resource of type "client". The address arrives as plain attributes; ClientRepository
 * matches them against stored addresses.
 */
@Type("client")
@JsonIgnoreProperties(ignoreUnknown = true)
class ClientJson : BaseResource() {
    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("code")
    var code: String? = null

    @JsonProperty("nif")
    var nif: String? = null

    /**
     * A plain string attribute rather than a JSON:API relationship, so the converter never turns
     * it into an EntityJson object.
     */
    @JsonProperty("entity_id")
    var entityId: String? = null

    /**
     * This and the next three fields are flat attributes, not a nested AddressJson resource.
     */
    @JsonProperty("address")
    var address: String? = null

    @JsonProperty("postal_code")
    var postalCode: String? = null

    @JsonProperty("city")
    var city: String? = null

    @JsonProperty("country")
    var country: String? = null
}
