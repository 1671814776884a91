/*
 * Lists the feedback categories with their wire names; byTypeName returns null when no name
 * matches.
 */
package com.jallelio.v3.feature.feedback

enum class FeedbackType(val typeName: String) {
    INFORMATION_REQUEST("support"), SUGGESTION("suggestion"), BUG("bug");

    companion object {
        fun byTypeName(typeName: String?) = values().find { it.typeName == typeName }
    }
}
