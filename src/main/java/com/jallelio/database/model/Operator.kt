/*
 * Models an operator account with contact details, an entity and an optional warehouse, with
 * fields mapped for Gson. The warehouse is loaded lazily by warehouseId within the same owner
 * operator and owner entity, then cached unless a caller sets it first. Equality and hashing use
 * seven identity and contact fields only.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.sql.language.Select

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class Operator : BaseModel() {

    @Expose @SerializedName("operator_id")
    var operatorId: Int? = null

    @Expose @SerializedName("email")
    var email: String? = null

    @Expose @SerializedName("phone")
    var phone: String? = null

    @Expose @SerializedName("full_name")
    var fullName: String? = null

    @Expose @SerializedName("cellphone")
    var cellphone: String? = null

    @Expose @SerializedName("account")
    var account: String? = null

    @Expose @SerializedName("entity_id")
    var entityId: Int? = null

    @Expose @SerializedName("has_nfc")
    var hasNFC: Boolean? = false
        get() = field == true

    @Expose @SerializedName("warehouse_id")
    var warehouseId: Int? = null

    @Expose @SerializedName("warehouse")
    private var warehouse: Warehouse? = null

    fun setWarehouse(warehouse: Warehouse?) {
        this.warehouse = warehouse
    }

    fun getWarehouse(): Warehouse? {
        if (warehouse == null) {
            // Queried only while the field is null; a missing row leaves it null, so later calls
            // query again.
            warehouse = Select()
                .from(Warehouse::class.java)
                .where(Warehouse_Table.warehouse_id.`is`(warehouseId))
                .and(Warehouse_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(Warehouse_Table.owner_entity_id.`is`(ownerEntityId))
                .querySingle()
        }
        return warehouse
    }

    override fun getUniqueIdentifier(): String? {
        // An operator without an id gets an empty identifier.
        return operatorId?.toString() ?: ""
    }

    override fun prepareSave() { }

    override fun hashCode(): Int {
        // hasNFC, warehouseId and warehouse are left out here and in equals, so two operators
        // differing only in those compare equal.
        return HashCodeBuilder()
            .append(operatorId)
            .append(email)
            .append(phone)
            .append(fullName)
            .append(cellphone)
            .append(account)
            .append(entityId)
            .toHashCode()
    }
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other !is Operator) {
            return false
        } else {
            return EqualsBuilder()
                .append(operatorId, other.operatorId)
                .append(email, other.email)
                .append(phone, other.phone)
                .append(fullName, other.fullName)
                .append(cellphone, other.cellphone)
                .append(account, other.account)
                .append(entityId, other.entityId)
                .isEquals
        }
    }
}
