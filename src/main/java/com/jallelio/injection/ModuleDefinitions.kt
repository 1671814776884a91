package com.jallelio.injection

import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration

/*
 * The module declarations that ModulesKt loads and that live in objects of this package, each the
 * object's bindings applied to the module being built.
 */
internal val sessionModuleDefinition: ModuleDeclaration = { SessionModuleDsl(this) }
internal val workerModuleDefinition: ModuleDeclaration = { WorkerModuleBlock(this) }
internal val viewModuleDefinition: ModuleDeclaration = { ViewModuleBlock(this) }
internal val loginModuleDefinition: ModuleDeclaration = { LoginModuleDefinition(this) }
internal val userSettingsModuleDefinition: ModuleDeclaration = { UserSettingsModuleBlock(this) }
internal val homeModuleDefinition: ModuleDeclaration = { HomeKoinModule(this) }
internal val gatekeeperModuleDefinition: ModuleDeclaration = { GatekeeperKoinModule(this) }
internal val housekeeperModuleDefinition: ModuleDeclaration = { HousekeeperModuleDefinition(this) }
internal val locationModuleDefinition: ModuleDeclaration = { LocationModuleBlock(this) }

internal fun Module.settingsModuleDefinition() = SettingsModuleDsl(this)
