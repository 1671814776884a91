/*
 * Loads, filters and syncs lists of failure records for a list screen. Local reads go through
 * getFailureList, which builds SQL join, where and order fragments from the same filter values
 * that pullList turns into a remote query map keyed by remote ids. After a remote pull, pullList
 * looks up the last pulled failure locally. It then passes cleanLocalFailureList comparison
 * clauses on that record's sort value, together with the same SQL fragments, for a local delete
 * tied to the request UUID. The sort key mapping in getFailureSort, buildOrderByClause and
 * cleanLocalFailureList has to stay in step so the remote ordering matches the local one.
 */
package com.jallelio.ui.fragment.failure.v3.viewmodel

import com.jallelio.v3.extensions.isNotNull
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.extensions.join
import com.jallelio.v3.extensions.sanitize
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.file.FileModel
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel
import com.jallelio.v3.ui.viewmodel.RepositoryViewModel

/**
 * Every DAO and repository call goes through repositoryManager inherited from RepositoryViewModel.
 */
class FailureListViewModel : RepositoryViewModel() {
    /**
     * A null elementId returns null without a DAO query; otherwise the equipment is matched by its
     * remote id.
     */
    fun getEquipment(elementId: String?): EquipmentModel? {
        return elementId?.let { repositoryManager.equipment.dao.getByRemoteId(elementId) }
    }

    /**
     * A null elementId returns null without a lookup; otherwise the location is found by its
     * remote element id.
     */
    fun getLocation(elementId: String?): LocationModel? {
        return elementId?.let { repositoryManager.location.getLocalByRemoteElementId(elementId) }
    }

    fun getFilesOfFailure(failureId: Long): List<FileModel> {
        return repositoryManager.file.dao.getListByFailure(failureId)
    }

    /**
     * Reads one page from the local database; equipmentId and locationId are local row ids, not
     * remote ids.
     */
    fun getFailureList(
        stateList: List<String> = emptyList(),
        order: String? = null,
        descending: Boolean = false,
        limit: Int,
        offset: Int,
        search: String? = null,
        equipmentId: Long? = null,
        locationId: Long? = null
    ): List<FailureModel> {
        // The same search, equipment and location values go to both the join and the where
        // builder, because the where conditions name tables that only the join fragment brings in.
        return repositoryManager.failure.dao.getList(
            joinClause = buildJoinClause(
                search = search,
                equipmentLocalId = equipmentId,
                locationId = locationId
            ),
            whereClause = buildWhereClause(
                stateList = stateList,
                search = search,
                equipmentLocalId = equipmentId,
                locationId = locationId
            ),
            orderClause = buildOrderByClause(
                order = order,
                desc = descending
            ),
            limit = limit,
            offset = offset
        )
    }

    /**
     * Fetches a page from the server and then prunes local rows on the repository executor. Paging
     * here uses page and size rather than the local offset. Equipment and location filter by their
     * remoteId, so a model without a remoteId adds no filter.
     */
    fun pullList(
        stateList: List<String> = emptyList(),
        order: String? = null,
        descending: Boolean = false,
        page: Int,
        size: Int,
        requestUuid: String,
        search: String? = null,
        equipment: EquipmentModel? = null,
        location: LocationModel? = null,
        callback: () -> Unit = {}
    ) {
        val pullList = repositoryManager.failure.pullList(
            requestUuid = requestUuid,
            map = getQueryMap(
                sort = getFailureSort(
                    order = order,
                    desc = descending
                ),
                page = page,
                size = size,
                expanded = ",".join(
                    "reporter",
                    "completedBy",
                    "problem",
                    "client",
                    "supplier",
                    "files",
                    ".".join("events", "operator"),
                    ".".join("location", "selfElement"),
                    ".".join("failureElements", "element")
                ),
                map = linkedMapOf<String, String>().apply {
                    if (stateList.isNotEmpty()) put("s_state_in", ",".join(*stateList.toTypedArray()))
                    // A non-null search is sent as the same value under each like-filter key, so
                    // an empty string is still sent, whereas the local where clause skips empty
                    // text.
                    search?.also { s ->
                        put("s_failure_id_like", s)
                        put("s_description_like", s)
                        put("s_problem-full_name_like", s)
                        put("s_client-code_like", s)
                        put("s_local-full_name_like", s)
                        put("s_local-full_code_like", s)
                        put("s_client-name_like", s)
                        put("s_client-code_like", s)
                        put("s_supplier-name_like", s)
                        put("s_supplier-code_like", s)
                    }
                    equipment?.also { e -> e.remoteId?.also { r -> put("s_failureElements-element_id", r) } }
                    location?.also { l -> l.remoteId?.also { r -> put("s_local_id", r) } }
                }
            )
        )
        // Cleanup and callback run later on the repository executor, so callback fires after any
        // cleanup finishes. It also fires when the pull returned nothing or the last id is not
        // found locally.
        Executor.postToRepository {
            if (pullList.isNotEmpty()) {
                // Only the last returned entry is used, as the boundary record whose sort value
                // drives the cleanup clauses.
                val lastInserted = repositoryManager.failure.dao.get(pullList.last())
                if (lastInserted != null) {
                    cleanLocalFailureList(
                        lastInserted = lastInserted,
                        stateList = stateList,
                        order = order,
                        desc = descending,
                        uuid = requestUuid,
                        search = search,
                        equipment = equipment,
                        location = location
                    )
                }
            }
            callback()
        }
    }

