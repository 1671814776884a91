/*
 * Join row linking a category id to an element id. The setters copy ids from a Category or an
 * Element and ignore null. categories() reads back every category joined to this row's element
 * within the same owner operator and owner entity. Identity, equality and hashing rest on the two
 * ids alone.
 */
package com.jallelio.database.model.joins

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.Category
import com.jallelio.database.model.Category_Table
import com.jallelio.database.model.Element
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class CategoryElement : BaseModel() {

    @Expose
    @SerializedName("category_id")
    var categoryId: Int? = null

    @Expose
    @SerializedName("element_id")
    var elementId: Int? = null

    override fun prepareSave() {
        // No implementation required
    }

    /**
     * Each column property is qualified with its table name so the selected columns stay
     * unambiguous once the join adds CategoryElement's columns; the spread into arrayOf makes a
     * copy, so the shared ALL_COLUMN_PROPERTIES array is not modified.
     */
    fun categories(): MutableList<Category> {
        val propertyArray = arrayOf(*Category_Table.ALL_COLUMN_PROPERTIES)
        for (i in propertyArray.indices) {
            propertyArray[i] = propertyArray[i].withTable()
        }

        // Both the join table and Category must match this row's owner operator and owner entity
        // ids; the filter is on elementId, so the result covers every category linked to the
        // element, not only categoryId.
        return Select(*propertyArray)
                .from(Category::class.java)
                .join(CategoryElement::class.java, Join.JoinType.INNER)
                .on(Category_Table.category_id.withTable().eq(CategoryElement_Table.category_id.withTable()))
                .where(CategoryElement_Table.element_id.withTable().`is`(elementId))
                .and(CategoryElement_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                .and(CategoryElement_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                .and(Category_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                .and(Category_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                .queryList()
    }

    fun setElement(element: Element?) {
        if (element != null) {
            elementId = element.elementId
        }
    }

    fun setCategory(category: Category?) {
        if (category != null) {
            categoryId = category.categoryId
        }
    }

    /**
     * Example: elementId 5 and categoryId 3 give "5-3"; elementId null and categoryId 3 give "3";
     * elementId 5 with categoryId null gives "5-null".
     */
    override fun getUniqueIdentifier(): String =
            if (elementId == null) {
                categoryId?.toString() ?: ""
            } else {
                elementId?.toString() + "-" + categoryId?.toString()
            }

    // Equality
    override fun hashCode(): Int =
            HashCodeBuilder().append(elementId).append(categoryId).toHashCode()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is CategoryElement) {
            return false
        }

        return EqualsBuilder().append(elementId, other.elementId).append(categoryId, other.categoryId).isEquals
    }

}
