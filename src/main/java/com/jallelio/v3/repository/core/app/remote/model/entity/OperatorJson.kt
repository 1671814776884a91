/*
 * Adds operator-only attributes to the reporter fields: hourly cost, account, language and
 * timezone, decoded under the operator type.
 */
package com.jallelio.v3.repository.core.app.remote.model.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("operator")
class OperatorJson: ReporterJson() {
    /**
     * Null when the payload omits it, so a missing cost is not the same as zero.
     */
    @JsonProperty("cost_per_hour")
    var costPerHour: Float? = null

    @JsonProperty("account")
    var account: String? = null

    @JsonProperty("language")
    var language: String? = null

    @JsonProperty("timezone")
    var timezone: String? = null
}
