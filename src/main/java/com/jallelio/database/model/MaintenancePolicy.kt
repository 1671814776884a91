/*
 * Maps a maintenance policy row, which Gson fills from its category, policy id and name. It is
 * identified by its policy id, and equality and hashing use all three fields.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.ISDatabase
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.annotation.Table
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

@Table(database = ISDatabase::class)
class MaintenancePolicy : BaseModel() {
    @Expose @SerializedName("category_id") var categoryId: String? = null
    @Expose @SerializedName("maintenance_policy_id") var maintenancePolicyId: String? = null
    @Expose @SerializedName("name") var name: String? = null

    override fun getUniqueIdentifier(): String {
        // A null maintenancePolicyId becomes the text "null" here, as Kotlin's toString on a
        // nullable value does.
        return maintenancePolicyId.toString()
    }

    override fun prepareSave() {}

    override fun hashCode(): Int {
        return HashCodeBuilder()
                .append(maintenancePolicyId)
                .append(name)
                .append(categoryId)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MaintenancePolicy) return false
        return EqualsBuilder()
                .append(this.maintenancePolicyId, other.maintenancePolicyId)
                .append(this.name, other.name)
                .append(this.categoryId, other.categoryId)
                .isEquals()
    }
}
