package com.jallelio.injection

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.dsl.ModuleDeclaration

internal val reportModuleDefinition: ModuleDeclaration = {
    // Registered as a factory and flagged so Koin treats it as a ViewModel
    factory(definition = SendReportViewModelFactory).setIsViewModel()

    // A new service is created on every injection; consumers asking for LegacyReportInterface
    // by type receive it.
    factory(definition = LegacyReportFactory)

    // Like every factory here, it gets a fresh instance per injection.
    factory(definition = PreviewReportFactory)

    factory(definition = SendEmailFactory)
}
