/*
 * Row layout kind; its ordinal serves as the RecyclerView view type.
 */
package com.jallelio.view.feature.settings.adapter

enum class SettingType {
    ACTION,
    TOGGLE
}
