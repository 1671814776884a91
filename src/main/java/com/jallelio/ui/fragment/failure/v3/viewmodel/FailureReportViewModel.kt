/*
 * Drives a failure-report screen. It holds the chosen equipment or location, lists the problem
 * areas and problem types a user can pick from, and stores the new failure. Picking a target
 * through setEquipment or setLocation posts one of the two LiveData values and clears the other.
 * filterProblemAreaByEquipment and filterProblemAreaByLocation first post the locally stored
 * areas, then pull the remote list in the background, link the pulled areas to the target and post
 * the local list again, so observers can get two updates. reportFailure takes a snapshot of the
 * chosen target and selectedProblemType, and report then writes the failure, its equipment link
 * and its file rows before invoking the callback.
 */
package com.jallelio.ui.fragment.failure.v3.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallelio.v3.extensions.isNotNull
import com.jallelio.v3.extensions.join
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor.doAsync
import com.jallelio.v3.provider.os.Executor.postToRepository
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel
import com.jallelio.v3.repository.core.app.database.model.category.ProblemTypeModel
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.file.FileModel
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel
import com.jallelio.v3.ui.viewmodel.RepositoryViewModel
import java.text.Collator

class FailureReportViewModel : RepositoryViewModel() {

    companion object {
        private const val TAG = "FailureReportViewModel"
    }

    /**
     * The private setters keep only one of equipment and location set at a time; the other is
     * posted as null.
     */
    val equipment = MutableLiveData<EquipmentModel>()
    val location = MutableLiveData<LocationModel>()
    val problemAreaList = MutableLiveData<List<ProblemAreaModel>>()
    /**
     * getProblemTypeList fills this; an area with no linked types yields an empty list, with no
     * fallback.
     */
    val problemTypeList = MutableLiveData<List<ProblemTypeModel>>()

    /**
     * Set from outside; its id becomes the failure's problemTypeId, and leaving it null stores the
     * failure without a problem type.
     */
    var selectedProblemType : ProblemTypeModel? = null

    /**
     * Reads and sorts on a background task and publishes with postValue. Collator.getInstance()
     * orders names by the default locale, so with a French locale "éclair" sorts next to "eclair"
     * rather than after "zèbre", where String.compareTo would put it.
     */
    private fun getLocalProblemAreaList(equipment: EquipmentModel) {
        doAsync {
            // Falls back to every stored problem area when none is linked to the equipment
            val list = repositoryManager.problemArea.getLocalListOfEquipment(equipment.id).run {
                ifEmpty {
                    repositoryManager.problemArea.dao.getList()
                }
            }.sortedWith { o1, o2 ->
                Collator.getInstance().compare(o1.name, o2.name)
            }

            problemAreaList.postValue(list)
        }
    }

    /**
     * Same as the equipment variant, but reads the areas linked to the location.
     */
    private fun getLocalProblemAreaList(location: LocationModel) {
        doAsync {
            // Falls back to every stored problem area when none is linked to the location
            val list =
                repositoryManager.problemArea.getLocalListOfLocation(location.id).run {
                    ifEmpty {
                        repositoryManager.problemArea.dao.getList()
                    }
                }.sortedWith { o1, o2 ->
                    Collator.getInstance().compare(o1.name, o2.name)
                }

            problemAreaList.postValue(list)
        }
    }

    /**
     * Runs on a background task because pullList's result is used directly; the link writes and
     * the refreshed local read are then handed to postToRepository.
     */
    private fun pullProblemAreaList(equipment: EquipmentModel) {
        val list =
            repositoryManager.problemArea.pullList(Security.uuid, getQueryMap(sort = "name+", map = linkedMapOf<String, String>().apply {
                // Without a remoteId no element_id filter is sent. Pulled areas are then not
                // linked to this equipment.
                equipment.remoteId?.let { put("element_id", it) }
            }))

        postToRepository {
            // dao.getList(list) maps the pulled models to their stored rows, and each one is
            // joined to the local equipment id so the following local read finds them.
            repositoryManager.problemArea.dao.getList(list).takeIf { equipment.remoteId != null }?.forEach {
                repositoryManager.problemArea.joinEquipment(it.id, equipment.id)
            }

            // Re-reads and re-posts after the joins so the list includes the newly linked areas.
            getLocalProblemAreaList(equipment)
        }
    }

    private fun pullProblemAreaList(location: LocationModel) {
        // The location filter uses remoteElementId rather than remoteId; without it the request
        // carries no element_id.
        val list = repositoryManager.problemArea.pullList(Security.uuid, getQueryMap(sort = "name+", map = linkedMapOf<String, String>().apply {
            location.remoteElementId?.let { put("element_id", it) }
        }))

        postToRepository {
            // Pulled areas are joined to the location whether or not an element_id was sent.
            repositoryManager.problemArea.dao.getList(list).forEach {
                repositoryManager.problemArea.joinLocation(it.id, location.id)
            }

            getLocalProblemAreaList(location)
        }
    }

