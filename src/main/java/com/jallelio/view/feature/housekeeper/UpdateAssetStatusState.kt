/*
 * Models the progress of an asset status update: idle, processing, success, or an error whose
 * reason separates missing internet from other failures.
 */
package com.jallelio.view.feature.housekeeper

sealed class UpdateAssetStatusState {

    object Idle : UpdateAssetStatusState()

    object Processing : UpdateAssetStatusState()

    object Success : UpdateAssetStatusState()

    data class Error(val reason: Reason) : UpdateAssetStatusState() {
        enum class Reason {
            GENERIC,
            NO_INTERNET
        }
    }
}
