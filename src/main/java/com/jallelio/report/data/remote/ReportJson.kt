/*
 * Describes a JSON:API resource of type "entity-report". Jackson fills the name and type through
 * the constructor parameters and ignores any attributes it does not recognise.
 */
package com.jallelio.report.data.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.report.data.ReportType
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("entity-report")
data class ReportJson(
        @param:JsonProperty("name")
        var name: String,

        @param:JsonProperty("type")
        var type: ReportType
) : BaseResource()
