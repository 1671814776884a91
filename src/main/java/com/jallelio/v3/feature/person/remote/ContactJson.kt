/*
 * Jackson model for a JSON:API contact resource, reading full_name and a nullable email and
 * ignoring unknown fields. The mapper always turns it into a CONTACT person.
 */
package com.jallelio.v3.feature.person.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@Type("contact")
@JsonIgnoreProperties(ignoreUnknown = true)
data class ContactJson(

    /**
     * PROPERTIES
     */

    @Id
    override val id: String = "",

    @JsonProperty("full_name")
    override val name: String,

    @JsonProperty("email")
    override val email: String?,

) : PersonJson
