/*
 * Metering event that carries an id and an optional, nullable list of photo strings.
 */
package com.jallelio.element.adapter

import java.util.ArrayList

data class AddMultimedia(val id: String, val photos: ArrayList<String>?) : MeteringEvent()
