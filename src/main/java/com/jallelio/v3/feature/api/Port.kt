/*
 * Lists the ports a connection can target, readable as an Int or as text.
 */
package com.jallelio.v3.feature.api

enum class Port (private val port: Int) {
    DEFAULT(444),
    LEGACY(443);

    fun toInt() = port
    override fun toString() = port.toString()
}
