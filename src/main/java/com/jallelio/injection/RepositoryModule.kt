package com.jallelio.injection

import com.jallelio.domain.core.session.getCurrentUserId
import com.jallelio.v3.repository.RepositoryManager
import org.koin.dsl.module

val repositoryModule = module {
    factory {
        // The current user id is read every time this factory runs, not cached.
        RepositoryManager(
            get(),
            getCurrentUserId()
        )
    }
}
