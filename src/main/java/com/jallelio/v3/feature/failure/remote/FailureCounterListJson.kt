/*
 * Wraps the counters resource from the failures summary endpoint. id has a default, so the object
 * can be built without one.
 */
package com.jallelio.v3.feature.failure.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("counters")
data class FailureCounterListJson(
    @Id val id: String = "",
    val counters: List<FailureCounterJson>
)
