/*
 * Gives one Room table a shared set of query and write helpers, with each subclass naming the
 * table in getTable and supplying the raw query, insert and update methods. Every read builds a
 * SQL string and passes it through the abstract getListRaw. Single-row lookups reduce that list
 * with head(). upsert and the soft-delete helpers are built on insert, update and updateList.
 */
package com.jallelio.v3.repository.core.app.database.dao

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.jallelio.v3.extensions.head
import com.jallelio.v3.extensions.join
import com.jallelio.v3.extensions.sanitize
import com.jallelio.v3.repository.core.app.database.model.BaseModel

abstract class ModelDao<Model: BaseModel> {

    abstract fun getTable(): String
    abstract fun getListRaw(query: SupportSQLiteQuery): List<Model>

    fun getListRaw(query: String): List<Model> = getListRaw(
        SimpleSQLiteQuery(query)
    )

    /**
     * The Long ids are joined with commas by the join extension and placed unquoted inside IN
     * (...). With no ORDER BY, the order of the returned rows is not fixed.
     */
    fun getList(idList: List<Long>): List<Model> = getListRaw(
        "SELECT ${getTable()}.* FROM ${getTable()} WHERE id in (${",".join(*idList.toTypedArray())})"
    )

    // whereClause and orderClause are prefixes, so they must end with their own separator ("AND", ",")
    fun getList(
        joinClause: String = "",
        whereClause: String = "",
        orderClause: String = "",
        limit: Int = -1,
        offset: Int = 0
    ): List<Model> = getListRaw(
        "SELECT ${getTable()}.* FROM ${getTable()} $joinClause WHERE $whereClause " +
                "${getTable()}.deleted = 0 " +
                "ORDER BY $orderClause ${getTable()}.modifiedAt DESC " +
                "LIMIT $limit OFFSET $offset"
    )

    /**
     * Returns rows with no workerUuid whose remoteId is not already stored under requestUuid. It
     * uses two OR branches: whereOrderClause1 with modifiedAt at or after lastModel's, or
     * whereOrderClause2 alone. whereClause must end with AND, and each whereOrderClause must begin
     * with its own connector, because both are spliced directly beside commonWhere. remoteId DESC
     * breaks ties in modifiedAt, and there is no LIMIT and no deleted filter.
     */
    fun getList(
        requestUuid: String,
        lastModel: Model,
        joinClause: String = "",
        whereClause: String = "",
        whereOrderClause1: String = "",
        whereOrderClause2: String = "",
        orderClause: String = ""
    ): List<Model> {
        val commonWhere = "$whereClause " +
                "${getTable()}.workerUuid IS NULL AND " +
                "${getTable()}.remoteId NOT IN (" +
                "SELECT ${getTable()}.remoteId FROM ${getTable()} WHERE ${getTable()}.requestUuid = ${requestUuid.sanitize()}" +
                ")"
        return getListRaw(
            "SELECT ${getTable()}.* FROM ${getTable()} $joinClause " +
                "WHERE ($commonWhere $whereOrderClause1 AND " +
                "${getTable()}.modifiedAt >= ${lastModel.modifiedAt}) OR " +
                "($commonWhere $whereOrderClause2) " +
                "ORDER BY $orderClause ${getTable()}.modifiedAt DESC, ${getTable()}.remoteId DESC"
        )
    }

    protected fun getRaw(
        query: String
    ): Model? = getListRaw(
        query
    ).head()

    /**
     * A null id returns null without running a query. Like getByRemoteId and getByUuid, this
     * lookup ignores deleted, so soft-deleted rows are still found.
     */
    operator fun get(id: Long?): Model? = id?.let { getRaw(
        "SELECT * FROM ${getTable()} WHERE ${getTable()}.id = $id"
    )}

    fun getByRemoteId(remoteId: String?): Model? = remoteId?.let {
        getRaw(
            "SELECT * FROM ${getTable()} WHERE ${getTable()}.remoteId = ${remoteId.sanitize()}"
        )
    }

    fun getByUuid(modelUuid: String?): Model? = modelUuid?.let {
        getRaw(
            "SELECT * FROM ${getTable()} WHERE ${getTable()}.modelUuid = ${modelUuid.sanitize()}"
        )
    }

    protected abstract fun insert(model: Model): Long
    protected abstract fun update(model: Model)
    protected abstract fun updateList(modelList: List<Model>)

    // A negative insert result means the row already exists, so it is updated instead
    fun upsert(model: Model): Long = insert(model).let {
        if (it >= 0) it else {
            update(model)
            model.id
        }
    }

    /**
     * Every model is flagged in memory before a single updateList call, so the caller's objects
     * also read as deleted. The rows then drop out of the limit/offset getList.
     */
    fun softDeleteList(modelList: List<Model>) {
        modelList.forEach { it.deleted = true }
        updateList(modelList)
    }

    fun softDelete(model: Model) {
        model.deleted = true
        update(model)
    }
}
