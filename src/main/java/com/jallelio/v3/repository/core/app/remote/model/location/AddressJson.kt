/*
 * Maps an "address" resource to its street, postal code, city and country. Every field is nullable
 * and defaults to null when absent.
 */
package com.jallelio.v3.repository.core.app.remote.model.location

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * A building's address, the "localBuildingInfo" relationship of a building.
 */
@Type("address")
@JsonIgnoreProperties(ignoreUnknown = true)
class AddressJson : BaseResource() {
    @JsonProperty("address")
    var address: String? = null

    @JsonProperty("postal_code")
    var postalCode: String? = null

    @JsonProperty("city")
    var city: String? = null

    @JsonProperty("country")
    var country: String? = null

    /**
     * Kept as one raw string; nothing here parses it into times or days.
     */
    @JsonProperty("schedules")
    var schedules: String? = null
}
