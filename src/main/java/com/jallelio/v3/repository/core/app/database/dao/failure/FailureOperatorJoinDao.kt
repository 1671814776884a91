/*
 * Resolves links between failures and operators through a join table that holds the local
 * operatorId and failureId alongside remoteFailureId and remoteOperatorId.
 */
package com.jallelio.v3.repository.core.app.database.dao.failure

import androidx.room.Dao
import androidx.room.Query
import com.jallelio.v3.repository.core.app.database.dao.RelationshipDao
import com.jallelio.v3.repository.core.app.database.model.entity.OperatorModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureOperatorJoin

@Dao
abstract class FailureOperatorJoinDao: RelationshipDao<FailureOperatorJoin>() {

    override fun getTable(): String {
        return table
    }

    /**
     * Filters the join on the local operatorId but matches failures through their remoteId, so a
     * failure whose remoteId is null is never returned.
     */
    @Query("SELECT f.* FROM ${FailureModel.table} f WHERE f.remoteId IN (SELECT j.remoteFailureId FROM ${FailureOperatorJoin.table} j WHERE j.operatorId = :operatorId)")
    abstract fun getFailureListOfOperator(operatorId:Long):List<FailureModel>

    /**
     * Operators are likewise matched on remoteId, starting from the failure's local id.
     */
    @Query("SELECT f.* FROM ${OperatorModel.table} f WHERE f.remoteId IN (SELECT j.remoteOperatorId FROM ${FailureOperatorJoin.table} j WHERE j.failureId = :failureId)")
    abstract fun getOperatorListOfFailure(failureId:Long):List<OperatorModel>

    companion object {
        const val table = "failure_operator_join"
    }
}
