/*
 * Holds an editable working copy of a task while it is executed and saves it through
 * ExecuteTaskUseCase. setup copies a Task's details, materials, meterings and files into private
 * lists and mirrors those lists into LiveData. The edit methods change the lists and set isDirty.
 * saveTask builds a new Task from initialTask plus the edited parts and reports progress through
 * taskSaveState. onSaveState and onRestoreState move the same state through a Bundle, and setup or
 * onRestoreState must run before saveTask can start.
 */
package com.jallelio.view.feature.task

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jallelio.domain.feature.file.model.FilePrototype
import com.jallelio.domain.feature.task.execute.ExecuteTaskParams
import com.jallelio.domain.feature.task.execute.ExecuteTaskResult
import com.jallelio.domain.feature.task.execute.ExecuteTaskUseCase
import com.jallelio.domain.feature.task.model.Material
import com.jallelio.domain.feature.task.model.Metering
import com.jallelio.domain.feature.task.model.Task
import com.jallelio.domain.feature.task.model.TaskDetails

/**
 * Bundle keys shared by onSaveState and onRestoreState; each must be distinct or one value
 * overwrites another.
 */
private const val KEY_FAILURE_ID = "key_failure_id"
private const val KEY_IS_DIRTY = "key_is_dirty"
private const val KEY_INITIAL_TASK = "key_initial_task"
private const val KEY_TASK_DETAILS = "key_task_state"
private const val KEY_TASK_MATERIALS = "key_task_materials"
private const val KEY_TASK_METERINGS = "key_task_meterings"
private const val KEY_TASK_FILES = "key_task_files"

