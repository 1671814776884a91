/*
 * Builds a FailureMapper from seven dependencies taken from the Koin scope: DateTimeInterface plus
 * the client, location, element, event, person and supplier mappers.
 */
package com.jallelio.injection

import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.v3.feature.client.mapper.ClientMapper
import com.jallelio.v3.feature.element.mapper.ElementMapper
import com.jallelio.v3.feature.event.mapper.EventMapper
import com.jallelio.v3.feature.failure.mapper.FailureMapper
import com.jallelio.v3.feature.location.mapper.LocationMapper
import com.jallelio.v3.feature.person.mapper.PersonMapper
import com.jallelio.v3.feature.supplier.mapper.SupplierMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FailureMapperFactory : Function2<Scope, DefinitionParameters, FailureMapper> {
    /**
     * The gets run in constructor-argument order, and if any of the seven types has no definition,
     * Koin throws and no mapper is built; ElementMapper and EventMapper registered through their
     * modules above come new for each call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FailureMapper = FailureMapper(scope.get<DateTimeInterface>(), scope.get<ClientMapper>(), scope.get<LocationMapper>(), scope.get<ElementMapper>(), scope.get<EventMapper>(), scope.get<PersonMapper>(), scope.get<SupplierMapper>())
}
