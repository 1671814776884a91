package com.jallelio.v3.repository.core.app.remote.model.request

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.BaseResource

/**
 * JSON:API resource of type "request", held in the "requests" relationship. No attribute of it
 * is read, so unknown ones are ignored.
 */
@Type("request")
@JsonIgnoreProperties(ignoreUnknown = true)
class RequestJson : BaseResource()