    /**
     * Builds two extra conditions from lastInserted's sort value: one for equality and one for the
     * strict side given by the sort direction. Each starts with AND so it can follow another
     * condition. Example: order "completedAt", desc true and completedAt 500 give "AND
     * failure.completedAt > 500" and "AND failure.completedAt = 500".
     */
    private fun cleanLocalFailureList(
        lastInserted: FailureModel,
        stateList: List<String> = emptyList(),
        order: String? = null,
        desc: Boolean = false,
        uuid: String,
        search: String? = null,
        equipment: EquipmentModel? = null,
        location: LocationModel? = null
    ) {
        // Descending uses > and ascending uses <; the null or empty order branch ignores this
        // because its fallback sort is always descending.
        val sign = if (desc) ">" else "<"
        val dateValue: String
        val sortValue: String
        // Keys must map as in getFailureSort and buildOrderByClause: "priority", "completedAt",
        // no order to the last status change date (modifiedAt, always descending), and anything
        // else to reportedAt.
        when (order) {
            null, "" -> {
                sortValue = "AND failure.modifiedAt > ${lastInserted.modifiedAt}"
                dateValue = "AND failure.modifiedAt = ${lastInserted.modifiedAt}"
            }
            "priority" -> {
                // Priority is compared by failure_priority.value rather than by id; a null
                // priorityId looks up id 0, and a missing row falls back to value 0.
                val requestPriority = repositoryManager.failurePriority.dao.get(lastInserted.priorityId ?: 0L)?.value ?: 0
                sortValue = "AND failure_priority.value $sign $requestPriority"
                dateValue = "AND failure_priority.value = $requestPriority"
            }
            "completedAt" -> {
                sortValue = "AND failure.completedAt $sign ${lastInserted.completedAt}"
                dateValue = "AND failure.completedAt = ${lastInserted.completedAt}"
            }
            else -> {
                sortValue = "AND failure.reportedAt $sign ${lastInserted.reportedAt}"
                dateValue = "AND failure.reportedAt = ${lastInserted.reportedAt}"
            }
        }

        // Local ids (equipment.id, location.id) are used here, as in getFailureList, so this call
        // gets the same joins and filters as the list read.
        repositoryManager.failure.localDeleteList(
            requestUuid = uuid,
            lastModel = lastInserted,
            joinClause = buildJoinClause(search, equipment?.id, location?.id),
            whereClause = buildWhereClause(stateList, search, equipment?.id, location?.id),
            whereOrderClause1 = dateValue,
            whereOrderClause2 = sortValue,
            orderClause = buildOrderByClause(order, desc)
        )
    }

    /**
     * Example: order "priority" with desc true gives "priority-,last_status_change_date-". A null
     * or blank order gives only "last_status_change_date-", since that key is always appended
     * after any chosen one.
     */
    private fun getFailureSort(order: String? = null, desc: Boolean) = StringBuilder().apply {
        if (!order.isNullOrBlank())
            append(
                when (order) {
                    "priority" -> "priority"
                    "completedAt" -> "complete_date"
                    else -> "start_date"
                }
            )
                .append(if (desc) "-" else "+")
                .append(",")
        append("last_status_change_date")
        append("-")
    }.toString()

