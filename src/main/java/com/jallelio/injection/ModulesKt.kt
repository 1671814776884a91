/*
 * Declares the app's Koin modules and the three entry points that start dependency injection or
 * partly restart it. startKoin registers the Android Context and loads coreModules plus
 * debugModule. Every module in sessionScopedModuleList is only loaded by reloadKoin, which unloads
 * and reloads that list together with apiModule. debugReloadKoin does the same for sessionModule
 * alone, and both reload functions need startKoin to have run first.
 */
package com.jallelio.injection

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module

// --- Base Modules (Always Loaded) ---
private val appModule = module {
    // Every entry here is a single, created on its first lookup and kept while appModule stays
    // loaded; none of the functions below unload it.
    single(definition = AppModuleRemoteConfigDefinition)
    single(definition = AppModuleNotificationServiceDefinition)
    single(definition = AppModuleResourceProviderDefinition)
    single(definition = AppModuleUtcDefinition)
    single(definition = AppModuleDateTimeDefinition)
    single(definition = AppModuleIdFactoryDefinition)
    single(definition = AppModuleDomainModuleDefinition)
    single(definition = ViewModuleDefinition)
}
/**
 * module() runs each declaration at once, so these Module objects are built a single time when
 * this file's properties initialise, and every later unload and load reuses them.
 */
private val sessionModule = module(moduleDeclaration = sessionModuleDefinition)
private val preferencesModule = module(moduleDeclaration = preferencesModuleDefinition)
private val workerModule = module(moduleDeclaration = workerModuleDefinition)
private val apiModule = module {
    factory(definition = ApiModuleRequestDaoDefinition)
    // A single: reloadKoin reloads this module, so it is rebuilt with the current RequestDao.
    single(definition = ApiModuleApiServiceDefinition)
}
private val viewModule = module(moduleDeclaration = viewModuleDefinition)
private val pushModule = module(moduleDeclaration = pushModuleDefinition)
private val loginModule = module(moduleDeclaration = loginModuleDefinition)
private val userSettingsModule = module(moduleDeclaration = userSettingsModuleDefinition)
/**
 * Loaded once by startKoin and, apart from apiModule, never unloaded by reloadKoin, so singles here
 * outlive a session reload.
 */
private val coreModules = arrayListOf(appModule, apiModule, sessionModule, workerModule, pushModule, viewModule, loginModule, userSettingsModule, preferencesModule)

private val debugModule = module(moduleDeclaration = debugModuleDefinition)

// --- Session Modules (Loaded on Demand) ---
private val databaseModule = module(moduleDeclaration = databaseModuleDefinition)
private val repositoryModule = module(moduleDeclaration = repositoryModuleDefinition)
private val settingsModule = module(moduleDeclaration = { settingsModuleDefinition() })
private val locationAwarenessModule = module(moduleDeclaration = locationAwarenessModuleDefinition)
private val reportModule = module(moduleDeclaration = reportModuleDefinition)
/**
 * Unlike its neighbours this property is public, so code outside this file can refer to it;
 * createdAtStart = false leaves its singles to be built on their first lookup.
 */
val calendarModule = module(createdAtStart = false, moduleDeclaration = calendarModuleDefinition)
private val clientModule = module(moduleDeclaration = clientModuleDefinition)
private val supplierModule = module(moduleDeclaration = supplierModuleDefinition)
private val personModule = module(moduleDeclaration = personModuleDefinition)
private val elementModule = module(moduleDeclaration = elementModuleDefinition)
private val eventModule = module(moduleDeclaration = eventModuleDefinition)
private val failureModule = module(moduleDeclaration = failureModuleDefinition)
private val locationModule = module(moduleDeclaration = locationModuleDefinition)
private val feedbackModule = module(createdAtStart = false, moduleDeclaration = feedbackModuleDefinition)
private val homeModule = module(moduleDeclaration = homeModuleDefinition)
private val provisioningModule = module(moduleDeclaration = provisioningModuleDefinition)
private val taskModule = module(moduleDeclaration = taskModuleDefinition)
private val fileModule = module(moduleDeclaration = fileModuleDefinition)
private val gatekeeperModule = module(moduleDeclaration = gatekeeperModuleDefinition)
private val materialModule = module(moduleDeclaration = materialModuleDefinition)
private val searchModule = module(moduleDeclaration = searchModuleDefinition)
private val suggestionModule = module(moduleDeclaration = suggestionModuleDefinition)
private val housekeeperModule = module(moduleDeclaration = housekeeperModuleDefinition)

// Session-scoped modules, swapped out by reloadKoin
private val sessionScopedModuleList = arrayListOf(
        databaseModule, repositoryModule,
        homeModule,
        provisioningModule,
        feedbackModule,
        settingsModule, locationAwarenessModule, reportModule,
        calendarModule, clientModule, supplierModule, personModule, elementModule, eventModule,
        failureModule, locationModule, taskModule, fileModule,
        gatekeeperModule, materialModule, searchModule, suggestionModule, housekeeperModule
)

/**
 * The inner startKoin is Koin's own, chosen because it takes a lambda; Koin rejects a second
 * start, so this runs once per process, before either reload function.
 */
fun startKoin(context: Context): KoinApplication {
    return startKoin {
        androidContext(context)
        
        // The session-scoped modules are left out here, so their definitions cannot be resolved
        // until reloadKoin first loads them.
        modules(coreModules + debugModule)
    }
}

fun reloadKoin() {
    // Unloading first discards the cached instances of these modules. The load that follows
    // registers the same definitions again, so each single is rebuilt on its next lookup, and
    // APIService picks up the RequestDao the database yields at that time.
    unloadKoinModules(sessionScopedModuleList + apiModule)
    loadKoinModules(sessionScopedModuleList + apiModule)
}

/**
 * Recarrega apenas o sessionModule.
 */
fun debugReloadKoin() {
    // sessionModule sits in coreModules and reloadKoin never touches it, so this is the only path
    // here that renews its singles; objects that were already injected elsewhere keep the old
    // instances.
    unloadKoinModules(sessionModule)
    loadKoinModules(sessionModule)
}
