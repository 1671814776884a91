/*
 * Lists API path prefixes; toString gives the raw segment, such as "web/api/v2".
 */
package com.jallelio.v3.feature.api

enum class Api (private val api: String) {

    V3("v3"),
    V2("v2"),
    V2_LEGACY("web/api/v2"),
    ANDROID("android"),
    V1("adm/inc");

    override fun toString() = api
}