    private fun buildJoinClause(
        search: String? = null,
        equipmentLocalId: Long? = null,
        locationId: Long? = null
    ) = StringBuilder().apply {
        // These two joins are always present because the order clause references failure_priority
        // and the search conditions reference problem_type. Being INNER joins, they drop failures
        // whose priorityId or problemTypeId matches no row.
        append(
            "" +
                "INNER JOIN failure_priority " +
                "ON failure.priorityId=failure_priority.id " +
                "INNER JOIN problem_type " +
                "ON failure.problemTypeId=problem_type.id "
        )
        append(
            when {
                // Search needs every table named by the LIKE conditions. Since when takes only the
                // first true branch, location is joined once even if both search and locationId
                // are set.
                search.isNotNullOrEmpty() -> {
                    "" +
                        "INNER JOIN location " +
                        "ON failure.locationId=location.id " +
                        "LEFT JOIN problem_area " +
                        "ON problem_type.problemAreaId=problem_area.id " +
                        "LEFT JOIN building " +
                        "ON location.buildingId=building.id " +
                        "LEFT JOIN client " +
                        "ON building.clientId=client.id " +
                        "LEFT JOIN supplier " +
                        "ON failure.supplierId=supplier.id "
                }
                locationId.isNotNull -> {
                    "" +
                        "INNER JOIN location " +
                        "ON failure.locationId=location.id "
                }
                else -> ""
            }
        )
        // The LEFT JOIN alone would keep failures without equipment, but the where clause's
        // equipmentId equality then removes them.
        if (equipmentLocalId.isNotNull) {
            append(
                "" +
                    "LEFT JOIN equipment_failure_join " +
                    "ON failure.id=equipment_failure_join.failureId " +
                    "LEFT JOIN equipment " +
                    "ON equipment_failure_join.equipmentId=equipment.id "
            )
        }
    }.toString()

    /**
     * Each present filter appends a condition ending in "AND ", so the result is empty when no
     * filter is set and otherwise needs more text after it.
     */
    private fun buildWhereClause(
        stateList: List<String> = emptyList(),
        search: String? = null,
        equipmentLocalId: Long? = null,
        locationId: Long? = null
    ) = StringBuilder().apply {
        if (stateList.isNotEmpty()) {
            // States are wrapped in single quotes to form an SQL IN list.
            val joinedStateList = "'${"','".join(*stateList.toTypedArray())}'"
            append("failure.state IN ($joinedStateList) AND ")
        }
        if (search.isNotNullOrEmpty()) {
            // The OR group is parenthesised so it acts as one term among the surrounding AND
            // conditions.
            append(
                "" +
                    "(" +
                    "failure.remoteId LIKE ${search.sanitize("'%")} OR " +
                    "failure.description LIKE ${search.sanitize("'%")} OR " +
                    "problem_type.name LIKE ${search.sanitize("'%")} OR " +
                    "problem_type.description LIKE ${search.sanitize("'%")} OR " +
                    "problem_area.name LIKE ${search.sanitize("'%")} OR " +
                    "problem_area.description LIKE ${search.sanitize("'%")} OR " +
                    "supplier.name LIKE ${search.sanitize("'%")} OR " +
                    "client.name LIKE ${search.sanitize("'%")} OR " +
                    "client.code LIKE ${search.sanitize("'%")} OR " +
                    "location.fullName LIKE ${search.sanitize("'%")} OR " +
                    "location.fullCode LIKE ${search.sanitize("'%")}" +
                    ") " +
                    "AND "
            )
        }
        if (equipmentLocalId.isNotNull) append("equipment_failure_join.equipmentId=$equipmentLocalId AND ")
        // location.id needs the location join, which buildJoinClause adds whenever search or
        // locationId is set.
        if (locationId.isNotNull) append("location.id=$locationId AND ")
    }.toString()

    /**
     * Returns an empty string for a null or empty order. Otherwise it returns the column plus
     * direction and a trailing comma; for example "priority" with desc true gives
     * "failure_priority.value DESC, ", so another sort key must follow.
     */
    private fun buildOrderByClause(order: String? = null, desc: Boolean = false) =
        StringBuilder().apply {
            if (order.isNotNullOrEmpty()) {
                append(
                    when (order) {
                        "priority" -> "failure_priority.value "
                        "completedAt" -> "failure.completedAt "
                        else -> "failure.reportedAt "
                    }
                )
                append(if (desc) "DESC, " else "ASC, ")
            }
        }.toString()
}
