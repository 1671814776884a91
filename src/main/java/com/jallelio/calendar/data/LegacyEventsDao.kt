/*
 * Reads and prunes locally stored calendar events with DBFlow queries. Every query is scoped to
 * the operator and entity ids taken from PreferenceService when the DAO is built. The action
 * string picks a status set and, through buildStateQueryFilters, a rule on who the event is
 * assigned to. search and searchByAsset add text, building-code or asset filters to that rule,
 * then sort and page. pruneByState and pruneByElement take a current list of events and delete
 * same-scope rows whose ids are absent from it.
 */
package com.jallelio.calendar.data

import com.jallelio.database.PreferenceService
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.ElementRegistry_Table
import com.jallelio.database.model.Event
import com.jallelio.database.model.Event_Table
import com.jallelio.database.model.Failure
import com.jallelio.database.model.Failure_Table
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.domain.feature.event.EventSimpleState
import com.jallelio.domain.repository.ElementRegistryRepositoryInterface
import com.raizlabs.android.dbflow.annotation.Collate
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.Select

/**
 * Default page size for search and searchByAsset when limit is omitted. Passing null for limit
 * explicitly removes the limit.
 */
private const val LIMIT = 20

class LegacyEventsDao(
    private val elementRegistryRepository: ElementRegistryRepositoryInterface
) {

    /**
     * Captured once when the DAO is created, so a later change to the stored preference is not
     * seen by this instance. A missing or non-numeric preference gives null.
     */
    private val operatorId = PreferenceService.operatorId?.toIntOrNull()
    private val entityId = PreferenceService.entityId?.toIntOrNull()

    /**
     * Any action other than "active" or "scheduled" maps to completedStates. That includes null
     * everywhere except searchByAsset, which returns an empty list for a null action.
     */
    private val activeStates = arrayListOf("RUNNING", "PAUSED")
    private val scheduledStates = arrayListOf("SCHEDULED")
    private val completedStates = arrayListOf("COMPLETED")

    /**
     * Deletes stored events of this operator and entity whose status is in the action's set but
     * whose id is not in eventList. Events in other states are untouched. Example: with action
     * "active" and eventList ids [3, 7], a stored PAUSED event 9 is deleted, while events 3 and 7
     * stay.
     */
    fun pruneByState(eventList: List<Event>, action: String?) {
        // Events without an id cannot be matched, so they keep no stored row from being deleted.
        val eventIdList = eventList.asSequence().filter { it.eventId != null }.map { it.eventId!! }.toList()
        val statusList = when (action) {
            "active" -> { activeStates }
            "scheduled" -> { scheduledStates }
            else -> { completedStates }
        }
        val prunable = Select().from(Event::class.java)
            .where(Event_Table.status.`in`(statusList))
            .and(Event_Table.owner_operator_id.`is`(operatorId))
            .and(Event_Table.owner_entity_id.`is`(entityId))
            .and(Event_Table.event_id.notIn(eventIdList))
            .queryList()
        // The delete is skipped when nothing matched.
        if (prunable.isNotEmpty()) BaseModel.deleteAll(prunable)
    }

    /**
     * Returns one page of events for the action. A non-null search term takes priority over
     * buildingCode. With neither given, only scope and status filter the rows. The planned
     * preference, the assignment rule, sorting and paging are applied afterwards to whichever
     * query was built.
     */
    fun search(search: String?, action: String?, buildingCode: String?, offset: Int?, limit: Int? = LIMIT): List<Event> {
        val statusList = when (action) {
            "active" -> { activeStates }
            "scheduled" -> { scheduledStates }
            else -> { completedStates }
        }
        // The search term is wrapped in % on both sides, so it matches anywhere in each column.
        // Example: "pump" matches a work_name of "Main Pump". Any % or _ typed by the user also
        // acts as a LIKE wildcard.
        val whereChunk = if (search != null) {
            // The LEFT OUTER joins keep events that lack a schedule work or a failure. However,
            // the added ScheduleWork owner checks need a joined schedule work row owned by the
            // same operator and entity, so an event with only a failure cannot match a text
            // search. The OperatorGroup starts with and on an empty clause, so it reads as one
            // parenthesised OR of all the LIKE tests.
            Select().from(Event::class.java)
                .join(ScheduleWork::class.java, Join.JoinType.LEFT_OUTER)
                .on(Event_Table.schedule_work_id.withTable().eq(ScheduleWork_Table.schedule_work_id.withTable()))
                .join(Failure::class.java, Join.JoinType.LEFT_OUTER)
                .on(Event_Table.failure_id.withTable().eq(Failure_Table.failure_id.withTable()))
                .where(Event_Table.owner_operator_id.withTable().`is`(operatorId))
                .and(Event_Table.owner_entity_id.withTable().`is`(entityId))
                .and(ScheduleWork_Table.owner_operator_id.withTable().`is`(operatorId))
                .and(ScheduleWork_Table.owner_entity_id.withTable().`is`(entityId))
                .and(Event_Table.status.withTable().`in`(statusList))
                .and(OperatorGroup.clause()
                    .and(ScheduleWork_Table.schedule_work_id.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(ScheduleWork_Table.work_id.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(ScheduleWork_Table.work_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(ScheduleWork_Table.supplier_code.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(ScheduleWork_Table.supplier_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(Failure_Table.supplier_code.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(Failure_Table.supplier_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(Failure_Table.failure_id.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(Failure_Table.problem_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(Failure_Table.description.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(Failure_Table.local_full_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(Failure_Table.local_full_code.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(Failure_Table.client_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(Failure_Table.client_code.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(ScheduleWork_Table.client_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                    .or(ScheduleWork_Table.locals_name_arr.withTable().like("%${search}%").collate(Collate.NOCASE))
                )
        } else {
            // Matches when the schedule work's locals_code_arr or the failure's local_full_code
            // contains buildingCode as a substring. Example: "B1" also matches "B12".
            if (buildingCode != null) {
                var mySel = Select().from(Event::class.java)
                    .join(ScheduleWork::class.java, Join.JoinType.LEFT_OUTER)
                    .on(Event_Table.schedule_work_id.withTable().eq(ScheduleWork_Table.schedule_work_id.withTable()))
                    .join(Failure::class.java, Join.JoinType.LEFT_OUTER)
                    .on(Event_Table.failure_id.withTable().eq(Failure_Table.failure_id.withTable()))
                    .where(Event_Table.owner_operator_id.withTable().`is`(operatorId))
                    .and(Event_Table.owner_entity_id.withTable().`is`(entityId))
                    .and(Event_Table.status.withTable().`in`(statusList))

                mySel = mySel.and(
                    OperatorGroup.clause()
                        .and(ScheduleWork_Table.locals_code_arr.like("%${buildingCode}%"))
                        .or(Failure_Table.local_full_code.like("%${buildingCode}%"))
                )
                mySel
            } else {
                // Needs no joins, because every filter here, including those from
                // buildStateQueryFilters, is on Event columns.
                Select().from(Event::class.java)
                    .where(Event_Table.owner_operator_id.withTable().`is`(operatorId))
                    .and(Event_Table.owner_entity_id.withTable().`is`(entityId))
                    .and(Event_Table.status.withTable().`in`(statusList))
            }
        }
        // Only an explicit false hides unplanned events, and a null preference leaves them in. The
        // result of and() is discarded, so these calls rely on the Where builder adding to itself.
        if (PreferenceService.calendarFilterShowNotPlanned == false) {
            whereChunk.and(Event_Table.planned.withTable().`is`(true))
        }
        // Always applied: keeps only rows assigned to this operator, or unassigned rows that pass
        // the per-action rules.
        whereChunk.and(buildStateQueryFilters(action, statusList))
        // Scheduled events sort by start_date ascending, so the soonest comes first. Active and
        // completed events sort by last_status_change_date descending, so the most recent comes
        // first.
        if (action == "scheduled") {
            whereChunk.orderBy(Event_Table.start_date, true)
        } else {
            whereChunk.orderBy(Event_Table.last_status_change_date, false)
        }
        // Example: offset 40 with the default limit 20 returns rows 41 to 60, the third page.
        if (offset != null)
            whereChunk.offset(offset)
        if (limit != null)
            whereChunk.limit(limit)
        return whereChunk.queryList()
    }


    /**
     * Like pruneByState, but limited to events tied to one element, and a non-numeric elementId
     * makes it do nothing. A stored event in the action's states, outside eventList, is deleted in
     * two cases. Either its schedule work appears in eventList and is registered for the element,
     * or its failure's local element is the element. The group reads as (A AND B) OR C, since AND
     * binds tighter than OR.
     */
    fun pruneByElement(eventList: List<Event>, action: String?, elementId: String) {
        val elementIdInt = elementId.toIntOrNull()
        elementIdInt?.let { eId ->
            // Prune all with values not in eventList
            val eventIdList = eventList.asSequence().filter { it.eventId != null }.map { it.eventId!! }.toList()
            // Only schedule works present in eventList are candidates on the schedule-work side,
            // so events of other schedule works registered for this element are kept.
            val scheduledWorkList = eventList.asSequence().filter { it.scheduleWorkId != null }.map { it.scheduleWorkId }.toList()
            val statusList = when (action) {
                "active" -> { activeStates }
                "scheduled" -> { scheduledStates }
                else -> { completedStates }
            }
            // The status, owner and id checks sit outside the OR group, so they apply to both the
            // registry path and the failure path.
            val prunable = Select().from(Event::class.java)
                .join(ScheduleWork::class.java, Join.JoinType.LEFT_OUTER)
                .on(Event_Table.schedule_work_id.withTable().eq(ScheduleWork_Table.schedule_work_id.withTable()))
                .join(ElementRegistry::class.java, Join.JoinType.LEFT_OUTER)
                .on(ScheduleWork_Table.schedule_work_id.withTable().eq(ElementRegistry_Table.schedule_work_id.withTable()))
                .join(Failure::class.java, Join.JoinType.LEFT_OUTER)
                .on(Event_Table.failure_id.withTable().eq(Failure_Table.failure_id.withTable()))
                .where(Event_Table.status.withTable().`in`(statusList))
                .and(OperatorGroup.clause()
                    .and(ScheduleWork_Table.schedule_work_id.withTable().`in`(scheduledWorkList))
                    .and(ElementRegistry_Table.element_id.withTable().`is`(eId))
                    .or(Failure_Table.local_element_id.withTable().`is`(eId))
                )
                .and(Event_Table.owner_operator_id.withTable().`is`(operatorId))
                .and(Event_Table.owner_entity_id.withTable().`is`(entityId))
                .and(Event_Table.event_id.withTable().notIn(eventIdList))
                .queryList()
            if (prunable.isNotEmpty()) BaseModel.deleteAll(prunable)
        }
    }

    /**
     * Returns a page of events linked to one element, or an empty list for a non-numeric elementId
     * or a null action. The link runs through schedule works registered for the element, taken
     * from ElementRegistry rows and from stub registries for the action's state. Without a search
     * term, a failure whose local element is the element also counts.
     */
    fun searchByAsset(search: String?, action: String?, elementId: String, offset: Int?, limit: Int? = LIMIT): List<Event> {
        val elementIdInt = elementId.toIntOrNull()
        elementIdInt?.let { eId ->
            if (action == null) {
                return emptyList()
            }
            val statusList = when (action) {
                "active" -> activeStates
                "scheduled" -> scheduledStates
                else -> completedStates
            }
            // Get Scheduled Work Id's for asset
            val scheduleWorkIdListByRegistry = ArrayList<Int>()
            // The where clause needs a registry row for the element, so this LEFT OUTER join acts
            // like an inner join. Schedule works with a null id are skipped.
            Select().from(ScheduleWork::class.java)
                .join(ElementRegistry::class.java, Join.JoinType.LEFT_OUTER)
                .on(ScheduleWork_Table.schedule_work_id.withTable().eq(ElementRegistry_Table.schedule_work_id.withTable()))
                .where(ElementRegistry_Table.element_id.withTable().`is`(eId))
                .queryList().forEach { scheduleWork ->
                scheduleWork.scheduleWorkId?.let {
                    scheduleWorkIdListByRegistry.add(it)
                }
            }
            // Merge with the Scheduled Work Id's of the stub element registries
            val state = when (action) {
                "active" -> EventSimpleState.ACTIVE
                "scheduled" -> EventSimpleState.SCHEDULED
                else -> EventSimpleState.COMPLETE
            }
            // Stub registries are fetched for the action's simple state, then merged with the
            // registry ids and de-duplicated. Example: stub ids [8, 12] plus registry ids [5, 8]
            // give [8, 12, 5].
            val scheduleWorkIdList = elementRegistryRepository.getStubElementRegistries(eId.toLong(), state).map {
                it.scheduledWorkId.toInt()
            }.plus(scheduleWorkIdListByRegistry).distinct()
            // region: The where statement
            val whereChunk = if (search != null) {
                // With a search term, the event must belong to one of the collected schedule
                // works. Failure-only links through local_element_id are therefore not returned in
                // this branch, unlike the branch without a search term.
                Select().from(Event::class.java)
                    .join(ScheduleWork::class.java, Join.JoinType.LEFT_OUTER)
                    .on(Event_Table.schedule_work_id.withTable().eq(ScheduleWork_Table.schedule_work_id.withTable()))
                    .join(ElementRegistry::class.java, Join.JoinType.LEFT_OUTER)
                    .on(ScheduleWork_Table.schedule_work_id.withTable().eq(ElementRegistry_Table.schedule_work_id.withTable()))
                    .join(Failure::class.java, Join.JoinType.LEFT_OUTER)
                    .on(Event_Table.failure_id.withTable().eq(Failure_Table.failure_id.withTable()))
                    .where(Event_Table.owner_operator_id.withTable().`is`(operatorId))
                    .and(Event_Table.owner_entity_id.withTable().`is`(entityId))
                    .and(ScheduleWork_Table.owner_operator_id.withTable().`is`(operatorId))
                    .and(ScheduleWork_Table.owner_entity_id.withTable().`is`(entityId))
                    .and(ScheduleWork_Table.schedule_work_id.withTable().`in`(scheduleWorkIdList))
                    .and(Event_Table.status.withTable().`in`(statusList))
                    .and(
                        OperatorGroup.clause()
                            .and(ScheduleWork_Table.schedule_work_id.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(ScheduleWork_Table.work_id.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(ScheduleWork_Table.work_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(ScheduleWork_Table.supplier_code.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(ScheduleWork_Table.supplier_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(ScheduleWork_Table.client_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(ScheduleWork_Table.locals_name_arr.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(Failure_Table.supplier_code.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(Failure_Table.supplier_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(Failure_Table.failure_id.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(Failure_Table.problem_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(Failure_Table.description.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(Failure_Table.local_full_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(Failure_Table.local_full_code.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(Failure_Table.client_name.withTable().like("%${search}%").collate(Collate.NOCASE))
                            .or(Failure_Table.client_code.withTable().like("%${search}%").collate(Collate.NOCASE))
                    )
            } else {
                // Without a search term, an event matches if its failure's local element is this
                // element or its schedule work is in the collected set.
                Select().from(Event::class.java)
                    .join(ScheduleWork::class.java, Join.JoinType.LEFT_OUTER)
                    .on(Event_Table.schedule_work_id.withTable().eq(ScheduleWork_Table.schedule_work_id.withTable()))
                    .join(Failure::class.java, Join.JoinType.LEFT_OUTER)
                    .on(Event_Table.failure_id.withTable().eq(Failure_Table.failure_id.withTable()))
                    .where(
                        OperatorGroup.clause()
                            .and(Failure_Table.local_element_id.withTable().`is`(eId))
                            .or(ScheduleWork_Table.schedule_work_id.withTable().`in`(scheduleWorkIdList))
                    )
                    .and(Event_Table.owner_operator_id.withTable().`is`(operatorId))
                    .and(Event_Table.owner_entity_id.withTable().`is`(entityId))
                    .and(Event_Table.status.withTable().`in`(statusList))
            }
            // endregion
            if (PreferenceService.calendarFilterShowNotPlanned == false) {
                // The same planned, assignment, sort and paging steps as in search follow, so both
                // methods order and page their results alike.
                whereChunk.and(Event_Table.planned.withTable().`is`(true))
            }

            whereChunk.and(buildStateQueryFilters(action, statusList))

            if (action == "scheduled") {
                whereChunk.orderBy(Event_Table.start_date, true)
            } else {
                whereChunk.orderBy(Event_Table.last_status_change_date, false)
            }
            if (offset != null)
                whereChunk.offset(offset)
            if (limit != null)
                whereChunk.limit(limit)
            return whereChunk.queryList()
        }
        // Reached only when elementId does not parse as an integer.
        return emptyList()
    }

    /**
     * Active rule: the event is assigned to this operator, or it is unassigned and its schedule
     * work has no event in the same states assigned to this operator. Example: if schedule work 10
     * has an unassigned RUNNING event and a PAUSED event assigned to this operator, only the
     * assigned one shows. The completed rule is the same, but both the operator's own event and
     * the blocking event must be planned. The subqueries read Event again, so the rule depends on
     * sibling rows of the same schedule work.
     */
    private fun buildStateQueryFilters(action: String?, statusList: List<String>): OperatorGroup {
        // Scheduled rule: the event is planned and assigned to this operator, or it is unassigned
        // and its schedule work has no event that blocks it. Blocking events are a planned event
        // in these states assigned to this operator, or any unassigned or own event in another
        // state. For example, a RUNNING sibling hides an unassigned SCHEDULED one. If a subquery
        // yields a NULL schedule_work_id, SQL NOT IN is never true, so the unassigned case then
        // matches no row.
        fun buildActionQueryFilter(action: String?) : OperatorGroup {
            when (action) {
                "active" -> {
                    // 1. Is assigned to user
                    // 2. Or has no operatorId and no Event associated w/ matching state && matching operatorId
                    return OperatorGroup.clause()
                            .and(Event_Table.operator_id.withTable().`is`(operatorId))
                            .or(OperatorGroup.clause()
                                    .and(Event_Table.operator_id.withTable().isNull())
                                    .and(Event_Table.schedule_work_id.withTable().notIn(
                                            Select(Event_Table.schedule_work_id.withTable())
                                                    .from(Event::class.java)
                                                    .where(Event_Table.status.withTable().`in`(statusList))
                                                    .and(Event_Table.operator_id.withTable().`is`(operatorId))
                                    ))
                            )
                }
                "scheduled" -> {
                    // 1. Is planned && assigned to user
                    // 2. Or has no operatorId assigned
                    //    && has no Event that is planned && matches state && matches operatorId
                    //    && has no Event w/ other state that is unassigned or assigned to user
                    return OperatorGroup.clause()
                            .and(OperatorGroup.clause()
                                    .and(Event_Table.planned.withTable().`is`(true))
                                    .and(Event_Table.operator_id.withTable().`is`(operatorId))
                            ).or(
                           OperatorGroup.clause()
                                   .and(Event_Table.operator_id.withTable().isNull())
                                   .and(
                                           Event_Table.schedule_work_id.withTable().notIn(
                                       Select(Event_Table.schedule_work_id.withTable())
                                               .from(Event::class.java)
                                               .where(Event_Table.status.withTable().`in`(statusList))
                                               .and(Event_Table.planned.withTable().`is`(true))
                                               .and(Event_Table.operator_id.withTable().`is`(operatorId))
                                       )
                               )
                                   .and(
                                           Event_Table.schedule_work_id.withTable().notIn(
                                       Select(Event_Table.schedule_work_id.withTable())
                                               .from(Event::class.java)
                                               .where(Event_Table.status.withTable().notIn(statusList))
                                               .and(
                                                   OperatorGroup.clause()
                                                           .and(Event_Table.operator_id.withTable().isNull())
                                                           .or(Event_Table.operator_id.withTable().`is`(operatorId))
                                               )
                                       )
                               )
                   )
                }
                else -> {
                    // 1. Is assigned to user && planned
                    // 2. Or has no operatorId and no Event associated w/ matching state && matching operatorId && planned

                    return OperatorGroup.clause()
                            .and(Event_Table.operator_id.withTable().`is`(operatorId))
                            .and(Event_Table.planned.withTable().`is`(true))
                            .or(OperatorGroup.clause()
                                    .and(Event_Table.operator_id.withTable().isNull())
                                    .and(Event_Table.schedule_work_id.withTable().notIn(
                                            Select(Event_Table.schedule_work_id.withTable())
                                                    .from(Event::class.java)
                                                    .where(Event_Table.status.withTable().`in`(statusList))
                                                    .and(Event_Table.operator_id.withTable().`is`(operatorId))
                                                    .and(Event_Table.planned.withTable().`is`(true))
                                            )
                                    )
                            )
                }
            }
        }
        // The returned group is added with and(), so it narrows the status, scope and text filters
        // already on the query.
        return buildActionQueryFilter(action)
    }
}
