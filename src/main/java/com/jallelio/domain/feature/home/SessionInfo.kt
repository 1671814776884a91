/*
 * Flat view of the current session, in which only the entity logo may be null.
 */
package com.jallelio.domain.feature.home

import com.jallelio.domain.core.session.model.User

data class SessionInfo(
    val userName: String,
    val userType: User.Type,
    val entityLogo: String?,
)
