/*
 * Models one metering reading tied to an element registry and a category metering, with fields
 * mapped for Gson. The related category metering and its files are loaded lazily from the database
 * and cached in private fields. Both queries filter by this record's owner operator and owner
 * entity. The setters let callers supply either relation up front so no query runs. The unique
 * identifier is also the key that links files to this reading. Ordering uses the category metering
 * name, while equality and hashing use six scalar fields.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.provider.feedback.Log
import com.raizlabs.android.dbflow.sql.language.Select

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class MeteringRegistry : BaseModel(), Comparable<MeteringRegistry> {

    @Expose @SerializedName("metering_registry_id")
    var meteringRegistryId: Int? = null

    @Expose @SerializedName("last_metering_date")
    var lastMeteringDate: String? = null

    @Expose @SerializedName("value")
    var value: String? = null

    @Expose @SerializedName("last_metering_value")
    var lastMeteringValue: String? = null

    @Expose @SerializedName("category_metering_catalog_id")
    var categoryMeteringCatalogId: Int? = null

    @Expose @SerializedName("category_metering_id")
    var categoryMeteringId: Int? = null

    @Expose @SerializedName("element_registry_id")
    var elementRegistryId: Int? = null

    @Expose @SerializedName("observation")
    var observation: String? = null

    fun setCategoryMetering(categoryMetering: CategoryMetering?) {
        this.categoryMetering = categoryMetering
    }

    fun getCategoryMetering(): CategoryMetering? {
        if (categoryMetering == null) {
            // Runs only while the cached value is null; if no row matches, the field stays null
            // and the next call queries again. Columns are qualified with the table name.
            categoryMetering = Select()
                    .from(CategoryMetering::class.java)
                    .where(CategoryMetering_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                    .and(CategoryMetering_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                    .and(CategoryMetering_Table.category_metering_id.withTable().`is`(categoryMeteringId))
                    .querySingle()
        }
        return categoryMetering
    }

    fun getFilesUrls(): ArrayList<String> {
        return ArrayList<String>().apply {
            (getFiles() ?: emptyList()).forEach {
                // Files without a URL are skipped rather than added as null.
                it.fileUrl?.let { add(it) }
            }
        }
    }

    fun setFiles(files: MutableList<File>?) {
        this.files = files
    }

    fun getFiles(): MutableList<File>? {
        if (files == null) {
            // Files are matched by this record's unique identifier, so a reading without an id
            // looks up files under its TEMP_ key. The query result is cached, so later calls skip
            // the query.
            files = Select()
                .from(File::class.java)
                .where(File_Table.related_to_id.`is`(getUniqueIdentifier()))
                .and(File_Table.related_to.eq("METERING_REGISTRY"))
                .and(File_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(File_Table.owner_entity_id.`is`(ownerEntityId))
                .queryList()

        }
        return files
    }

    fun hasObservation(): Boolean = !observation.isNullOrEmpty()

    fun hasFiles(): Boolean {
        val files = getFiles()
        // True when the list has entries or when no list was obtained; false only for an empty
        // list.
        return files == null || files.isNotEmpty()
    }

    @Expose
    @SerializedName("category_metering")
    private var categoryMetering: CategoryMetering? = null

    @Expose
    @SerializedName("files")
    private var files: MutableList<File>? = null

    override fun getUniqueIdentifier(): String? {
        // Example: with no meteringRegistryId, elementRegistryId 5 and categoryMeteringId 7 this
        // yields "TEMP_5:7"; with id 12 it yields "12".
        return meteringRegistryId?.let { it.toString() } ?: "TEMP_$elementRegistryId:$categoryMeteringId"
    }

    override fun compareTo(other: MeteringRegistry): Int {
        return try {
            // Names are compared ignoring case, so "Gas" and "gas" give 0. The result is -1 when
            // either name is missing or when loading throws.
            other.getCategoryMetering()?.name?.let { other ->
                getCategoryMetering()?.name
                    ?.compareTo(other, true)
            } ?: -1
        } catch (t: Throwable) {
            Log.e("MeteringRegistry", "Unable to compare metering registry.", t)
            -1
        }
    }

    override fun prepareSave() {
    }

    override fun hashCode(): Int {
        // Leaves out the last metering fields and both lazily loaded relations, matching the
        // fields equals compares.
        return HashCodeBuilder()
            .append(meteringRegistryId)
            .append(categoryMeteringId)
            .append(elementRegistryId)
            .append(value)
            .append(categoryMeteringCatalogId)
            .append(observation)
            .toHashCode()
    }
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other !is MeteringRegistry) {
            return false
        } else {
            return EqualsBuilder()
                .append(meteringRegistryId, other.meteringRegistryId)
                .append(categoryMeteringId, other.categoryMeteringId)
                .append(elementRegistryId, other.elementRegistryId)
                .append(value, other.value)
                .append(categoryMeteringCatalogId, other.categoryMeteringCatalogId)
                .append(observation, other.observation)
                .isEquals
        }
    }
}
