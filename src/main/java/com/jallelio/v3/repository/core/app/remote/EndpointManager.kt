/*
 * Gathers one instance of each remote endpoint into a single process-wide object, so callers reach
 * an endpoint through a shared property instead of constructing their own. The object is
 * initialized on first access to any of its members, and at that point all twenty-five endpoint
 * constructors run in declaration order. The instances are then kept for the life of the class
 * loader and reused by every caller.
 */
package com.jallelio.v3.repository.core.app.remote

import com.jallelio.report.data.remote.ReportEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.category.CategoryEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.category.ProblemAreaEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.category.ProblemTypeEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.contract.SLAEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.entity.ClientEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.entity.ContactEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.entity.EntityEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.entity.OperatorEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.entity.SupplierEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.equipment.EquipmentEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.event.EventEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.failure.FailureEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.failure.FailureMessageEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.failure.FailurePauseReasonEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.failure.FailurePriorityEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.file.FileEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.location.AddressEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.location.BaseLocationEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.location.BuildingEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.location.FolderEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.location.LocationEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.location.TypologyEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.work.WorkEndpoint
import com.jallelio.v3.repository.core.app.remote.endpoint.work.WorkScheduledEndpoint

/**
 * Every property is a val created during initialization, so an exception from any one endpoint
 * constructor fails initialization of the whole object. After such a failure, later accesses to
 * any endpoint fail as well.
 */
object EndpointManager {
    val category = CategoryEndpoint()
    val problemArea = ProblemAreaEndpoint()
    val problemType = ProblemTypeEndpoint()
    val sla         = SLAEndpoint()
    val client = ClientEndpoint()
    val contact     = ContactEndpoint()
    val entity      = EntityEndpoint()
    val operator = OperatorEndpoint()
    val supplier = SupplierEndpoint()
    val equipment = EquipmentEndpoint()
    val event = EventEndpoint()
    val failure = FailureEndpoint()
    val failureMessage = FailureMessageEndpoint()
    val failurePauseReason = FailurePauseReasonEndpoint()
    val failurePriority = FailurePriorityEndpoint()
    val file = FileEndpoint()
    /**
     * Unlike its neighbours, the report endpoint comes from a package outside the v3 repository
     * tree, yet it is shared here alongside them.
     */
    val report = ReportEndpoint()
    val address = AddressEndpoint()
    val baseLocation = BaseLocationEndpoint()
    val building  = BuildingEndpoint()
    val folder  = FolderEndpoint()
    val location = LocationEndpoint()
    val typology = TypologyEndpoint()
    val work = WorkEndpoint()
    /**
     * Adding a val here makes a new endpoint reachable app-wide, and it is then built along with
     * the others on first access.
     */
    val workScheduled = WorkScheduledEndpoint()
}
