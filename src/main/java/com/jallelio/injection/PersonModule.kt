package com.jallelio.injection

import com.jallelio.v3.feature.person.mapper.PersonMapper
import org.koin.dsl.module

/**
 * Registered as a factory, so every get() builds a fresh PersonMapper.
 */
internal val personModule = module {
    /** Person Mappers */
    factory { PersonMapper() }
}
