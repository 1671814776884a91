/*
 * Registers the problem_area resource type and reuses every field and behaviour of ProblemJson
 * without adding any.
 */
package com.jallelio.v3.repository.core.app.remote.model.category

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("problem_area")
class ProblemAreaJson: ProblemJson()
