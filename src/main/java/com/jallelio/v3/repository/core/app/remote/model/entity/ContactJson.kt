/*
 * Registers the contact resource type with exactly the fields ReporterJson defines and adds none.
 */
package com.jallelio.v3.repository.core.app.remote.model.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("contact")
class ContactJson: ReporterJson()
