/*
 * A list entry identified and compared by its label alone, with nothing to prepare before saving.
 */
package com.jallelio.database.model.base

import org.apache.commons.lang3.builder.EqualsBuilder

class DateHeader(var label: String) : BaseModel() {

    override fun prepareSave() {
        // No implementation required
    }

    /**
     * Two headers with the same label share an identifier and are equal.
     */
    override fun getUniqueIdentifier(): String =
            label

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is DateHeader) {
            return false
        }

        val builder = EqualsBuilder()
        builder.append(this.label, other.label)

        return builder.isEquals
    }
}
