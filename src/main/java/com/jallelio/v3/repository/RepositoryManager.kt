/*
 * Holds one user's repositories, one per model kind, and maps model class names to them. All of
 * them share this manager's database, API service and connectivity manager. Each repository gets
 * the manager itself in its constructor, so they can reach the shared state and each other. Kotlin
 * initializes properties in declaration order. The API service is resolved while the database name
 * is built, and every repository is built after both exist. A repository's constructor runs while
 * repositories declared after it are still unset. getManyToManyRelationshipMap fans a parent
 * resource's related data out to the matching repositories' writeManyToManyRelationshipModel and
 * collects what each returns.
 */
package com.jallelio.v3.repository

import android.content.Context
import com.jallelio.report.data.ReportRepository
import com.jallelio.report.data.local.ReportModel
import com.jallelio.v3.extensions.head
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.provider.os.OS
import com.jallelio.v3.repository.core.app.database.AppDatabase
import com.jallelio.v3.repository.core.app.database.model.BaseModel
import com.jallelio.v3.repository.core.app.database.model.category.CategoryModel
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel
import com.jallelio.v3.repository.core.app.database.model.category.ProblemTypeModel
import com.jallelio.v3.repository.core.app.database.model.contract.SLAModel
import com.jallelio.v3.repository.core.app.database.model.entity.ClientModel
import com.jallelio.v3.repository.core.app.database.model.entity.ContactModel
import com.jallelio.v3.repository.core.app.database.model.entity.EntityModel
import com.jallelio.v3.repository.core.app.database.model.entity.OperatorModel
import com.jallelio.v3.repository.core.app.database.model.entity.SupplierModel
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import com.jallelio.v3.repository.core.app.database.model.event.WorkScheduledEventModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureMessageModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailurePriorityModel
import com.jallelio.v3.repository.core.app.database.model.file.FileModel
import com.jallelio.v3.repository.core.app.database.model.location.AddressModel
import com.jallelio.v3.repository.core.app.database.model.location.BuildingModel
import com.jallelio.v3.repository.core.app.database.model.location.FolderModel
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel
import com.jallelio.v3.repository.core.app.database.model.location.TypologyModel
import com.jallelio.v3.repository.core.app.database.model.work.WorkModel
import com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledModel
import com.jallelio.v3.repository.core.app.remote.model.BaseResource
import com.jallelio.v3.repository.model.Repository
import com.jallelio.v3.repository.model.category.CategoryRepository
import com.jallelio.v3.repository.model.category.ProblemAreaRepository
import com.jallelio.v3.repository.model.category.ProblemTypeRepository
import com.jallelio.v3.repository.model.contract.SLARepository
import com.jallelio.v3.repository.model.entity.ClientRepository
import com.jallelio.v3.repository.model.entity.ContactRepository
import com.jallelio.v3.repository.model.entity.EntityRepository
import com.jallelio.v3.repository.model.entity.OperatorRepository
import com.jallelio.v3.repository.model.entity.SupplierRepository
import com.jallelio.v3.repository.model.equipment.EquipmentRepository
import com.jallelio.v3.repository.model.event.FailureEventRepository
import com.jallelio.v3.repository.model.event.WorkScheduledEventRepository
import com.jallelio.v3.repository.model.failure.FailureMessageRepository
import com.jallelio.v3.repository.model.failure.FailurePauseReasonRepository
import com.jallelio.v3.repository.model.failure.FailurePriorityRepository
import com.jallelio.v3.repository.model.failure.FailureRepository
import com.jallelio.v3.repository.model.file.FileRepository
import com.jallelio.v3.repository.model.location.AddressRepository
import com.jallelio.v3.repository.model.location.BuildingRepository
import com.jallelio.v3.repository.model.location.FolderRepository
import com.jallelio.v3.repository.model.location.LocationRepository
import com.jallelio.v3.repository.model.location.TypologyRepository
import com.jallelio.v3.repository.model.work.WorkRepository
import com.jallelio.v3.repository.model.work.WorkScheduledRepository
import org.koin.java.KoinJavaComponent

/**
 * The manager is tied to one userId, and that id is part of the database name, so different ids
 * get separate databases.
 */
class RepositoryManager(context: Context, val userId: Long) {

    /**
     * Zero passes this check; only negative ids are rejected. A plain Throwable is thrown, not an
     * Exception, so a catch of Exception will not stop it and construction fails.
     */
    init {
        if (userId < 0) {
            throw Throwable("Invalid user id.")
        }
    }

    /**
     * This value can be null, and the deprecated connectivity getter below handles that with safe
     * calls.
     */
    private val connectivityManager = OS.getConnectivityManager(context)

