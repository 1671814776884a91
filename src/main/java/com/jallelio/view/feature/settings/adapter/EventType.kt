/*
 * Kind of user interaction a settings row reports to its listener.
 */
package com.jallelio.view.feature.settings.adapter

enum class EventType {
    TOGGLED,
    SELECTED
}
