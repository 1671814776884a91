/*
 * Tags which of the three ConditionItem subclasses a question belongs to.
 */
package com.jallelio.view.feature.gatekeeper.model

enum class ConditionType {
    RANGE,
    YES_NO,
    MULTI_CHOICE
}
