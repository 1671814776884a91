/*
 * Pairs display text with up to two tags; equality and hashing read only tag, so string and tag2
 * never affect either.
 */
package com.jallelio.database.model.helper

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class StringWithTag @JvmOverloads constructor (
        var string: String? = null,
        var tag: String? = null,
        var tag2: String? = null
) {

    /**
     * A null string prints as an empty string.
     */
    override fun toString(): String =
            this.string ?: ""

    override fun hashCode(): Int =
            HashCodeBuilder()
                    .append(this.tag)
                    .toHashCode()

    /**
     * Example: ("A","x") equals ("B","x") but not ("A","y"), which matches hashCode because it
     * also reads only tag.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is StringWithTag) {
            return false
        }

        val builder = EqualsBuilder()
        builder.append(this.tag, other.tag)
        return builder.isEquals
    }
}
