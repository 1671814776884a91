/*
 * Metering event that names one photo string for the given id.
 */
package com.jallelio.element.adapter

data class RemoveMultimedia(val id: String, val photo: String) : MeteringEvent()
