/*
 * Holds the element task being edited on one screen and publishes its state through LiveData.
 * setup parses the incoming string, fills in missing material uuids and units, resolves each
 * metering's selected value, then publishes Valid or Failure. Later calls change that same task
 * object in place: materials, meterings, photos and the first task's observation. Only some of
 * them republish Valid. completeTask either asks for confirmation or starts an
 * ExecuteElementRequest, whose callback turns request states into execution states; onCleared
 * cancels that request.
 */
package com.jallelio.element

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.element.request.ExecuteElementRequest
import com.jallelio.element.request.RequestState
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import org.koin.java.KoinJavaComponent

private const val TAG = "ElementViewModel"

class ElementViewModel : ViewModel() {
    /**
     * setup points this at the same instance as currentElementTask, so in-place edits show through
     * both.
     */
    private var initialElementTask: ElementTask? = null

    /**
     * Resolved lazily by Koin on first access, which happens in setup's unit lookup.
     */
    internal val materialRepository: MaterialRepositoryInterface by KoinJavaComponent.inject(
        MaterialRepositoryInterface::class.java
    )

    /**
     * Written only through updateUi and observed by the screen.
     */
    internal val elementTaskData = MutableLiveData<ElementTaskState>()

    /**
     * Stays null until setup parses successfully; every editing method checks it first.
     */
    private var currentElementTask: ElementTask? = null
    /**
     * Kept so that onCleared can cancel an execution that is still running.
     */
    private var executeElementRequest: ExecuteElementRequest? = null

    private val parser = ElementParser()

    override fun onCleared() {
        executeElementRequest?.cancel()
        executeElementRequest = null
    }

    internal fun setup(data: String, failureId: String?) = Executor.doAsync {
        Log.i(TAG, "setup")
        var elementTask = parser.parse(data)
        elementTask?.failureId = failureId
        // A unit is looked up only when the id parses as a Long: id "42" queries material 42,
        // while id "abc" leaves the unit null.
        elementTask?.materialList?.forEach { material ->
            if (material.uuid == null) {
                material.uuid = Security.getUuid()
            }
            if (material.unit == null) {
                material.id.toLongOrNull()?.let { materialId ->
                    material.unit = materialRepository.getMaterialById(materialId)?.unit
                }
            }
        }
        // For CATALOG with selectedId 7 and no value with id 7, the first default value is used,
        // or null if none exists. Other types wrap the raw value string in a placeholder with id
        // -1.
        elementTask?.meteringList?.forEach { metering ->
            metering.selectedValue = when (metering.type) {
                // Use the selected value, falling back to the default one when nothing matches
                MeteringType.CATALOG,
                MeteringType.AUDIT -> metering.selectedId?.let { selectedId ->
                    metering.values?.firstOrNull { it.id == selectedId }
                } ?: metering.values?.firstOrNull { it.isDefaultValue }

                else -> metering.value?.let { value -> EmptyMetering.get(value) }
            }
        }
        initialElementTask = elementTask
        currentElementTask = elementTask
        val state = if (elementTask != null) Valid(elementTask) else Failure
        updateUi(state)
    }

    /**
     * Matches by id: a duplicate is logged and dropped, but Valid is still published.
     */
    internal fun addNewMaterial(material: Material) = Executor.doAsync {
        Log.i(TAG, "handleMaterialChanged | material=$material")
        val state = currentElementTask?.let { elementTask ->
            val materialList = elementTask.materialList ?: arrayListOf()
            if (materialList.firstOrNull { it.id == material.id } != null) {
                Log.e(TAG, "addNewMaterial | Duplicated material received received")
            } else {
                materialList.add(material)
            }
            // When the list was null, the new list exists only locally until this assignment.
            currentElementTask?.materialList = materialList
            Valid(elementTask)
        } ?: Failure
        updateUi(state)
    }
    internal fun handleMaterialChanged(material: Material, deleted: Boolean = false) = Executor.doAsync {
        Log.i(TAG, "handleMaterialChanged | material=$material deleted=$deleted")
        currentElementTask?.let { elementTask ->
            if (deleted) {
                // remove matches by equals, not by id, and the result is published at once.
                elementTask.materialList?.remove(material)
                val state = Valid(elementTask)
                updateUi(state)
            } else {
                val materialList = elementTask.materialList
                // A null or empty list becomes a one-element list. Otherwise the entry with the
                // same id is overwritten in place, or the material is appended when no id matches.
                // No state is published.
                if (materialList.isNullOrEmpty()) {
                    elementTask.materialList = arrayListOf(material)
                } else {
                    val existedIndex = materialList.indexOfFirst { it.id == material.id }
                    if (existedIndex >= 0) materialList[existedIndex] = material else materialList.add(material)
                }
            }
        }
    }



