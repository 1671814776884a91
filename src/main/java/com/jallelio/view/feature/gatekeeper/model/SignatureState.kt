/*
 * Holds the signer's name, which can be reassigned after creation.
 */
package com.jallelio.view.feature.gatekeeper.model

data class SignatureState(
    var signedBy: String
)