    /**
     * Both values go through postValue, so observers receive them on the main thread in posting
     * order.
     */
    private fun setEquipment(equipment: EquipmentModel) {
        this.equipment.postValue(equipment)
        location.postValue(null)
    }

    private fun setLocation(location: LocationModel) {
        this.equipment.postValue(null)
        this.location.postValue(location)
    }

    /**
     * Looks up the row on a background task; an unknown id leaves the current selection unchanged.
     */
    fun setEquipment(id: Long) {
        doAsync {
            repositoryManager.equipment.dao.get(id)?.let {
                setEquipment(it)
            }
        }
    }

    fun setLocation(id: Long) {
        doAsync {
            repositoryManager.location.dao.get(id)?.let {
                setLocation(it)
            }
        }
    }

    /**
     * Same as setLocation(id), but matches on the server-side id.
     */
    fun setLocation(remoteId: String) {
        doAsync {
            repositoryManager.location.dao.getByRemoteId(remoteId)?.let {
                setLocation(it)
            }
        }
    }

    /**
     * Posts the cached list at once, then refreshes it from the server in the background.
     */
    fun filterProblemAreaByEquipment(equipment: EquipmentModel) {
        getLocalProblemAreaList(equipment)

        doAsync {
            pullProblemAreaList(equipment)
        }
    }

    fun filterProblemAreaByLocation(location: LocationModel) {
        getLocalProblemAreaList(location)

        doAsync {
            pullProblemAreaList(location)
        }
    }

    fun getProblemTypeList(problemArea: ProblemAreaModel) {
        doAsync {
            val list = repositoryManager.problemType.getLocalListByProblemArea(problemArea.id).sortedWith { o1, o2 ->
                Collator.getInstance().compare(o1.name, o2.name)
            }

            problemTypeList.postValue(list)
        }
    }

    /**
     * The state argument does not become the failure's state: the model always gets
     * "WAITING_APPROVAL", and state is passed only to joinEquipment. reportedAt and modifiedAt
     * each read DateTime.currentTime separately.
     */
    internal fun report(
        priorityId: Long? = null,
        problemTypeId: Long? = null,
        reporterOperatorId: Long? = null,
        description: String? = null,
        state: String? = null,
        equipmentId: Long? = null,
        locationId: Long? = null,
        fileList: List<String> = emptyList(),
        callback: (FailureModel) -> Unit = {}
    ) {
        postToRepository {
            val model = repositoryManager.failure.insert(
                FailureModel(
                    priorityId = priorityId,
                    problemTypeId = problemTypeId,
                    reporterOperatorId = reporterOperatorId,
                    description = description,
                    locationId = locationId,
                    state = "WAITING_APPROVAL",
                    reportedAt = DateTime.currentTime,
                    modifiedAt = DateTime.currentTime
                ), getQueryMap(
                    relationships =
                    ",".join(
                        "failure_priority",
                        "problem",
                        when {
                            // Equipment takes precedence: with both ids set the relationship is
                            // "element", and with neither the third entry is null.
                            equipmentId.isNotNull -> "element"
                            locationId.isNotNull -> "location"
                            else -> null
                        }
                    ),
                    expanded =
                    ",".join(
                        "events",
                        "client",
                        "supplier",
                        ".".join("location", "selfElement")
                    )
                )
            )

            // FailureModel gets no equipment id here; the link is made through joinEquipment with
            // the stored model's id.
            equipmentId?.let {
                repositoryManager.failure.joinEquipment(equipmentId, model.id, state)
            }

            // Each path is inserted on its own. An insert that throws is logged and skipped, so
            // the remaining files and the callback still run.
            fileList.forEach {
                try {
                    repositoryManager.file.insert(
                        FileModel(
                            failureId = model.id,
                            path = it
                        )
                    )
                } catch (e: Throwable) {
                    Log.e(TAG, "Invalid file path: $it", e)
                }
            }

            // Invoked inside postToRepository once all writes are done.
            callback(model)
        }
    }

    fun reportFailure(
        priorityId: Long?,
        description: String?,
        state: String? = null,
        files: List<String>,
        callback: Callback<Unit>
    ) {
        // Both values are read on the calling thread before doAsync, so later selection changes do
        // not affect this report.
        val currentEquipment = equipment.value
        val currentLocation = location.value
        // With neither target chosen, the call fails at once without touching the repository.
        if (currentEquipment == null && currentLocation == null) {
            callback.onFailure()
            return
        }
        doAsync {
            // Matches the current user's id against the operators' remote ids; with no match, the
            // failure is stored without a reporter.
            val localReportedBy =
                repositoryManager.operator.dao.getByRemoteId(userId.toString())

            this.report(
                priorityId = priorityId,
                problemTypeId = selectedProblemType?.id,
                reporterOperatorId = localReportedBy?.id,
                description = description,
                state = state,
                equipmentId = currentEquipment?.id,
                locationId = currentLocation?.id,
                fileList = files,
            ) {
                // Runs after report has stored the failure, its equipment link and its files.
                if (currentEquipment == null && currentLocation == null) {
                    callback.onFailure()
                } else {
                    callback.onSuccess(Unit)
                }
            }
        }
    }
}
