/*
 * Module extension that registers DebugToolsFactory as a factory definition for DebugTools.
 */
package com.jallelio.injection

import com.jallelio.debug.DebugTools
import org.koin.core.module.Module

val debugModuleDefinition: Function1<Module, Unit> = fun Module.() {
    factory<DebugTools>(definition = DebugToolsFactory)
}
