/*
 * Builds a new EventMapper on each call from the scope's DateTimeInterface, which must be
 * resolvable there; definition parameters are unused.
 */
package com.jallelio.injection

import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.v3.feature.event.mapper.EventMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EventMapperFactory : Function2<Scope, DefinitionParameters, EventMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventMapper = EventMapper(scope.get<DateTimeInterface>())
}
