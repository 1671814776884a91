/*
 * Converts contacts between ContactModel and ContactJson, mapping the model's name to the JSON
 * fullName field and carrying email and phone numbers over unchanged.
 */
package com.jallelio.v3.repository.model.entity

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.entity.ContactModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.model.entity.ContactJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap

class ContactRepository(repository: RepositoryManager) :
    Repository<ContactModel, ContactJson>(repository) {
    override val modelClass = ContactModel::class.java
    override val endpoint = EndpointManager.contact
    override val dao = database.contactDao()

    override fun toJsonImpl(model: ContactModel, relationshipMap: LinkedHashMap<String, String>) =
        ContactJson().apply {
            fullName = model.name
            email = model.email
            phone = model.phone
            cellphone = model.cellphone
        }

    override fun toModelImpl(json: ContactJson, model: ContactModel?): ContactModel {
        // When no stored contact is given, a new ContactModel is filled instead.
        val contact = model?.copy() ?: ContactModel()
        // Name and email are required and throw a Throwable carrying the JSON text when null; both
        // phone numbers may be null.
        contact.name = json.fullName ?: throw Throwable(json.toString())
        contact.email = json.email ?: throw Throwable(json.toString())
        contact.phone = json.phone
        contact.cellphone = json.cellphone

        return contact
    }
}
