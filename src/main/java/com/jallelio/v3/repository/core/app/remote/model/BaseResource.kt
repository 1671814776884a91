/*
 * Base for remote JSON:API resources: the jsonapi @Id and @Links annotations bind remoteId and
 * links, while uuid and modifiedAt are set for each new instance from Security.uuid and
 * DateTime.now.
 */
package com.jallelio.v3.repository.core.app.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Links
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security

abstract class BaseResource : RelationshipResource() {
	@Links
	var links: com.github.jasminb.jsonapi.Links? = null

	@Id
	lateinit var remoteId: String

	@JsonProperty("uuid")
	var modelUuid = Security.uuid

	@JsonProperty("modifiedAt")
	open var modifiedAt = DateTime.now
}
