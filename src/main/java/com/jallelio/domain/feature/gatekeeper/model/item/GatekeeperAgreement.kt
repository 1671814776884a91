/*
 * Holds an agreement's name and its URL as immutable string data.
 */
package com.jallelio.domain.feature.gatekeeper.model.item

data class GatekeeperAgreement(
    val name: String,
    val url: String
)
