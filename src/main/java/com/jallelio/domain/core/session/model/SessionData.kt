/*
 * Bundles the user, settings, entity configuration and tokens into one value for a session.
 */
package com.jallelio.domain.core.session.model

import com.jallelio.domain.feature.settings.model.UserSettings

data class SessionData(
    val user: User,
    val settings: UserSettings,
    val entity: EntityConfig,
    val tokens: AccessTokens
)
