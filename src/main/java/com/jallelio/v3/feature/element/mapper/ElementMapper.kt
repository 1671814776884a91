/*
 * Turns a failure's linked element into a domain Equipment only when the element's type is
 * EQUIPMENT and it has a category, taking name and codes from the category and the status from the
 * failure link; otherwise returns null.
 */
package com.jallelio.v3.feature.element.mapper

import com.jallelio.domain.feature.equipment.Equipment
import com.jallelio.v3.feature.element.remote.ElementJson
import com.jallelio.v3.feature.failure.remote.FailureElementJson

class ElementMapper {

    fun toEquipmentDomainModel(failureElement: FailureElementJson): Equipment? {
        // The !! throws when the failure link carries no element.
        val element: ElementJson = failureElement.element!!
        val category = element.category
        return if (element.type == "EQUIPMENT" && category != null) {
            Equipment(
                id = element.id.toLong(),
                name = category.name,
                code = category.code,
                statusDescription = failureElement.elementStatus,
                fullCode = category.fullCode
            )
        } else {
            null
        }
    }
}
