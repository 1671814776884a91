/*
 * Resolves links between failures and contacts, where each join row holds the failure's local id
 * but the contact's remote id.
 */
package com.jallelio.v3.repository.core.app.database.dao.failure

import androidx.room.Dao
import androidx.room.Query
import com.jallelio.v3.repository.core.app.database.dao.RelationshipDao
import com.jallelio.v3.repository.core.app.database.model.entity.ContactModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureContactJoin
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel

@Dao
abstract class FailureContactJoinDao: RelationshipDao<FailureContactJoin>() {

    override fun getTable(): String {
        return table
    }

    /**
     * Contacts are matched on their remoteId, not on their local id.
     */
    @Query("SELECT f.* FROM ${ContactModel.table} f WHERE f.remoteId IN (SELECT j.remoteContactId FROM ${FailureContactJoin.table} j WHERE j.failureId = :failureId)")
    abstract fun getContactListOfFailure(failureId:Long):List<ContactModel>

    /**
     * contactId is compared with remoteContactId, so callers must pass the contact's remote id,
     * while the failure side is matched on its local id.
     */
    @Query("SELECT f.* FROM ${FailureModel.table} f WHERE f.id IN (SELECT j.failureId FROM ${FailureContactJoin.table} j WHERE j.remoteContactId = :contactId)")
    abstract fun getFailureListOfContact(contactId:Long):List<FailureModel>

    companion object {
        const val table = "failure_contact_join"
    }
}
