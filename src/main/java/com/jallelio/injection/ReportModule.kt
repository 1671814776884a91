package com.jallelio.injection

import com.jallelio.report.data.remote.legacy.LegacyReportInterface
import com.jallelio.report.domain.download.PreviewReportUseCase
import com.jallelio.report.domain.send.SendEmailUseCase
import com.jallelio.report.view.SendReportViewModel
import com.jallelio.v3.feature.api.APIService
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.dsl.ModuleDeclaration

internal val reportModuleDefinition: ModuleDeclaration = {
    // Registered as a factory and flagged so Koin treats it as a ViewModel
    factory {
        SendReportViewModel(get(), get())
    }.setIsViewModel()
    
    factory {
        // A new service is created on every injection; consumers asking for LegacyReportInterface
        // by type receive it.
        get<APIService>().createService(LegacyReportInterface::class.java)
    }
    
    factory {
        // Like every factory here, it gets a fresh instance per injection.
        PreviewReportUseCase(get())
    }
    
    factory {
        SendEmailUseCase(get())
    }
}