internal class TaskExecutionViewModel(
    private val executeTaskUseCase: ExecuteTaskUseCase
) : ViewModel() {

    /**
     * Forwarded unchanged into ExecuteTaskParams on save, and may be null.
     */
    private var failureId: String? = null

    /**
     * Its subtype decides which copy branch saveTask takes.
     */
    internal var initialTask: Task? = null
    /**
     * Set by each edit method and restored from the Bundle; setup does not reset it.
     */
    internal var isDirty: Boolean = false

    private var taskDetails: TaskDetails? = null

    /**
     * The private lists are what saveTask and onSaveState read; the LiveData fields only mirror
     * them for observers.
     */
    private var taskFiles: ArrayList<FilePrototype> = ArrayList()
    internal val files: MutableLiveData<List<FilePrototype>> = MutableLiveData(emptyList())

    private var taskMeterings: ArrayList<Metering> = ArrayList()
    internal val meterings: MutableLiveData<List<Metering>> = MutableLiveData(emptyList())

    private var taskMaterials: ArrayList<Material> = ArrayList()
    internal val materials: MutableLiveData<List<Material>> = MutableLiveData(emptyList())

    internal val taskSaveState: MutableLiveData<TaskSaveState> = MutableLiveData(TaskSaveState.None)

    /**
     * Copies the task's lists into the working lists, so adding or removing entries later leaves
     * the task's own lists untouched; postValue delivers to observers asynchronously.
     */
    internal fun setup(task: Task, failureId: String?) {
        this.failureId = failureId
        initialTask = task
        taskDetails = task.details

        taskMaterials.clear()
        taskMaterials.addAll(task.materials)
        materials.postValue(task.materials)

        taskMeterings.clear()
        taskMeterings.addAll(task.meterings)
        meterings.postValue(task.meterings)

        taskFiles.clear()
        taskFiles.addAll(task.files)
        files.postValue(task.files)
    }

    internal fun getTaskName(): String = taskDetails?.name.orEmpty()

    internal fun getTaskDescription(): String? = taskDetails?.description

    internal fun addMaterial(material: Material) {
        isDirty = true

        // Builds a new list rather than adding in place, so observers receive a different instance
        // from the one posted before.
        taskMaterials = ArrayList(taskMaterials + material)
        materials.postValue(taskMaterials)
    }

    internal fun updateMaterial(material: Material) {
        isDirty = true

        // Replaces the entry in place and posts nothing, so materials observers are not notified;
        // an unknown id changes nothing but still marks the task dirty.
        val index = taskMaterials.indexOfFirst { it.id == material.id }
        if (index != -1) {
            taskMaterials[index] = material
        }
    }

    internal fun removeMaterial(material: Material) {
        isDirty = true

        // List minus drops only the first element equal to material.
        taskMaterials = ArrayList(taskMaterials - material)
        materials.postValue(taskMaterials)
    }

    internal fun updateMetering(metering: Metering) {
        isDirty = true

        // Copies the stored files and observation onto the incoming metering before it replaces
        // the old one, so edits made through setMeteringFiles or updateMeteringObservation
        // survive.
        val index = taskMeterings.indexOfFirst { it.id == metering.id }
        if (index != -1) {
            metering.files = taskMeterings[index].files
            metering.observation = taskMeterings[index].observation
            taskMeterings[index] = metering
        }
        meterings.postValue(taskMeterings)
    }

    internal fun updateMeteringObservation(metering: Metering, observation: String) {
        isDirty = true

        val index = taskMeterings.indexOfFirst { it.id == metering.id }
        if (index != -1) {
            taskMeterings[index].observation = observation
        }
    }

    /**
     * Returns the metering's index, or -1 when no metering has that id; the paths replace all
     * earlier files of that metering.
     */
    internal fun setMeteringFiles(meteringId: Long, pathList: List<String>): Int {
        isDirty = true

        val files = getFileList(pathList)
        val index = taskMeterings.indexOfFirst { it.id == meteringId }
        if (index != -1) {
            taskMeterings[index].files = files
        }
        return index
    }

    internal fun removeMeteringFile(meteringId: Long, file: FilePrototype): Int {
        isDirty = true

        val index = taskMeterings.indexOfFirst { it.id == meteringId }
        if (index != -1) {
            // Removes by equality from the metering's own file list, posting nothing.
            taskMeterings[index].files.remove(file)
        }
        return index
    }

    internal fun updateObservation(observation: String) {
        isDirty = true

        // Does nothing while taskDetails is null, that is, before setup or a restore.
        taskDetails?.observation = observation
    }

    internal fun setFiles(pathList: List<String>) {
        isDirty = true

        // Every earlier task file is replaced by new FilePrototypes built from the paths.
        taskFiles = getFileList(pathList)
        files.postValue(taskFiles)
    }

    internal fun removeFile(file: FilePrototype) {
        isDirty = true

        taskFiles = ArrayList(taskFiles - file)
        files.postValue(taskFiles)
    }

    /**
     * Returns whether a save was started, not whether it succeeded; the outcome arrives later in
     * taskSaveState. Before setup, initialTask is null, so it returns false without posting
     * Processing.
     */
    internal fun saveTask(): Boolean {
        val initialTask = initialTask ?: return false
        val taskDetails = taskDetails ?: return false

        taskSaveState.postValue(TaskSaveState.Processing)

        // Each subtype has its own copy, hence two identical branches; any other subtype returns
        // false after Processing has already been posted.
        val task = when (initialTask) {
            is Task.ManualTask -> initialTask.copy(
                details = taskDetails,
                meterings = taskMeterings,
                materials = taskMaterials,
                files = taskFiles
            )
            is Task.FailureTask -> initialTask.copy(
                details = taskDetails,
                meterings = taskMeterings,
                materials = taskMaterials,
                files = taskFiles
            )
            else -> return false
        }

        val params = ExecuteTaskParams(task, failureId)
        executeTaskUseCase
            .setup(params)
            .execute { result ->
                val state = when (result) {
                    is ExecuteTaskResult.Success -> TaskSaveState.Success
                    is ExecuteTaskResult.Error -> TaskSaveState.Error(result.reason)
                }

                // postValue can be called from any thread.
                taskSaveState.postValue(state)
            }

        return true
    }

    internal fun updateTaskState(state: Task.FailureTask.State) {
        // Throws if initialTask is null or not a FailureTask; it does not set isDirty.
        initialTask = (initialTask as Task.FailureTask).copy(state = state)
    }

    /**
     * The working ArrayLists are stored directly, so their elements must be Serializable.
     */
    internal fun onSaveState(): Bundle {
        return Bundle().apply {
            putString(KEY_FAILURE_ID, failureId)
            putBoolean(KEY_IS_DIRTY, isDirty)
            putSerializable(KEY_INITIAL_TASK, initialTask)
            putSerializable(KEY_TASK_DETAILS, taskDetails)
            putSerializable(KEY_TASK_METERINGS, taskMeterings)
            putSerializable(KEY_TASK_MATERIALS, taskMaterials)
            putSerializable(KEY_TASK_FILES, taskFiles)
        }
    }

    /**
     * A list is replaced only when its key holds a list, otherwise the current one stays;
     * initialTask and taskDetails become null when missing.
     */
    internal fun onRestoreState(bundle: Bundle) {
        isDirty = bundle.getBoolean(KEY_IS_DIRTY, false)

        initialTask = bundle.getSerializable(KEY_INITIAL_TASK) as? Task

        taskDetails = bundle.getSerializable(KEY_TASK_DETAILS) as? TaskDetails
        (bundle.getSerializable(KEY_TASK_METERINGS) as? ArrayList<Metering>)?.let {
            taskMeterings = it
            meterings.postValue(it)
        }
        (bundle.getSerializable(KEY_TASK_MATERIALS) as? ArrayList<Material>)?.let {
            taskMaterials = it
            materials.postValue(it)
        }
        (bundle.getSerializable(KEY_TASK_FILES) as? ArrayList<FilePrototype>)?.let {
            taskFiles = it
            files.postValue(it)
        }

        failureId = bundle.getString(KEY_FAILURE_ID)
    }

    // region Helpers
    private fun getFileList(pathList: List<String>) = ArrayList(pathList.map { FilePrototype(it, null) })
    // endregion
}
