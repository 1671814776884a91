/*
 * Records one metering reading taken on an element and ties it to a metering category and,
 * optionally, to one catalog entry of that category.
 */
package com.jallelio.v3.feature.task.remote.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.file.FileJson

/**
 * A reading can carry free text in value, a catalog entry id, or neither, since both are nullable.
 * meteringCategory and files are vars that the converter fills from the categoryMetering and files
 * relationships, and they stay null when those relationships are not set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("metering-registry")
data class MeteringRegistryJson(

    @field:Id
    val id: String = "",

    @param:JsonProperty("metering_registry_id")
    val meteringRegistryId: Long,

    @param:JsonProperty("element_id")
    val elementId: Long,

    @param:JsonProperty("category_metering_id")
    val categoryMeteringId: Long,

    @param:JsonProperty("category_metering_catalog_id")
    val categoryMeteringCatalogId: Long?,

    @param:JsonProperty("value")
    val value: String?,

    @param:JsonProperty("observation")
    val observation: String?,

    @param:JsonProperty("uuid")
    val uuid: String?,

    @field:Relationship("categoryMetering")
    var meteringCategory: MeteringCategoryJson? = null,

    @field:Relationship("files")
    var files: List<FileJson>? = null
)
