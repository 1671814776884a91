/*
 * Represents a category read from JSON and stored through BaseModel, with its characteristics kept
 * as child rows scoped by category id and by owner operator and entity. Reading characteristics
 * falls back to a database query when no list is held. prepareSave writes each child back pointing
 * at this category, then deletes stored children of the same category and owner that the held list
 * no longer contains. Categories order by name ignoring case, while equality and hashing use six
 * scalar fields.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.extensions.sortSafely
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class Category : BaseModel(), Comparable<Category> {
    @SerializedName("category_id")
    @Expose
    var categoryId: Int? = null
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

    @SerializedName("parent_id")
    @Expose
    var parentId: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("code")
    @Expose
    var code: String? = null

    @SerializedName("full_code")
    @Expose
    var fullCode: String? = null

    @SerializedName("characteristics")
    @Expose
    var characteristics: List<Characteristic>? = null
        get() {
            // Queries the database only when no list is held, then stores the result after passing
            // it through sortSafely. Later reads reuse the stored list without querying again.
            field = (field ?: characteristicsFromDB).sortSafely()
            return field
        }

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("local_type_id")
    @Expose
    var localTypeId: Int? = null

    @SerializedName("is_real")
    @Expose
    var isReal: Boolean? = null
        get() = field == true

    /**
     * Returns the same value as the property getter, which already maps null to false.
     */
    fun getIsReal(): Boolean = isReal == true

    private val characteristicsFromDB: List<Characteristic>
        private get() {
            // Selects this category's characteristics that belong to the same owner operator and
            // entity. The category is matched through categoryId, including its fallback to the
            // local id.
            return Select()
                    .from(Characteristic::class.java)
                    .where(Characteristic_Table.category_id.`is`(categoryId))
                    .and(Characteristic_Table.owner_operator_id.`is`(ownerOperatorId))
                    .and(Characteristic_Table.owner_entity_id.`is`(ownerEntityId))
                    .queryList()
        }

    override fun getUniqueIdentifier(): String {
        return categoryId?.toString() ?: ""
    }

    override fun prepareSave() {
        // Reading through the getter means a category that received no list works on the rows
        // already stored.
        val characteristics = characteristics ?: return
        // Collects the ids of the characteristics that are kept, so the query below can delete
        // only the others.
        val updatedCharacteristicsId = mutableListOf<Int>()
        var i = characteristics.size
        // Walks the list from the last index down to 0.
        while (--i >= 0) {
            val characteristic = characteristics[i]
            characteristic.category = this
            // A characteristic that still has no id after this call is not recorded, so a stored
            // row for it would fall under the delete below.
            characteristic.saveIfNotSaved()
            val characteristicId = characteristic.characteristicId
            if(characteristicId != null) {
                updatedCharacteristicsId.add(characteristicId)
            }
        }

        // Finds stored rows of this category and owner whose id was not just recorded. For
        // example, held ids 1 and 3 against stored rows 1, 2 and 3 select row 2 for deletion.
        val characteristicsToDelete = Select()
                .from(Characteristic::class.java)
                .where(Characteristic_Table.category_id.`is`(categoryId))
                .and(Characteristic_Table.characteristic_id.notIn(updatedCharacteristicsId))
                .and(Characteristic_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(Characteristic_Table.owner_entity_id.`is`(ownerEntityId))
                .queryList()

        if (characteristicsToDelete != null && characteristicsToDelete.isNotEmpty()) {
            deleteAll(characteristicsToDelete)
        }
    }

    override fun compareTo(other: Category): Int {
        // Compares names without regard to case. A null name sorts before any non-null name.
        val thisName = name
        val otherName = other.name
        return when {
            thisName == null -> if (otherName == null) 0 else -1
            otherName == null -> 1
            else -> thisName.compareTo(otherName, true)
        }
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals.
        return HashCodeBuilder()
                .append(categoryId)
                .append(parentId)
                .append(name)
                .append(code)
                .append(fullCode)
                .append(isReal)
                .toHashCode()
    }

    /**
     * isReal is read through its getter, so null and false compare equal. categoryId likewise
     * applies its id fallback here and in hashCode.
     */
    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is Category -> false
        else -> EqualsBuilder()
                .append(categoryId, other.categoryId)
                .append(parentId, other.parentId)
                .append(name, other.name)
                .append(code, other.code)
                .append(fullCode, other.fullCode)
                .append(isReal, other.isReal)
                .isEquals
    }
}
