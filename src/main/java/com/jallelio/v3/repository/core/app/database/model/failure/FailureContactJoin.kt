/*
 * Links one failure id to one contact id in a join table.
 */
package com.jallelio.v3.repository.core.app.database.model.failure

data class FailureContactJoin(
    var failureId: Long,
    var contactId: Long
) {
    companion object {
        const val table = "failure_contact_join"
    }
}
