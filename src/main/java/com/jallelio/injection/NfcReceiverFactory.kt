/*
 * Builds the NFC receiver for Koin, resolving its one dependency from the scope.
 */
package com.jallelio.injection

import com.jallelio.nfc.NfcReceiver
import com.jallelio.view.feature.nfc.NfcReceiverInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NfcReceiverFactory : (Scope, DefinitionParameters) -> NfcReceiverInterface {
    /**
     * The type-inferred scope.get() needs a matching registered definition; parameters are
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NfcReceiverInterface =
        NfcReceiver(scope.get())
}
