/*
 * Registers ElementMapperFactory as a Koin factory, so each ElementMapper request gets a new
 * instance.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.element.mapper.ElementMapper
import org.koin.core.module.Module

val elementModuleDefinition: Function1<Module, Unit> = fun Module.() {
    factory<ElementMapper>(definition = ElementMapperFactory)
}
