/*
 * Creates or updates a repository contact from a legacy id and name, and returns the upserted id,
 * or null when the id is null.
 */
package com.jallelio.database.migrations.model

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.entity.ContactModel

object ContactMigrations {
    fun upsertLegacyContact(
        repository: RepositoryManager,
        contactId: Int?,
        name: String?
    ): Long? {
        // A null name becomes an empty string; the copy sets only name and remoteId, so an
        // existing contact keeps its other fields.
        return contactId?.let {
            // Upsert
            val contactRoomModel = repository.contact.dao.getByRemoteId(it.toString()) ?: ContactModel()

            // Returns from the function. An existing email is kept.
            return repository.contact.dao.upsert(
                contactRoomModel.copy(
                    name = name ?: "",
                    remoteId = it.toString()
                )
            )
        }
    }
}
