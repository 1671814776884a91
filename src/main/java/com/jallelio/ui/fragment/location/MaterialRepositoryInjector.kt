/*
 * Each call resolves a MaterialRepositoryInterface from the Koin container reached through the
 * given ComponentCallbacks, passing the qualifier and parameter factory on unchanged, so it can
 * serve as a lazy supplier of the repository.
 */
package com.jallelio.ui.fragment.location

import android.content.ComponentCallbacks
import com.jallelio.domain.repository.MaterialRepositoryInterface
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class MaterialRepositoryInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : () -> MaterialRepositoryInterface {
    override fun invoke(): MaterialRepositoryInterface =
        callbacks.getKoin().get(
            clazz = MaterialRepositoryInterface::class,
            qualifier = qualifier,
            parameters = function)
}
