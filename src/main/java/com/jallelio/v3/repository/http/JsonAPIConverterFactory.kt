/*
 * Builds Retrofit converter factories that read and write JSON:API documents. Each one pairs a
 * Jackson ObjectMapper with the list of resource classes it is given. Two variants exist: create
 * registers the wide set of model classes from the core repository and several feature packages,
 * and createFailure registers a smaller set taken mostly from the feature packages. Each call
 * builds a new class list, mapper and factory, and nothing is shared between calls or kept in the
 * object. A model class has to be listed in the variant used by a Retrofit instance for that
 * converter to resolve resources of its type.
 */
package com.jallelio.v3.repository.http

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory
import com.jallelio.report.data.remote.ReportJson
import com.jallelio.v3.core.session.remote.SessionJson
import com.jallelio.v3.feature.failure.remote.FailureCounterListJson
import com.jallelio.v3.feature.failure.remote.FailureProblemAreaJson
import com.jallelio.v3.feature.failure.remote.FailureProblemTypeJson
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperAnswerJson
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperJson
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperQuestionJson
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperTokenJson
import com.jallelio.v3.feature.housekeeper.remote.HousekeeperStatusJson
import com.jallelio.v3.feature.material.remote.MaterialJson
import com.jallelio.v3.feature.material.remote.StockAvailabilityJson
import com.jallelio.v3.feature.material.remote.WarehouseJson
import com.jallelio.v3.feature.settings.remote.UserSettingsJson
import com.jallelio.v3.feature.task.remote.model.ElementRegistryJson
import com.jallelio.v3.feature.task.remote.model.MaintenanceProcedureJson
import com.jallelio.v3.feature.task.remote.model.ManualProcedureJson
import com.jallelio.v3.feature.task.remote.model.MeteringCategoryCatalogJson
import com.jallelio.v3.feature.task.remote.model.MeteringCategoryJson
import com.jallelio.v3.feature.task.remote.model.MeteringRegistryJson
import com.jallelio.v3.feature.task.remote.model.StockJson
import com.jallelio.v3.repository.core.app.remote.model.category.CategoryJson
import com.jallelio.v3.repository.core.app.remote.model.category.ElementJson
import com.jallelio.v3.repository.core.app.remote.model.category.ProblemAreaJson
import com.jallelio.v3.repository.core.app.remote.model.category.ProblemJson
import com.jallelio.v3.repository.core.app.remote.model.category.ProblemTypeJson
import com.jallelio.v3.repository.core.app.remote.model.contract.SLAJson
import com.jallelio.v3.repository.core.app.remote.model.entity.ClientJson
import com.jallelio.v3.repository.core.app.remote.model.entity.ContactJson
import com.jallelio.v3.repository.core.app.remote.model.entity.EntityJson
import com.jallelio.v3.repository.core.app.remote.model.entity.OperatorJson
import com.jallelio.v3.repository.core.app.remote.model.entity.ReporterJson
import com.jallelio.v3.repository.core.app.remote.model.entity.SupplierJson
import com.jallelio.v3.repository.core.app.remote.model.event.EventJson
import com.jallelio.v3.repository.core.app.remote.model.event.EventRegistryJson
import com.jallelio.v3.repository.core.app.remote.model.failure.FailureElementJson
import com.jallelio.v3.repository.core.app.remote.model.failure.FailureJson
import com.jallelio.v3.repository.core.app.remote.model.failure.FailurePauseReasonJson
import com.jallelio.v3.repository.core.app.remote.model.failure.FailurePriorityJson
import com.jallelio.v3.repository.core.app.remote.model.file.FileJson
import com.jallelio.v3.repository.core.app.remote.model.location.AddressJson
import com.jallelio.v3.repository.core.app.remote.model.location.BaseLocationJson
import com.jallelio.v3.repository.core.app.remote.model.location.BuildingJson
import com.jallelio.v3.repository.core.app.remote.model.location.FolderJson
import com.jallelio.v3.repository.core.app.remote.model.location.LocationJson
import com.jallelio.v3.repository.core.app.remote.model.location.TypologyJson
import com.jallelio.v3.repository.core.app.remote.model.message.MessageJson
import com.jallelio.v3.repository.core.app.remote.model.request.RequestJson
import com.jallelio.v3.repository.core.app.remote.model.work.WorkJson
import com.jallelio.v3.repository.core.app.remote.model.work.WorkScheduledJson

/**
 * Stateless singleton, so both functions can be called any number of times and from anywhere
 * without setup or ordering.
 */
object JsonAPIConverterFactory {

