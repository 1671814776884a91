/*
 * Holds one manual maintenance procedure read from a JSON:API resource, with Jackson binding each
 * constructor parameter to its named attribute.
 */
package com.jallelio.v3.feature.task.remote.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * Unknown attributes are skipped instead of failing the read, and the name property is filled from
 * the attribute called task.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("manual-maintenance-procedure")
data class ManualProcedureJson(

    @field:Id
    val id: String = "",

    @param:JsonProperty("type")
    val type: String,

    @param:JsonProperty("task")
    val name: String,

    @param:JsonProperty("description")
    val description: String?,

    @param:JsonProperty("observation")
    val observation: String? = null

)
