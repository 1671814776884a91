/*
 * Maps a JSON:API "work" resource onto the base resource fields and skips unknown JSON keys.
 */
package com.jallelio.v3.repository.core.app.remote.model.work

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * Work resource model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("work")
class WorkJson : BaseResource() {

    /**
     * Nullable, so an absent flag reads as null rather than false.
     */
    @JsonProperty("any_responsible") var anyResponsible: Boolean? = null
    @JsonProperty("auto_pilot") var autoPilot: Boolean? = null
    @JsonProperty("description") var description: String? = null
    @JsonProperty("name") var name: String? = null
    /**
     * Kept as the server's raw string, unparsed.
     */
    @JsonProperty("periodicity") var periodicity: String? = null
}
