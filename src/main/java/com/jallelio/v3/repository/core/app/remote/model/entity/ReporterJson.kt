package com.jallelio.v3.repository.core.app.remote.model.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * Person fields shared by operators and contacts (OperatorJson, ContactJson). entityId is the
 * remote id of the person's entity.
 */
@Type("reporter")
@JsonIgnoreProperties(ignoreUnknown = true)
open class ReporterJson : BaseResource() {
    @JsonProperty("full_name")
    var fullName: String? = null

    @JsonProperty("email")
    var email: String? = null

    @JsonProperty("phone")
    var phone: String? = null

    @JsonProperty("cellphone")
    var cellphone: String? = null

    @JsonProperty("entity_id")
    var entityId: String? = null
}
