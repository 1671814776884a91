/*
 * Chooses between HTTPS and HTTP, either from a boolean flag or by checking a scheme string.
 */
package com.jallelio.v3.feature.api

enum class Protocol (private val protocol: String) {
    HTTPS("https"),
    HTTP("http");

    companion object {
        /**
         * Ignores case, so "HTTPS" and "Https" count as secure, and any other string counts as not
         * secure.
         */
        fun isSecure(protocol: String) = protocol.equals(HTTPS.protocol, true)
        fun getProtocol(secure: Boolean) = if (secure) HTTPS else HTTP
    }

    override fun toString() = protocol
}
