/*
 * Koin module body that hands out a new PersonMapper each time one is requested.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.person.mapper.PersonMapper
import org.koin.dsl.ModuleDeclaration

internal val personModuleDefinition: ModuleDeclaration = {
    /** Person Mappers */
    factory { PersonMapper() }
}
