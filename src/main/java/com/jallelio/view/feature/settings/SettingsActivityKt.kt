/*
 * Request code linking SettingsDetailActivity's result back to SettingsActivity.
 */
@file:JvmName("SettingsActivityKt")

package com.jallelio.view.feature.settings

const val SETTINGS_DETAIL_REQUEST = 543
