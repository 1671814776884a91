/*
 * Registers view-layer bindings on a Koin module.
 */
package com.jallelio.injection

import com.jallelio.view.compat.navigation.NavigatorInterface
import com.jallelio.view.feature.nfc.NfcReceiverInterface
import org.koin.core.module.Module

internal object ViewModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // single keeps one navigator that every injection of the interface shares.
        module.single<NavigatorInterface> { NavigatorFactory(this, it) }
        // factory gives each injection a new NFC receiver.
        module.factory<NfcReceiverInterface> { NfcReceiverFactory(this, it) }
    }
}
