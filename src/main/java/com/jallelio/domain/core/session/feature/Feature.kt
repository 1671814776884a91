/*
 * Lists the optional features a session can have switched on.
 */
package com.jallelio.domain.core.session.feature

enum class Feature {
    BARCODE,
    COSTS,
    FAILURES_OFFLINE,
    GATEKEEPER,
    LOCATION_AWARENESS,
    MAPS,
    REQUESTS,
    SIGNATURES,
    SLA,
    STOCK
}
