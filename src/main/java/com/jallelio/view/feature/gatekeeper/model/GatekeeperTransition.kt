/*
 * Names the gatekeeper steps in order, plus a no-connection state.
 */
package com.jallelio.view.feature.gatekeeper.model

enum class GatekeeperTransition {
    AGREEMENT,
    CONDITIONS,
    SIGNATURE,
    VALIDATE,
    FINISH,
    NO_CONNECTION
}
