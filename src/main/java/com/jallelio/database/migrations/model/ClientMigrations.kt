/*
 * Copies a legacy Client into the repository's client table, reusing or creating its address and
 * linking its owner entity. Legacy rows that receive a room id are queued, and save() stores them
 * in one batch.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.Client
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.entity.ClientModel
import java.util.concurrent.ConcurrentLinkedQueue

object ClientMigrations {
    private val legacyModelQueue: ConcurrentLinkedQueue<Client> = ConcurrentLinkedQueue()

    fun upsertLegacyClient(
        repository: RepositoryManager,
        legacyClient: Client
    ): Long? {
        // When clientId is null, nothing is written and null is returned.
        return legacyClient.clientId?.let { clientId ->
            // Upsert
            val entityRoomModel = repository.client.dao.getByRemoteId(clientId.toString()) ?: ClientModel()

            // The address is matched or created from address, postal code and city only, with
            // country left null; entityId comes from the stored entity with the owner's remote id
            // and is null when none matches.
            val upsertId = repository.client.dao.upsert(
                entityRoomModel.copy(
                    addressId = AddressMigrations.getUpsertByValues(
                        repository = repository,
                        address = legacyClient.address,
                        postalCode = legacyClient.postalCode,
                        city = legacyClient.city
                    ),
                    name = legacyClient.name ?: "",
                    code = legacyClient.code,
                    nif = legacyClient.nif,
                    remoteId = clientId.toString(),
                    entityId = repository.entity.dao.getByRemoteId(legacyClient.ownerEntityId?.toString())?.id
                )
            )

            // Only clients that had no room id are queued, so save() writes each legacy row once,
            // with its new room id.
            if (legacyClient.roomId == null) {
                legacyClient.roomId = upsertId
                legacyModelQueue.add(legacyClient)
            }

            upsertId
        }
    }
    fun save() {
        BaseModel.saveAll(generateSequence { legacyModelQueue.poll() }.toList())
    }
}