    /**
     * Inserts or replaces by id in the same way as handleMaterialChanged, and publishes nothing.
     */
    internal fun updateMetering(metering: Metering) = Executor.doAsync {
        Log.i(TAG, "handleMeteringChanged | metering=$metering")
        currentElementTask?.let { elementTask ->
            val meteringList = elementTask.meteringList
            if (meteringList.isNullOrEmpty()) {
                elementTask.meteringList = arrayListOf(metering)
            } else {
                val existedIndex = meteringList.indexOfFirst { it.id == metering.id }
                if (existedIndex >= 0) meteringList[existedIndex] = metering else meteringList.add(metering)
            }
        }
    }

    internal fun addMultimedia(meteringId: String, photos: List<String>) = Executor.doAsync {
        Log.i(TAG, "addMultimedia | meteringId=$meteringId")
        val state = currentElementTask?.let { elementTask ->
            elementTask.meteringList?.let { meteringList ->
                val meteringIndex = meteringList.indexOfFirst { it.id == meteringId }
                val metering = meteringList[meteringIndex]
                // The metering is replaced by a copy holding its own new ArrayList, so later
                // removals never touch the caller's list.
                meteringList[meteringIndex] = metering.copy(photos = ArrayList(photos))
            } ?: run {
                Log.e(TAG, "addMultimedia | Invalid state, not meterings")
                // Leaves the whole doAsync block, so no state is published.
                return@doAsync
            }
            Valid(elementTask)
        } ?: Failure
        updateUi(state)
    }

    internal fun removeMultimedia(meteringId: String, photo: String) = Executor.doAsync {
        Log.i(TAG, "removeMultimedia | meteringId=$meteringId | photo=$photo")
        val state = currentElementTask?.let { elementTask ->
            elementTask.meteringList?.firstOrNull { it.id == meteringId }?.photos?.remove(photo)
            Valid(elementTask)
        } ?: Failure
        updateUi(state)
    }

    /**
     * Runs on the caller's thread, edits only the first task and publishes nothing.
     */
    internal fun handleObservationChanged(observation: String) {
        currentElementTask?.taskList?.firstOrNull()?.apply {
            this.observation = observation
        }
    }

    /**
     * PAUSED and CANCELED only publish ConfirmExecution; a second call with confirmedByUser true
     * runs them. COMPLETED runs at once, and other states are ignored.
     */
    internal fun completeTask(
        completedState: TaskCompletedState,
        confirmedByUser: Boolean = false
    ) {
        if (confirmedByUser) {
            executeTask(completedState)
            return
        }
        when (completedState) {
            TaskCompletedState.PAUSED,
            TaskCompletedState.CANCELED -> updateUi(ConfirmExecution(completedState))

            TaskCompletedState.COMPLETED -> executeTask(completedState)
            else -> Unit
        }
    }

    /**
     * Stores the request before starting it so onCleared can cancel it. NONE is logged and never
     * published.
     */
    private fun executeTask(state: TaskCompletedState) = Executor.doAsync {
        val elementTask = currentElementTask ?: return@doAsync
        executeElementRequest = ExecuteElementRequest(
            elementTask,
            state
        ) { requestState ->
            val uiState = when (requestState) {
                RequestState.IN_PROGRESS -> ExecutionInProgress
                RequestState.SUCCESS -> ExecutionComplete
                RequestState.FAILURE -> ExecutionFailed
                RequestState.NONE -> {
                    Log.i(TAG, "executeTask | requestState=NONE")
                    return@ExecuteElementRequest
                }
            }
            Log.i(TAG, "executeTask | requestState=$requestState uiState=$uiState")
            updateUi(uiState)
        }
        executeElementRequest?.executeTask()
    }

    private fun updateUi(state: ElementTaskState) {
        Log.i(TAG, "updateUi | state=$state")
        // postValue works from any thread. If several posts happen before the main thread runs,
        // only the last value is delivered.
        elementTaskData.postValue(state)
    }
}
