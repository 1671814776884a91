/*
 * Identifies each settings row; the transformer and content lookups key on it.
 */
package com.jallelio.view.feature.settings.model

enum class SettingId {
    CLEAR_APP_DATA,
    REVIEW_WHATS_NEW,
    REVIEW_NOTIFICATIONS,
    LOCATION_AWARENESS,
    RE_SYNC_INITIAL_DATA,
    APP_VERSION
}
