/*
 * Holds a metering definition with name, unit, type and optional max, min and current values, each
 * paired with a flag that records it was set. Identity is the id alone, for both equality and
 * hashing.
 */
package com.jallelio.database.model

class CategoryMeteringOld {

    var id: String? = null

    var name: String? = null

    var unit: String? = null

    var type: String? = null

    var hasMaxValue: Boolean = false

    var maxValue: Double? = null
        set(value) {
            field = value
            if (field != null) {
                hasMaxValue = true
            }
        }

    var hasMinValue: Boolean = false

    var minValue: Double? = null
        set(value) {
            field = value
            if (field != null) {
                hasMinValue = true
            }
        }

    var hasValue: Boolean = false

    var value: Double? = null
        set(value) {
            field = value
            if (field != null) {
                hasValue = true
            }
        }

    override fun equals(other: Any?): Boolean {
        // Two instances whose ids are both null are equal.
        return other is CategoryMeteringOld && id == other.id
    }

    override fun toString(): String {
        return "id: $id, name: $name, max: $maxValue, hasMax: $hasMaxValue, hasMin: $hasMinValue, min: $minValue, value: $value, hasValue: $hasValue"
    }

    /**
     * Like equals, this uses only the id, so equal instances share a hash code.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
