/*
 * Lists the quick date-range presets a calendar filter can record, with NONE as the default.
 */
package com.jallelio.view.feature.calendar.filter.model

enum class QuickFilterOption {
    NONE, TODAY, TOMORROW, THIS_MONTH, CUSTOM
}
