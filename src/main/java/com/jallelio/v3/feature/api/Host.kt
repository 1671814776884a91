package com.jallelio.v3.feature.api

enum class Host (private val host: String) {
    PRODUCTION("jallelio.com"),
    RELEASE("release.jallelio.com"),
    PLAYGROUND("playground.jallelio.com"),
    STAGING("staging.jallelio.com"),
    SANDBOX("sandbox.jallelio.com"),
    DEVELOPMENT("jallelio.development");

    companion object {
        private val map = values().associateBy(Host::host)
        /**
         * Exact, case-sensitive match on the full host string. Anything unlisted, e.g.
         * "Jallelio.com", gives null.
         */
        fun fromString(host: String) = map[host]
    }

    override fun toString() = host
}
