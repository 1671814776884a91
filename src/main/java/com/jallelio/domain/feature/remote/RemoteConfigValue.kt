/*
 * Wraps a raw config string and converts it on each call; numeric parses throw on non-numeric
 * text.
 */
package com.jallelio.domain.feature.remote

class RemoteConfigValue(private val value: String) {
    fun asString(): String = value
    fun asInt(): Int = value.toInt()
    fun asDouble(): Double = value.toDouble()
    fun asBoolean(): Boolean = value.toBoolean()
}
