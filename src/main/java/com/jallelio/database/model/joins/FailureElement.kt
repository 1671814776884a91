/*
 * Join row linking a failure to an element, with a description, a status and an element type. The
 * failure and element setters copy ids into failureId and elementId. The element getter does not
 * return the stored object; it reloads an Element from the database, first by rawElement's id and
 * then by elementId, scoped by the owner operator and owner entity ids. failures() lists every
 * failure joined to this element. Equality uses six scalar fields.
 */
package com.jallelio.database.model.joins

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.Element
import com.jallelio.database.model.Element_Table
import com.jallelio.database.model.Failure
import com.jallelio.database.model.Failure_Table
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class FailureElement : BaseModel() {

    @Expose
    @SerializedName("failure_element_id")
    var failureElementId: Int? = null

    @Expose
    @SerializedName("failure_id")
    var failureId: Int? = null

    /**
     * A null failure is stored, but failureId keeps its previous value.
     */
    @Expose
    @SerializedName("failure")
    var failure: Failure? = null
        set(failure) {
            field = failure
            if (field != null) {
                failureId = failure!!.failureId
            }
        }

    @Expose
    @SerializedName("element_id")
    var elementId: Int? = null

    @Expose
    @SerializedName("element_type")
    var elementType: String? = null

    /**
     * Gson fills this from the "element" key; the element getter reads only its id.
     */
    @Expose
    @SerializedName("element")
    var rawElement: Element? = null

    /**
     * Example: rawElement with id 7 and elementId 9 queries id 7; rawElement null with elementId 9
     * queries 9; both null returns null without a query. Each read hits the database, and the
     * getter gives null when no row matches, even if rawElement is set.
     */
    var element: Element?
        get() {
            if (rawElement != null) {
                return Select()
                        .from(Element::class.java)
                        .where(Element_Table.element_id.withTable().`is`(rawElement?.elementId))
                        .and(Element_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                        .and(Element_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                        .querySingle()
            } else if (elementId != null) {
                return Select()
                        .from(Element::class.java)
                        .where(Element_Table.element_id.withTable().`is`(elementId))
                        .and(Element_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                        .and(Element_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                        .querySingle()
            }
            return null
        }
        set(element) {
            this.rawElement = element
            // Assigning null clears rawElement but keeps elementId, so the getter then queries by
            // the old id.
            if (element != null) {
                elementId = element.elementId
            }
        }

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("element_status")
    var elementStatus: Int? = null

    override fun prepareSave() {
        // No implementation required
    }

    /**
     * Columns are table-qualified on a copy of ALL_COLUMN_PROPERTIES so the shared array stays
     * untouched and the join's duplicate column names resolve to Failure.
     */
    fun failures(): MutableList<Failure> {
        val propertyArray = Failure_Table.ALL_COLUMN_PROPERTIES.copyOf()
        for (i in propertyArray.indices) {
            propertyArray[i] = propertyArray[i].withTable()
        }

        // The filter is on elementId rather than failureId, so the list holds every failure joined
        // to this element, limited to this row's owner operator and owner entity on both tables.
        return Select(*propertyArray)
                .from(Failure::class.java)
                .join(FailureElement::class.java, Join.JoinType.INNER)
                .on(Failure_Table.failure_id.withTable().eq(FailureElement_Table.failure_id))
                .where(FailureElement_Table.element_id.`is`(elementId))
                .and(FailureElement_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                .and(FailureElement_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                .and(Failure_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                .and(Failure_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                .queryList()
    }

    override fun getUniqueIdentifier(): String =
            failureElementId?.toString() ?: ""

    /**
     * Covers the same six fields as equals; the rawElement and failure objects are left out, and
     * their ids stand in for them.
     */
    override fun hashCode(): Int =
    HashCodeBuilder()
            .append(failureElementId)
            .append(elementStatus)
            .append(description)
            .append(elementId)
            .append(failureId)
            .append(elementType)
            .toHashCode()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is FailureElement) {
            return false
        }

        val builder = EqualsBuilder()
        builder.append(this.failureElementId, other.failureElementId)
        builder.append(this.elementStatus, other.elementStatus)
        builder.append(this.description, other.description)
        builder.append(this.elementId, other.elementId)
        builder.append(this.failureId, other.failureId)
        builder.append(this.elementType, other.elementType)

        return builder.isEquals
    }
}
