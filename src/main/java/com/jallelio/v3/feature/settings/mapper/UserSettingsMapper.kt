/*
 * Converts UserSettings between the domain model, the Room row and a string-keyed map built from
 * the shared remote key constants. Room conversions copy the three fields by position.
 */
package com.jallelio.v3.feature.settings.mapper

import com.jallelio.domain.feature.settings.model.UserSettings
import com.jallelio.v3.feature.settings.local.UserSettingsModel
import com.jallelio.v3.feature.settings.remote.LOCATION_AWARENESS
import com.jallelio.v3.feature.settings.remote.LOCATION_AWARENESS_PROVISIONED
import com.jallelio.v3.feature.settings.remote.USER_ID

class UserSettingsMapper {
    /**
     * The arguments are positional: swapping the two Booleans would still compile but would store
     * each flag in the other's column.
     */
    fun toLocalModel(userSettings: UserSettings) = userSettings.run {
        UserSettingsModel(userId, locationAwareness, locationAwarenessProvisioned)
    }

    fun toDomainModel(userSettings: UserSettingsModel) = userSettings.run {
        UserSettings(userId, locationAwareness, locationAwarenessProvisioned)
    }

    fun toMap(userSettings: UserSettings) = hashMapOf<String, Any>().apply {
        put(USER_ID, userSettings.userId)
        put(LOCATION_AWARENESS, userSettings.locationAwareness)
        put(LOCATION_AWARENESS_PROVISIONED, userSettings.locationAwarenessProvisioned)
    }

    /**
     * The casts are unchecked. A missing key, or a value of another type such as an Int user id,
     * throws instead of falling back to a default.
     */
    fun toDomainModel(map: Map<String, *>) = run {
        val userId = map[USER_ID] as Long
        val locationAwareness = map[LOCATION_AWARENESS] as Boolean
        val locationAwarenessProvisioned = map[LOCATION_AWARENESS_PROVISIONED] as Boolean
        UserSettings(userId, locationAwareness, locationAwarenessProvisioned)
    }
}
