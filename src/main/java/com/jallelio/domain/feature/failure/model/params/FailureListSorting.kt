/*
 * Three orderings: by priority, newest first or oldest first.
 */
package com.jallelio.domain.feature.failure.model.params

enum class FailureListSorting {
    PRIORITY,
    RECENT_FIRST,
    OLDER_FIRST,
}
