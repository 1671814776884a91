/*
 * Lists subdomain labels; toString gives the bare label, such as "suggestions".
 */
package com.jallelio.v3.feature.api

enum class Domain (private val domain: String) {
    API("api"),
    APP("app"),
    SUGGESTIONS("suggestions");

    override fun toString() = domain
}
