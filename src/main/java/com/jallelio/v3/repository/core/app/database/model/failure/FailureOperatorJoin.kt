/*
 * Holds one failure-to-operator link, with the name of its join table.
 */
package com.jallelio.v3.repository.core.app.database.model.failure

data class FailureOperatorJoin(
    var failureId: Long,
    var operatorId: Long
) {
    companion object {
        const val table = "failure_operator_join"
    }
}