    /**
     * Returns the factory for the general API. The class list below decides which JSON:API
     * resource types this converter can map, so a new resource model must be added here (or to
     * createFailure) before responses containing it can be read.
     */
    fun create(): JSONAPIConverterFactory {
        // The list is built with apply so the grouped add calls read as one block; the comments
        // above each group only label the resource family and carry no meaning for the converter.
        val classes = mutableListOf<Class<*>>().apply {
            // Session
            add(SessionJson::class.java)
            // Category
            add(CategoryJson::class.java)
            // Element
            add(ElementJson::class.java)
            // Comes from the task feature package although it sits under the Element heading, so
            // moving or renaming that package affects this list too.
            add(ElementRegistryJson::class.java)
            // ProblemArea
            add(ProblemAreaJson::class.java)
            // Problem
            add(ProblemJson::class.java)
            // ProblemType
            add(ProblemTypeJson::class.java)
            // SLA
            add(SLAJson::class.java)
            // Client
            add(ClientJson::class.java)
            // Contact
            add(ContactJson::class.java)
            // Entity
            add(EntityJson::class.java)
            // Operator
            add(OperatorJson::class.java)
            // Reporter
            add(ReporterJson::class.java)
            // Supplier
            add(SupplierJson::class.java)
            // Gatekeeper
            add(GatekeeperJson::class.java)
            // The Gatekeeper group is registered only here, not in createFailure, so a converter
            // from createFailure cannot map these resources.
            add(GatekeeperQuestionJson::class.java)
            add(GatekeeperAnswerJson::class.java)
            add(GatekeeperTokenJson::class.java)
            // Event
            add(EventJson::class.java)
            add(EventRegistryJson::class.java)
            // Failure
            add(FailureElementJson::class.java)
            add(FailureJson::class.java)
            add(FailurePauseReasonJson::class.java)
            add(FailurePriorityJson::class.java)
            // Imported from the failure feature package, unlike the other entries of this group,
            // and it is the only class besides SessionJson that both functions register.
            add(FailureCounterListJson::class.java)
            // File
            add(FileJson::class.java)
            // Report
            add(ReportJson::class.java)
            // Location
            add(AddressJson::class.java)
            add(BaseLocationJson::class.java)
            add(BuildingJson::class.java)
            add(FolderJson::class.java)
            add(LocationJson::class.java)
            add(TypologyJson::class.java)
            // Message
            add(MessageJson::class.java)
            // Request
            add(RequestJson::class.java)
            // Material
            add(MaterialJson::class.java)
            add(WarehouseJson::class.java)
            add(StockAvailabilityJson::class.java)
            // Work
            add(WorkScheduledJson::class.java)
            add(WorkJson::class.java)
            // Settings
            add(UserSettingsJson::class.java)

            // Has no heading of its own but is registered like every other entry.
            add(HousekeeperStatusJson::class.java)

            // Task
            add(MaintenanceProcedureJson::class.java)
            add(ManualProcedureJson::class.java)
            add(MeteringRegistryJson::class.java)
            add(MeteringCategoryCatalogJson::class.java)
            add(MeteringCategoryJson::class.java)
            add(StockJson::class.java)
        }
        // KotlinModule lets Jackson build Kotlin classes through their primary constructors and
        // respect nullability and default parameter values, which plain Jackson cannot do for
        // classes without a no-argument constructor.
        val mapper = ObjectMapper().registerModule(KotlinModule())

        // The spread operator turns the list into the vararg array the library constructor
        // expects.
        return JSONAPIConverterFactory(mapper, *classes.toTypedArray())
    }

    /**
     * Returns a second factory with a narrower, separate set of models. Most entries are written
     * with fully qualified names because their simple names (CategoryJson, ElementJson,
     * ClientJson, EventJson, LocationJson and others) clash with the core repository classes
     * imported for create. The result is that the same JSON:API type name maps to different
     * classes depending on which factory a Retrofit instance uses.
     */
    fun createFailure(): JSONAPIConverterFactory {
        val classes = mutableListOf<Class<*>>().apply {
            // Session
            add(com.jallelio.v3.core.session.remote.SessionJson::class.java)
            // Category
            add(com.jallelio.v3.feature.element.remote.CategoryJson::class.java)
            // Element
            add(com.jallelio.v3.feature.element.remote.ElementJson::class.java)
            // ProblemArea
            add(FailureProblemAreaJson::class.java)
            // ProblemType
            add(FailureProblemTypeJson::class.java)
            // Client
            add(com.jallelio.v3.feature.client.remote.ClientJson::class.java)
            // Contact
            add(com.jallelio.v3.feature.person.remote.ContactJson::class.java)
            // Operator
            add(com.jallelio.v3.feature.person.remote.OperatorJson::class.java)
            // Supplier
            add(com.jallelio.v3.feature.supplier.remote.SupplierJson::class.java)
            // Event
            add(com.jallelio.v3.feature.event.remote.EventJson::class.java)
            // Failure
            add(com.jallelio.v3.feature.failure.remote.FailureElementJson::class.java)
            // These failure classes are the feature-package versions, not the core FailureJson and
            // FailurePriorityJson used by create.
            add(com.jallelio.v3.feature.failure.remote.FailureJson::class.java)
            add(com.jallelio.v3.feature.failure.remote.FailurePriorityJson::class.java)
            // The same imported class as in create, shared by both converters.
            add(FailureCounterListJson::class.java)
            // Location
            add(com.jallelio.v3.feature.location.remote.LocationJson::class.java)
        }
        // A new mapper per factory, so any configuration added later to one mapper does not reach
        // the other.
        val mapper = ObjectMapper().registerModule(KotlinModule())

        // Same construction as create, differing only in the registered classes.
        return JSONAPIConverterFactory(mapper, *classes.toTypedArray())
    }

}
