/*
 * Abstract base for repositories that work on the local database for one model type. It takes the
 * database from the RepositoryManager it is given, and each subclass supplies the DAO.
 * localDeleteList fetches rows through that DAO and soft-deletes exactly the rows it got back.
 * localJoin stores one relationship row through a separate relationship DAO.
 */
package com.jallelio.v3.repository.model

import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.AppDatabase
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.dao.RelationshipDao
import com.jallelio.v3.repository.core.app.database.model.BaseModel

abstract class LocalRepository<Model : BaseModel>(
    val repository: RepositoryManager,
) {

    /**
     * Read once at construction, so it keeps the database instance the manager held at that
     * moment.
     */
    protected val database: AppDatabase = repository.database

    /**
     * The DAO used by localDeleteList; each subclass decides which table and queries it covers.
     */
    abstract val dao: ModelDao<Model>

    fun localDeleteList(
        requestUuid: String,
        lastModel: Model,
        joinClause: String = "",
        whereClause: String = "",
        whereOrderClause1: String = "",
        whereOrderClause2: String = "",
        orderClause: String = ""
    ) {
        // All arguments are passed straight to the DAO, so the clauses and lastModel fully decide
        // which rows are selected; the empty-string defaults leave any filtering to the DAO.
        val remoteModels = dao.getList(
            requestUuid,
            lastModel,
            joinClause,
            whereClause,
            whereOrderClause1,
            whereOrderClause2,
            orderClause
        )
        // Only the rows returned above are soft-deleted; if the query finds none, the DAO receives
        // an empty list.
        dao.softDeleteList(remoteModels)
    }

    protected fun <Relationship> localJoin(
        joinDao: RelationshipDao<Relationship>,
        relationship: Relationship
    ) {
        // Any Throwable from the insert, Errors included, is logged with the relationship and
        // rethrown, so the caller is told that the join failed.
        try {
            joinDao.insert(relationship)
        } catch (throwable: Throwable) {
            Log.e(TAG, "Unable to join: $relationship", throwable)
            throw throwable
        }
    }

    companion object {
        /**
         * Log tag used by localJoin.
         */
        private const val TAG = "LocalRepository"
    }
}
