/*
 * Models a category characteristic of numeric, text, material or catalog type, whose allowed
 * catalog values are stored in the database per owner operator and entity. Reading the catalog
 * list loads it from the database when unset and sorts it. prepareSave links each catalog entry to
 * this characteristic and category and saves it, then deletes stored entries for the same
 * characteristic and owner that are no longer in the list. Equality and hashing include that list,
 * so they read it through the same getter.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.extensions.sortSafely
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class Characteristic : BaseModel(), Comparable<Characteristic> {

    // Falls back to the numeric form of the base id when not set explicitly
    @Expose
    @SerializedName("characteristic_id")
    var characteristicId: Int? = null
        get() = field ?: try {
            id?.toInt()
        } catch (_: Throwable) {
            null
        }

    @Expose
    @SerializedName("category_id")
    var categoryId: Int? = null

    @SerializedName("category")
    var category: Category? = null
        set(value) {
            field = value
            if (value != null) {
                categoryId = value.categoryId
            }
        }

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("unit")
    var unit: String? = null

    @Expose
    @SerializedName("material_id")
    var materialId: Int? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    // Loaded from the database when not set, then kept sorted
    @Expose
    @SerializedName("characteristic_catalog")
    var characteristicCatalog: List<CharacteristicCatalog>? = null
        get() {
            var catalog = field
            if (catalog == null) {
                catalog = getCharacteristicCatalogFromDB()
            }
            // Each read writes the sorted list back into the field, so a list loaded from the
            // database is kept and the query runs again only while the stored value is null.
            field = catalog.sortSafely()
            return field
        }

    private fun getCharacteristicCatalogFromDB(): List<CharacteristicCatalog> {
        // Filters on characteristicId plus both owner ids, so entries of other owners with the
        // same characteristic are not loaded.
        return Select().from(CharacteristicCatalog::class.java)
            .where(CharacteristicCatalog_Table.characteristic_id.`is`(characteristicId))
            .and(CharacteristicCatalog_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
            .and(CharacteristicCatalog_Table.owner_entity_id.withTable().`is`(ownerEntityId))
            .queryList()
    }

    override fun getUniqueIdentifier(): String =
        characteristicId?.toString().orEmpty()

    override fun prepareSave() {
        category?.let {
            categoryId = it.categoryId
        }

        characteristicCatalog?.let { characteristicCatalogs ->
            val characteristicCatalogIds = ArrayList<Int>()
            // Walks the list from last to first. Each entry takes this characteristic's id, and
            // also its category id when category is set, before it is saved.
            var n = characteristicCatalogs.size
            while (--n >= 0) {
                val catalog = characteristicCatalogs[n]
                catalog.characteristic = this
                catalog.category = category
                catalog.saveIfNotSaved()
                // Only entries that have an id once saveIfNotSaved returns go into the keep list,
                // and the deletion query below spares only those ids.
                catalog.characteristicCatalogId?.let {
                    characteristicCatalogIds.add(it)
                }
            }
            // Remove stored catalog entries that are no longer part of this characteristic
            val toDeleteCatalogs =
                Select().from(CharacteristicCatalog::class.java)
                    .where(CharacteristicCatalog_Table.characteristic_id.`is`(this.characteristicId))
                    .and(CharacteristicCatalog_Table.characteristic_catalog_id.notIn(characteristicCatalogIds))
                    .and(CharacteristicCatalog_Table.owner_operator_id.`is`(ownerOperatorId))
                    .and(CharacteristicCatalog_Table.owner_entity_id.`is`(ownerEntityId))
                    .queryList()
            if (toDeleteCatalogs.isNotEmpty())
                BaseModel.deleteAll(toDeleteCatalogs)
        }
    }

    override fun compareTo(other: Characteristic): Int {
        // Compares names ignoring case, and gives -1 whenever either name is null. Example:
        // "apple" against "Banana" gives a negative result.
        return (other.name?.let { this.name?.compareTo(it, true) } ?: -1)
    }

    override fun hashCode(): Int {
        // Reading characteristicCatalog here goes through its getter, so hashing an instance whose
        // list is null runs the database query.
        return HashCodeBuilder()
            .append(characteristicId)
            .append(categoryId)
            .append(name)
            .append(unit)
            .append(materialId)
            .append(type)
            .append(characteristicCatalog)
            .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Characteristic) return false
        return EqualsBuilder()
            .append(characteristicId, other.characteristicId)
            .append(categoryId, other.categoryId)
            .append(name, other.name)
            .append(unit, other.unit)
            .append(materialId, other.materialId)
            .append(type, other.type)
            .append(characteristicCatalog, other.characteristicCatalog)
            .isEquals
    }

    companion object {
        /**
         * Raw type strings: numeric characteristics are stored as "real" and text ones as
         * "varchar".
         */
        const val TYPE_CATALOG = "catalog"
        const val TYPE_NUMERIC = "real"
        const val TYPE_TEXT = "varchar"
        const val TYPE_MATERIAL = "material"
    }

}
