/*
 * Holds an agreement's name, its files and a mutable agreed flag.
 */
package com.jallelio.view.feature.gatekeeper.model

data class AgreementState(
    val name: String,
    val agreementsList: ArrayList<AgreementFile>,
    var agreed: Boolean
)
