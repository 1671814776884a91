/*
 * Field names shared by the settings map, the mapper and the JSON property bindings.
 */
package com.jallelio.v3.feature.settings.remote

const val USER_ID = "user_id"

const val LOCATION_AWARENESS = "location_awareness"
const val LOCATION_AWARENESS_PROVISIONED = "location_awareness_provisioned"
