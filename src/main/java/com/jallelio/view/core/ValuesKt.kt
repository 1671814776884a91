/*
 * Holds compile-time string constants for store links, an update download location and a version
 * label.
 */
@file:JvmName("ValuesKt")

package com.jallelio.view.core

const val GOOGLE_MARKET_URL = "market://details?id=com.example.app"

const val GOOGLE_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.example.app"

const val UPDATE_URL = "http://updates.example/web/apk/app.apk"

const val VERSION_NAME = "v1.8.18"