    /**
     * The service is injected lazily, and its first use is in the database initializer below. Koin
     * must therefore already define APIService when a manager is built, or construction fails
     * there.
     */
    val apiService: APIService by KoinJavaComponent.inject(APIService::class.java)

    // Each user gets a separate database, keyed by the legacy API url and the user id
    val database = AppDatabase.getDatabase(context, apiService.getLegacyUrl() + userId)

    /**
     * This is false both when no ConnectivityManager was obtained and when there is no active
     * network. It is read again on every access, never cached.
     */
    @Deprecated("Kept for compatibility and keep the code working, soon to be deleted")
    val hasInternetConnection: Boolean
        get() = connectivityManager?.activeNetworkInfo?.isConnected ?: false

    /**
     * Each repository receives this half-built manager. While, for example, CategoryRepository's
     * constructor runs, properties declared after it, such as workScheduled, are not yet set.
     */
    val category = CategoryRepository(this)
    val problemArea = ProblemAreaRepository(this)
    val problemType = ProblemTypeRepository(this)
    val sla = SLARepository(this)
    val client = ClientRepository(this)
    val contact = ContactRepository(this)
    val entity = EntityRepository(this)
    val operator = OperatorRepository(this)
    val supplier = SupplierRepository(this)
    val equipment = EquipmentRepository(this)
    val failureEvent = FailureEventRepository(this)
    val workScheduledEvent = WorkScheduledEventRepository(this)
    val failure = FailureRepository(this)
    val failureMessage = FailureMessageRepository(this)
    val failurePauseReason = FailurePauseReasonRepository(this)
    val failurePriority = FailurePriorityRepository(this)
    val file = FileRepository(this)
    val report = ReportRepository(this)
    val address = AddressRepository(this)
    val building = BuildingRepository(this)
    val folder = FolderRepository(this)
    val location = LocationRepository(this)
    val typology = TypologyRepository(this)
    val work = WorkRepository(this)
    val workScheduled = WorkScheduledRepository(this)

    /**
     * The lookup compares simple class names only. For example, "FailureModel" returns failure and
     * "ReportModel" returns report. Any other string throws a Throwable, including the simple name
     * of a model whose repository exists but has no branch here, such as failurePauseReason.
     */
    @Throws(Throwable::class)
    fun getRepository(modelName: String): Repository<out BaseModel, out BaseResource> {
        return when (modelName) {
            CategoryModel::class.java.simpleName -> category
            ProblemAreaModel::class.java.simpleName -> problemArea
            ProblemTypeModel::class.java.simpleName -> problemType
            SLAModel::class.java.simpleName -> sla
            ClientModel::class.java.simpleName -> client
            ContactModel::class.java.simpleName -> contact
            EntityModel::class.java.simpleName -> entity
            OperatorModel::class.java.simpleName -> operator
            SupplierModel::class.java.simpleName -> supplier
            EquipmentModel::class.java.simpleName -> equipment
            FailureModel::class.java.simpleName -> failure
            FailureEventModel::class.java.simpleName -> failureEvent
            FailureMessageModel::class.java.simpleName -> failureMessage
            FailurePriorityModel::class.java.simpleName -> failurePriority
            FileModel::class.java.simpleName -> file
            ReportModel::class.java.simpleName -> report
            AddressModel::class.java.simpleName -> address
            BuildingModel::class.java.simpleName -> building
            FolderModel::class.java.simpleName -> folder
            LocationModel::class.java.simpleName -> location
            TypologyModel::class.java.simpleName -> typology
            WorkModel::class.java.simpleName -> work
            WorkScheduledModel::class.java.simpleName -> workScheduled
            WorkScheduledEventModel::class.java.simpleName -> workScheduledEvent
            else -> throw Throwable("No repository implementation for this model.")
        }
    }

