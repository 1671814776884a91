/*
 * Registers a Koin factory building a new RepositoryManager on each request, reading currentUserId
 * at that moment.
 */
package com.jallelio.injection

import com.jallelio.domain.core.session.currentUserId
import com.jallelio.v3.repository.RepositoryManager
import org.koin.dsl.ModuleDeclaration

internal val repositoryModuleDefinition: ModuleDeclaration = {
    factory {
        RepositoryManager(
            get(),
            currentUserId
        )
    }
}
