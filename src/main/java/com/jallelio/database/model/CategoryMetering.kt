/*
 * Represents a metering definition of a category, read from JSON and stored through BaseModel,
 * with its catalog entries kept as child rows. The catalog getter loads entries from a joined
 * query when none are held. catalogMeteringValues turns those entries into tagged strings.
 * prepareSave saves each held entry against this metering and deletes stored entries of the same
 * metering and owner that were not kept. Ordering is by name ignoring case, and equality and
 * hashing cover every field including the catalog list.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.v3.provider.feedback.Log
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class CategoryMetering : BaseModel(), Comparable<CategoryMetering> {
    @SerializedName("category_metering_id")
    @Expose
    var categoryMeteringId: Int? = null
        get() {
            // If id does not parse as an integer, the exception is ignored and null is returned.
            if (field == null) {
                // falls back to the local id without storing it
                try {
                    return Integer.parseInt(id)
                } catch (ignored: Throwable) {
                }
            }
            return field
        }

    @SerializedName("category_id")
    @Expose
    var categoryId: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("entity_id")
    @Expose
    var entityId: Int? = null

    @SerializedName("unit")
    @Expose
    var unit: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("min_value")
    @Expose
    var minValue: Double? = null

    @SerializedName("max_value")
    @Expose
    var maxValue: Double? = null

    @SerializedName("problem_id")
    @Expose
    var problemId: Int? = null

    @SerializedName("category_metering_catalog")
    @Expose
    var categoryMeteringCatalog: List<CategoryMeteringCatalog>? = null
        get() {
            // The getter caches the database result in the field the first time the field is
            // missing. If the field is still null after that, the query runs again for the return
            // value.
            if(field == null)
                field = getCategoryMeteringCatalogFromDB()

            return field ?: getCategoryMeteringCatalogFromDB()
        }

    /**
     * Converts the catalog entries through toArrayAdapterStringWithTag. The result is null only
     * when the catalog itself is null.
     */
    val catalogMeteringValues: List<StringWithTag>?
        get() {
            val catalog = categoryMeteringCatalog
            return if (catalog != null) CategoryMeteringCatalog.toArrayAdapterStringWithTag(catalog) else null
        }

    private fun getCategoryMeteringCatalogFromDB() : List<CategoryMeteringCatalog>{
        // Copies the array, so qualifying the columns below leaves the shared
        // ALL_COLUMN_PROPERTIES untouched.
        val columns = CategoryMeteringCatalog_Table.ALL_COLUMN_PROPERTIES.copyOf()
        // qualifies every column with its table name for the join below
        for (i in columns.indices) {
            columns[i] = columns[i].withTable()
        }
        // The inner join keeps only catalog rows whose metering row exists, and both tables must
        // match the owner operator and entity. Rows come back sorted by metering name, then by
        // catalog value, both ascending.
        return Select(*columns)
                .from(CategoryMeteringCatalog::class.java)
                .join(CategoryMetering::class.java, Join.JoinType.INNER).on(CategoryMeteringCatalog_Table.category_metering_id.withTable().eq(CategoryMetering_Table.category_metering_id.withTable()))
                .where(CategoryMeteringCatalog_Table.category_metering_id.withTable().`is`(categoryMeteringId))
                .and(CategoryMeteringCatalog_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                .and(CategoryMeteringCatalog_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                .and(CategoryMetering_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                .and(CategoryMetering_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                .orderBy(CategoryMetering_Table.name.withTable(), true)
                .orderBy(CategoryMeteringCatalog_Table.value.withTable(), true)
                .queryList()
    }

    override fun getUniqueIdentifier(): String {
        return categoryMeteringId?.toString() ?: ""
    }

    override fun prepareSave() {
        // Reading through the getter means a metering with no held list works on the entries
        // already stored.
        val catalogs = categoryMeteringCatalog ?: return
        val updatedCmcId = mutableListOf<Int>()
        var i = catalogs.size
        // Walks the list from the last index down to 0. Each entry is pointed at this metering
        // before it is saved.
        while (--i >= 0) {
            val cmc = catalogs[i]
            cmc.categoryMetering = this
            cmc.saveIfNotSaved()

            val cmcId = cmc.categoryMeteringCatalogId

            // An entry still without an id after saving is not recorded, so a stored row for it
            // would fall under the delete below.
            if(cmcId != null) {
                updatedCmcId.add(cmcId)
            }
        }

        // Finds stored entries of this metering and owner whose id was not just recorded. For
        // example, held ids 4 and 6 against stored entries 4, 5 and 6 select entry 5 for deletion.
        val cmcToDelete = Select()
                .from(CategoryMeteringCatalog::class.java)
                .where(CategoryMeteringCatalog_Table.category_metering_id.`is`(categoryMeteringId))
                .and(CategoryMeteringCatalog_Table.category_metering_catalog_id.notIn(updatedCmcId))
                .and(CategoryMeteringCatalog_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(CategoryMeteringCatalog_Table.owner_entity_id.`is`(ownerEntityId))
                .queryList()

        if (cmcToDelete != null && cmcToDelete.isNotEmpty()) {
            deleteAll(cmcToDelete)
        }
    }

    override fun compareTo(other: CategoryMetering): Int {
        return try {
            // Compares names ignoring case. If either name is null, the result is -1.
            other.name?.let { name?.compareTo(it, true) } ?: -1
        } catch (throwable: Throwable){
            // Any throwable during the comparison is logged, and the comparison also returns -1.
            Log.e("Category Metering", "Unable to compare category metering.", throwable)
            -1
        }
    }

    /**
     * The catalog list is read through its getter, so hashing a metering that holds no list can
     * query the database.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
                .append(categoryMeteringId)
                .append(categoryId)
                .append(name)
                .append(entityId)
                .append(unit)
                .append(type)
                .append(minValue)
                .append(maxValue)
                .append(problemId)
                .append(categoryMeteringCatalog)
                .toHashCode()
    }

    /**
     * Compares the same ten fields as hashCode. The catalog lists are compared through their own
     * equals, element by element.
     */
    override fun equals(other: Any?): Boolean = when{
        other === this -> true
        other !is CategoryMetering -> false
        else -> EqualsBuilder()
                .append(categoryMeteringId, other.categoryMeteringId)
                .append(categoryId, other.categoryId)
                .append(name, other.name)
                .append(entityId, other.entityId)
                .append(unit, other.unit)
                .append(type, other.type)
                .append(minValue, other.minValue)
                .append(maxValue, other.maxValue)
                .append(problemId, other.problemId)
                .append(categoryMeteringCatalog, other.categoryMeteringCatalog)
                .isEquals
    }
}
