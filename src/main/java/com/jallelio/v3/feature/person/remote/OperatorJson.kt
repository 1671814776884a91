/*
 * Jackson model for a JSON:API operator resource. Beyond full_name and email it carries an account
 * string, and the mapper upper-cases that string to choose the person type.
 */
package com.jallelio.v3.feature.person.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@Type("operator")
@JsonIgnoreProperties(ignoreUnknown = true)
data class OperatorJson(

    /**
     * PROPERTIES
     */

    @Id
    override val id: String = "",

    @JsonProperty("full_name")
    override val name: String,

    @JsonProperty("email")
    override val email: String?,

    @JsonProperty("account")
    val account: String,

) : PersonJson
