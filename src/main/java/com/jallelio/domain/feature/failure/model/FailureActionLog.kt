/*
 * Records when and by whom an action happened; description defaults to null.
 */
package com.jallelio.domain.feature.failure.model

import com.jallelio.domain.feature.localization.UTC
import com.jallelio.domain.feature.person.Person

data class FailureActionLog(val at: UTC, val by: Person, val description: String? = null)
