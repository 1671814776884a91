/*
 * Converts remote person records into domain Person values, choosing the conversion by the
 * record's concrete JSON class.
 */
package com.jallelio.v3.feature.person.mapper

import com.jallelio.domain.feature.person.Person
import com.jallelio.v3.extensions.upperCase
import com.jallelio.v3.feature.person.remote.ContactJson
import com.jallelio.v3.feature.person.remote.OperatorJson
import com.jallelio.v3.feature.person.remote.PersonJson

class PersonMapper {

    /**
     * PERSON TO DOMAIN MODEL
     */

    fun toDomainModel(person: PersonJson): Person {
        // Resolves the overload at run time. Any PersonJson that is neither OperatorJson nor
        // ContactJson raises a bare Throwable, which a catch on Exception will not catch.
        return when (person) {
            is OperatorJson -> toDomainModel(person)
            is ContactJson -> toDomainModel(person)
            else -> throw Throwable("Unknown person type")
        }
    }

    /**
     * The id must parse as a Long, so an empty or non-numeric id throws NumberFormatException. The
     * account, after upperCase, must name a Person.Type constant, or valueOf throws
     * IllegalArgumentException.
     */
    private fun toDomainModel(operator: OperatorJson): Person =
        Person(
            id = operator.id.toLong(),
            name = operator.name,
            email = operator.email,
            type = Person.Type.valueOf(operator.account.upperCase()),
        )

    /**
     * CONTACT TO DOMAIN MODEL
     */

    private fun toDomainModel(contact: ContactJson): Person =
        Person(
            id = contact.id.toLong(),
            name = contact.name,
            email = contact.email,
            type = Person.Type.CONTACT,
        )
}