    /**
     * relationshipMap decides which relations are written: each known key with a non-null value
     * triggers one write. That write passes the parent's matching field, the relationship name and
     * the mapped string. Keys outside the fixed set are ignored, and with the default empty map
     * nothing is written.
     */
    fun getManyToManyRelationshipMap(parent: BaseResource,
                                     relationship: String,
                                     relationshipMap: LinkedHashMap<String, String> = LinkedHashMap()): LinkedHashMap<String, List<BaseModel>> {
        // This is a LinkedHashMap, so entries come out in the order of the checks below, not in
        // the order of relationshipMap. For example, {"files", "element"} yields element before
        // files.
        val manyToManyRelationshipMap: LinkedHashMap<String, List<BaseModel>> = LinkedHashMap()
        // Single-valued relations such as element, client and location are passed as they are, null
        // when the document left them out.
        if (relationshipMap["element"] != null) {
            // getValue cannot throw here, because the check above already found a non-null value
            // for this key.
            manyToManyRelationshipMap["element"] = equipment.writeManyToManyRelationshipModel(
                    parent,
                    parent.element,
                    relationship,
                    relationshipMap.getValue("element")
            )
        }
        // Each list-valued relation goes to the repository for that model kind. Here subproblems
        // go to problemType.
        if (relationshipMap["subproblems"] != null) {
            manyToManyRelationshipMap["subproblems"] = problemType.writeManyToManyRelationshipModel(
                    parent,
                    parent.subProblemList,
                    relationship,
                    relationshipMap.getValue("subproblems")
            )
        }
        if (relationshipMap["failureSlas"] != null) {
            manyToManyRelationshipMap["failureSlas"] = sla.writeManyToManyRelationshipModel(
                    parent,
                    parent.failureSLAList,
                    relationship,
                    relationshipMap.getValue("failureSlas")
            )
        }
        if (relationshipMap["client"] != null) {
            manyToManyRelationshipMap["client"] = client.writeManyToManyRelationshipModel(
                    parent,
                    parent.client,
                    relationship,
                    relationshipMap.getValue("client")
            )
        }
        if (relationshipMap["contacts"] != null) {
            manyToManyRelationshipMap["contacts"] = contact.writeManyToManyRelationshipModel(
                    parent,
                    parent.contactList,
                    relationship,
                    relationshipMap.getValue("contacts")
            )
        }
        // Responsibles are written through the operator repository, so they are stored as operator
        // models.
        if (relationshipMap["responsibles"] != null) {
            manyToManyRelationshipMap["responsibles"] = operator.writeManyToManyRelationshipModel(
                    parent,
                    parent.responsibleList,
                    relationship,
                    relationshipMap.getValue("responsibles")
            )
        }
        if (relationshipMap["events"] != null) {
            manyToManyRelationshipMap["events"] = failureEvent.writeManyToManyRelationshipModel(
                    parent,
                    parent.eventList,
                    relationship,
                    relationshipMap.getValue("events")
            )
        }
        // Failure elements, unlike the other relations, are converted and written one by one
        // instead of being passed as a list.
        if (relationshipMap["failureElements"] != null) {
            // If failureElementList is null, no "failureElements" entry is added at all, even
            // though the key was requested.
            parent.failureElementList?.also {
                // This collects only models that survived both conversion and writing. For
                // example, with three failure elements where toElement returns null for one, the
                // list holds at most two models.
                val elementList = ArrayList<BaseModel>()
                // A failure element whose toElement result is null is skipped silently. For each
                // written element, only what head() yields from the write result is kept, and a
                // null is dropped.
                it.forEach { failureElement ->
                    equipment.toElement(failureElement)?.also { element ->
                        (
                                equipment.writeManyToManyRelationshipModel(
                                        parent,
                                        element,
                                        relationship,
                                        relationshipMap.getValue("failureElements")
                                )
                        ).head()?.also { equipmentModel ->
                            elementList.add(equipmentModel)
                        }
                    }
                }
                // The entry is put even when every element was skipped, so the result then maps
                // "failureElements" to an empty list.
                manyToManyRelationshipMap["failureElements"] = elementList
            }
        }
        // File resources must carry their owner before they are written. That is why the parent's
        // file list is changed in place first.
        if (relationshipMap["files"] != null) {
            (parent.fileList ?: emptyList()).forEach { fileJson ->
                fileJson.apply {
                    // For example, with relationship "failure" and parent remoteId 42, every file
                    // gets relatedToId 42 and relatedTo "failure". These changes stay on the
                    // parent's objects after this method returns.
                    relatedToId = parent.remoteId
                    relatedTo = relationship
                }
            }
            // This write still runs when fileList is null; the empty-list fallback above only
            // guards the loop.
            manyToManyRelationshipMap["files"] = file.writeManyToManyRelationshipModel(
                    parent,
                    parent.fileList,
                    relationship,
                    relationshipMap.getValue("files")
            )
        }
        // The single location goes to the location repository, just as element and client are
        // handled above.
        if (relationshipMap["location"] != null) {
            manyToManyRelationshipMap["location"] = location.writeManyToManyRelationshipModel(
                    parent,
                    parent.location,
                    relationship,
                    relationshipMap.getValue("location")
            )
        }
        // Messages are written last, so "messages" is always the final entry when present.
        if (relationshipMap["messages"] != null) {
            manyToManyRelationshipMap["messages"] = failureMessage.writeManyToManyRelationshipModel(
                    parent,
                    parent.messageList,
                    relationship,
                    relationshipMap.getValue("messages")
            )
        }
        // The caller gets only the relations that were requested and written, keyed by the same
        // strings used in relationshipMap.
        return manyToManyRelationshipMap
    }
}
