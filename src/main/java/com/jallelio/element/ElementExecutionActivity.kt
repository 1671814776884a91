package com.jallelio.element

private const val JSON_DATA_ARG = "HTTP_RESULT"
private const val FAILURE_ID_ARG = "failure_id"

private const val DEFAULT_MATERIAL_QUANTITY = "1"

/**
 * Request codes must stay distinct so results from material and multimedia screens can be told
 * apart.
 */
private const val ADD_MATERIAL_REQUEST_CODE = 0
private const val ADD_MULTIMEDIA_REQUEST_CODE = 1

private const val MULTIMEDIA_REQUEST_METERING_ID = "metering_id"
private const val MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA = "max_nr_photos"
private const val MULTIMEDIA_REQUEST_IMAGE_CONTENT_EXTRA = "images"
private const val MULTIMEDIA_REQUEST_SELECTED_PICTURES_EXTRA = "selected_pictures"
/**
 * Kept as a string, like DEFAULT_MATERIAL_QUANTITY.
 */
private const val MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA_VALUE = "999"
