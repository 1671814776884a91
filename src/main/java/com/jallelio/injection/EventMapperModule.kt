/*
 * Registers EventMapperFactory as a Koin factory, so each EventMapper request runs it again.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.event.mapper.EventMapper
import org.koin.core.module.Module

val eventModuleDefinition: Function1<Module, Unit> = fun Module.() {
    factory<EventMapper>(definition = EventMapperFactory)
}
