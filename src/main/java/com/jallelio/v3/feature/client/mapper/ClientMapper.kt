/*
 * Converts a parsed client resource into the domain Client, copying code and name as they are;
 * toLong throws if the id is not numeric.
 */
package com.jallelio.v3.feature.client.mapper

import com.jallelio.domain.feature.client.Client
import com.jallelio.v3.feature.client.remote.ClientJson

class ClientMapper {

    fun toDomainModel(client: ClientJson) =
        Client(
            id = client.id.toLong(),
            code = client.code,
            name = client.name
        )
}
