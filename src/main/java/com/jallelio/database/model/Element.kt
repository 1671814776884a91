/*
 * Holds an element record that Gson fills from JSON through the @Expose and @SerializedName
 * fields, and that DBFlow stores. While categories, characteristics or scheduled-work registries
 * are null, their getters load them from the database, filtered by elementId plus ownerOperatorId
 * and ownerEntityId. The label getters turn counts and codes into display text from app string
 * resources. A save with owner ids runs inside Executor.doAsync and is skipped when the content
 * hash is already known. Otherwise it sets ids, prepareSave syncs the join rows, the element is
 * written, and its procedures, registries, metering registries and files follow. The companion's
 * saveAll does the same for a batch, without the hash check.
 */
package com.jallelio.database.model

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.api.network.NetworkService
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.model.joins.CategoryElement
import com.jallelio.database.model.joins.CategoryElement_Table
import com.jallelio.database.model.joins.ElementCharacteristic
import com.jallelio.database.model.joins.ElementCharacteristic_Table
import com.jallelio.job.JobsService
import com.jallelio.job.base.SaveExceptDirtyJob
import com.jallelio.job.base.SaveJob
import com.jallelio.job.element.SaveElementRegistriesJob
import com.jallelio.job.file.SaveFilesJob
import com.jallelio.v3.extensions.hasContent
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.extensions.sortSafely
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Executor
import com.jallelio.view.R
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class Element : BaseModel() {

    @Expose
    @SerializedName("bar_code")
    var barCode: String? = null

    /**
     * Categories linked to this element; any JSON value present is used as given.
     */
    @Expose
    @SerializedName("categories")
    var categories: List<Category>? = null
        get() {
            // First read with no value looks up the CategoryElement join row for this element and
            // owner pair. A missing row stores an empty list, so later reads skip the query until
            // the field is set back to null.
            if (field == null) {
                val categoryElement = Select()
                    .from<CategoryElement>(CategoryElement::class.java)
                    .where(CategoryElement_Table.element_id.`is`(elementId))
                    .and(CategoryElement_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                    .and(CategoryElement_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                    .querySingle()

                field = categoryElement?.categories() ?: emptyList()
            }

            @Suppress("UNNECESSARY_SAFE_CALL")
            return field
        }

    @Expose
    @SerializedName("category_full_code")
    var categoryFullCode: String? = null

    @Expose
    @SerializedName("category_name")
    var categoryName: String? = null

    @Expose
    @SerializedName("client_id")
    var clientId: Int? = null

    @Expose
    @SerializedName("client_name")
    var clientName: String? = null

    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("element_characteristics")
    var elementCharacteristics: List<ElementCharacteristic>? = null
        get() {
            // Loads the characteristics for this element and owner pair once, then returns the
            // cached list on later reads.
            if (field == null) {
                field = Select()
                    .from<ElementCharacteristic>(ElementCharacteristic::class.java)
                    .where(ElementCharacteristic_Table.element_id.`is`(elementId))
                    .and(ElementCharacteristic_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                    .and(ElementCharacteristic_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                    .queryList()
            }
            return field
        }

    @Expose
    @SerializedName("element_id")
    var elementId: Int? = null
        get() {
            // Falls back to the BaseModel id when no element_id came in. Any failure while
            // converting id gives null instead of an exception, so callers such as
            // getUniqueIdentifier see null.
            var id = field
            if (id == null) {
                id = try {
                    this.id?.toInt()
                } catch (t: Throwable) {
                    null
                }
            }
            return id
        }

    @Expose
    @SerializedName("element_maintenance_policy_name")
    var elementMaintenancePolicyName: String? = null

    @Expose
    @SerializedName("entity_id")
    var entityId: Int? = null

    @Expose
    @SerializedName("failures_count")
    var failuresCount: Int? = null
        get() {
            // A missing count is stored as 0 on first read, so failuresCount never reads as null
            // through this getter.
            if (field == null) {
                field = 0
            }
            return field
        }

    @Expose
    var housekeeperStatusId: String? = null

    @Expose
    var housekeeperStatusObservation: String? = null

    @Expose
    var housekeeperStatusValue: String? = null

    @Expose
    @SerializedName("latitude")
    var latitude: String? = null

    @Expose
    @SerializedName("local_element_id")
    var localElementId: Int? = null

    @Expose
    @SerializedName("local_full_code")
    var localFullCode: String? = null

    @Expose
    @SerializedName("local_full_name")
    var localFullName: String? = null

    @Expose
    @SerializedName("local_id")
    var localId: Int? = null

    @Expose
    @SerializedName("local_name")
    var localName: String? = null

    var localObservation: String? = null

    @Expose
    @SerializedName("local_type_name")
    var localTypeName: String? = null

    @Expose
    @SerializedName("longitude")
    var longitude: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("nfc_code")
    var nfcCode: String? = null

    /**
     * Blank values collapse to null: null stays null (null != false is true) and "" gives null,
     * while " " is returned as is.
     */
    @Expose
    @SerializedName("observation")
    var observation: String? = null
        get() = if (field?.isEmpty() != false) null else field

    @Expose
    @SerializedName("maintenance_policy")
    var policy: MaintenancePolicy? = null

    @Expose
    @SerializedName("profile_picture_path")
    var profilePicturePath: String? = null

    @Expose
    @SerializedName("profile_picture_path_icon")
    var profilePicturePathIcon: String? = null

    /**
     * Scheduled-work registries of this element, loaded lazily and ordered by status and task.
     */
    @Expose
    @SerializedName("registry")
    var registry: List<ElementRegistry>? = null
        get() {
            if (field == null) {
                // The column array is copied before each column is qualified with its table.
                // Without withTable, columns such as owner_operator_id or maintenance_procedure_id
                // would be ambiguous once maintenance_procedure is joined.
                val prop = ElementRegistry_Table.ALL_COLUMN_PROPERTIES.copyOf()
                for (i in prop.indices) {
                    prop[i] = prop[i].withTable()
                }

                var select = Select(*prop)
                    .from(ElementRegistry::class.java)
                    .join(MaintenanceProcedure::class.java, Join.JoinType.INNER)
                    .on(
                        ElementRegistry_Table.maintenance_procedure_id.withTable()
                            .eq(MaintenanceProcedure_Table.maintenance_procedure_id.withTable())
                    )

                // Offline, only registries of running events are listed
                if (!NetworkService.isOnline)
                    // Offline, the join runs through schedule_work to event, so that the status
                    // filter below can keep only registries whose event is RUNNING. The online or
                    // offline choice is made only on the first load and stays cached afterwards.
                    select = select
                        .join(ScheduleWork::class.java, Join.JoinType.INNER)
                        .on(
                            ElementRegistry_Table.schedule_work_id.withTable()
                                .eq(ScheduleWork_Table.schedule_work_id.withTable())
                        )
                        .join(Event::class.java, Join.JoinType.INNER)
                        .on(
                            Event_Table.schedule_work_id.withTable()
                                .eq(ScheduleWork_Table.schedule_work_id.withTable())
                        )

                // Only SCHEDULED_WORK actions are listed here; FAILURE_TASK rows are counted
                // separately in failuresLabel.
                var where = select
                    .where(ElementRegistry_Table.action.withTable().`is`("SCHEDULED_WORK"))
                    .and(ElementRegistry_Table.element_id.withTable().`is`(elementId))

                // The owner filter is applied to every joined table as well, so rows of another
                // operator or entity cannot match through the join.
                if (!NetworkService.isOnline) {
                    where = where
                        .and(Event_Table.status.withTable().eq("RUNNING"))
                        .and(Event_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                        .and(Event_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                        .and(ScheduleWork_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                        .and(ScheduleWork_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                }

                where = where
                    .and(ElementRegistry_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                    .and(ElementRegistry_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                    .and(
                        MaintenanceProcedure_Table.owner_operator_id.withTable().`is`(ownerOperatorId)
                    )
                    .and(MaintenanceProcedure_Table.owner_entity_id.withTable().`is`(ownerEntityId))

                // Status rank orders the list: PENDING 1, ACTIVE 2, PAUSED 3, COMPLETED 4,
                // CANCELED 5, any other status 6. Rows with the same rank are ordered by
                // maintenance_procedure.task, so a PENDING task always comes before an ACTIVE one.
                field = where
                    .orderBy(
                        OrderBy.fromString(
                            "CASE `element_registry`.`status` WHEN 'PENDING' THEN 1 WHEN 'ACTIVE' THEN 2 WHEN 'PAUSED' THEN 3 WHEN 'COMPLETED' THEN 4 WHEN 'CANCELED' THEN 5 ELSE 6 END, `maintenance_procedure`.`task`"
                        )
                            .ascending()
                    )
                    .queryList()
            }

            // Runs on every read, including cached or JSON-given lists, and stores the result back
            // into the field.
            field = field.sortSafely()
            return field
        }

    @Expose
    @SerializedName("task_count")
    var taskCount: Int? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    /**
     * Shows the code unless it is null, empty or the placeholder "-". For example, "-" gives the
     * no_code string.
     */
    val codeLabel: String
        get() = if (code.isNotNullOrEmpty() && code != "-")
            code ?: ""
        else
            app.getString(R.string.no_code)

    val failuresLabel: String
        get() {
            // Builds two lines under the corrective_maintenance heading: the open-failure count,
            // then the number of FAILURE_TASK registries. The count is queried again on every
            // read.
            var label = app.getString(R.string.corrective_maintenance) + "\n"
            // Read through the getter, so a null count arrives here as 0 and takes the "none"
            // branch.
            val failureTaskCount = (failuresCount ?: -1).toLong()
            val failureListTask = Select()
                .from(ElementRegistry::class.java)
                .where(ElementRegistry_Table.action.`is`("FAILURE_TASK"))
                .and(ElementRegistry_Table.element_id.`is`(elementId))
                .and(ElementRegistry_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(ElementRegistry_Table.owner_entity_id.`is`(ownerEntityId))
                .queryList()

            val failureTaskToDo = failureListTask.size.toLong()
            when {
                // Example: failuresCount 2 and one FAILURE_TASK row give "2 open_failures" and
                // then "1 task_to_do".
                failureTaskCount > 1 -> label += "$failureTaskCount ${app.getString(R.string.open_failures)}\n"
                failureTaskCount > 0 -> label += "$failureTaskCount ${app.getString(R.string.open_failure)}\n"
                else -> label += "${app.getString(R.string.none_open_failures)}\n"
            }

            when {
                failureTaskToDo > 1L -> label += "$failureTaskToDo ${app.getString(R.string.tasks_to_do)}"
                failureTaskToDo > 0L -> label += "$failureTaskToDo ${app.getString(R.string.task_to_do)}"
                else -> label += app.getString(R.string.none_tasks_to_do)
            }

            return label
        }

    /**
     * Picks the local or the equipment drawable from isLocal.
     */
    private val profileIconDefault: Drawable?
        get() {
            return if (isLocal)
                ContextCompat.getDrawable(app, jallelio.activity.R.drawable.ic_local_blue)
            else
                ContextCompat.getDrawable(app, jallelio.activity.R.drawable.ic_equipment_blue)
        }

    /**
     * Typed Any? because it yields either the icon path string or, without one, a Drawable.
     */
    val profilePicturePathIconDefault: Any?
        get() = profilePicturePathIcon ?: profileIconDefault

    val scheduledWorksLabel: String
        get() {
            // taskCount comes from JSON or from generateTaskCount. A value of 3 gives the plural
            // line, 1 the singular line, and 0 or null the none_tasks_to_do line.
            val scheduledWorkToDo = (taskCount ?: -1)

            return if (hasTasks() && scheduledWorkToDo > 1)
                app.getString(R.string.preventive_maintenance) + "\n" + scheduledWorkToDo + " " + app.getString(
                    R.string.tasks_to_do
                )
            else
                if (hasTasks() && scheduledWorkToDo > 0)
                    app.getString(R.string.preventive_maintenance) + "\n" + scheduledWorkToDo + " " + app.getString(
                        R.string.task_to_do
                    )
                else
                    app.getString(R.string.preventive_maintenance) + "\n" + app.getString(
                        R.string.none_tasks_to_do
                    )
        }

    /**
     * Uses the elementId getter, so the BaseModel id fallback applies. With neither set, the
     * identifier is an empty string.
     */
    override fun getUniqueIdentifier(): String =
        if (elementId != null) elementId.toString() else ""

    /**
     * The template prints a null part as the text "null".
     */
    val localCodeLabel: String
        get() = "${localFullCode} - ${localFullName}"

    /**
     * Compares the preference string with entityId rendered as text. For example, preference "5"
     * and entityId 7 give "5" != "7", so true; a null preference always gives false.
     */
    val isExternal: Boolean
        get() = PreferenceService.entityId != null && PreferenceService.entityId != "" + entityId


    /**
     * Only the exact type "LOCAL" counts; null or any other value is false.
     */
    val isLocal: Boolean
        get() = type != null && type == "LOCAL"

    val isLocalExternal: Boolean
        get() = PreferenceService.entityId != null && PreferenceService.entityId != "" + entityId && isLocal

    fun hasCode(): Boolean = code != null && code != ""

    /**
     * The getter already turns null into 0, so a missing count is false.
     */
    fun hasFailures(): Boolean = (failuresCount ?: -1) > 0


    /**
     * Empty observations are already null through the getter; here "-" is also hidden as "".
     */
    val observationLabel: String
        get() = if (observation.isNotNullOrEmpty() && observation != "-") observation ?: "" else ""

    /**
     * Skipped while the element is dirty. Otherwise it counts this element's SCHEDULED_WORK
     * registries that are not COMPLETED or CANCELED, for the same owner pair.
     */
    fun generateTaskCount() {
        if (!isDirty) {
            taskCount = (SQLite.selectCountOf(ElementRegistry_Table.element_registry_id)
                .from(ElementRegistry::class.java)
                .where(ElementRegistry_Table.element_id.`is`(elementId))
                .and(ElementRegistry_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(ElementRegistry_Table.owner_entity_id.`is`(ownerEntityId))
                .and(ElementRegistry_Table.action.eq("SCHEDULED_WORK"))
                .and(
                    ElementRegistry_Table.status.notIn(
                        listOf(
                            "COMPLETED",
                            "CANCELED"
                        )
                    )
                )
                .longValue()).toInt()
            // taskCount is part of hashCode, so a changed count gives a new hash for the
            // hash-based save check.
            saveIfNotSaved()
        }
    }

    /**
     * taskCount is a mutable property, so no smart cast applies and the non-null assertion follows
     * the null check.
     */
    fun hasTasks(): Boolean = taskCount != null && taskCount!! > 0

    fun haveProfilePicture(): Boolean = profilePicturePath != null && profilePicturePath != ""

    fun showObservation(): Boolean = observation.hasContent()

    /**
     * Reading categories and elementCharacteristics here goes through their getters, so null lists
     * are first loaded from the database and saved back as they are.
     */
    override fun prepareSave() {
        categories?.apply {
            val categoryIds = arrayListOf<Int>()
            // Each category is saved before its link row, so the link can refer to it. A category
            // with a null categoryId is linked but not added to the kept ids.
            for (i in this.size - 1 downTo 0) {
                val category = this[i]
                category.saveIfNotSaved()

                category.categoryId?.apply { categoryIds.add(this) }

                CategoryElement().apply {
                    setElement(this@Element)
                    setCategory(category)
                }.saveIfNotSaved()
            }

            // Link rows whose category is no longer in the list are deleted for this element and
            // owner pair. For example, stored links to 3, 4 and 5 with list ids 3 and 5 delete the
            // link to 4.
            val categoryElements =
                Select().from(CategoryElement::class.java)
                    .where(CategoryElement_Table.element_id.`is`(elementId))
                    .and(CategoryElement_Table.category_id.notIn(categoryIds))
                    .and(
                        CategoryElement_Table.owner_operator_id.withTable()
                            .`is`(ownerOperatorId)
                    )
                    .and(CategoryElement_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                    .queryList()

            if (categoryElements.isNotEmpty()) BaseModel.deleteAll(categoryElements)
        }

        elementCharacteristics?.apply {
            val elementCharacteristicIds = arrayListOf<Int>()

            for (i in this.size - 1 downTo 0) {
                val elementCharacteristic = this[i]
                // Sets the back reference before saving, so the row stores this element.
                elementCharacteristic.element = this@Element
                elementCharacteristic.saveIfNotSaved()
                elementCharacteristic.elementCharacteristicId?.apply {
                    elementCharacteristicIds.add(
                        this
                    )
                }
            }

            // Characteristics of this element that are no longer in the list are removed, in the
            // same way as the category links above.
            val elementsCharacteristics =
                Select().from(ElementCharacteristic::class.java)
                    .where(ElementCharacteristic_Table.element_id.`is`(elementId))
                    .and(
                        ElementCharacteristic_Table.element_characteristic_id.notIn(
                            elementCharacteristicIds
                        )
                    )
                    .and(
                        ElementCharacteristic_Table.owner_operator_id.withTable()
                            .`is`(ownerOperatorId)
                    )
                    .and(
                        ElementCharacteristic_Table.owner_entity_id.withTable()
                            .`is`(ownerEntityId)
                    )
                    .queryList()
            if (elementsCharacteristics.isNotEmpty()) BaseModel.deleteAll(elementsCharacteristics)
        }
    }

    /**
     * Both owner ids are required: a null one throws a NullPointerException from the non-null
     * assertion before any async work starts.
     */
    override fun saveIfNotSaved(ownerEntityId: Int?, ownerOperatorId: Int?) {
        saveIfNotSavedNonNull(ownerEntityId!!, ownerOperatorId!!)
    }

    /**
     * The same save, registries included; the callback runs once the element is written, or at
     * once when it was already saved.
     */
    override fun saveIfNotSaved(ownerEntityId: Int?, ownerOperatorId: Int?, saveObjectCallback: SaveJob.SaveObject<*>?) {
        saveIfNotSavedNonNull(ownerEntityId!!, ownerOperatorId!!, saveObjectCallback)
    }

    /**
     * The whole save runs inside Executor.doAsync, so it finishes after this method returns. Only
     * the callback reports completion.
     */
    private fun saveIfNotSavedNonNull(ownerEntityId: Int, ownerOperatorId: Int, saveObjectCallback: SaveJob.SaveObject<*>? = null) {
        Executor.doAsync {
            // Computing the hash reads every hashed property through its getter, which can start
            // the lazy database loads of categories, characteristics and registries.
            val hash = this.hashCode()
            if (!hasHashCode(hash, ownerEntityId, ownerOperatorId)) {
                val meteringRegistries = arrayListOf<MeteringRegistry>()
                val elementRegistries = arrayListOf<ElementRegistry>()
                val procedures = hashMapOf<Int, MaintenanceProcedure>()
                val files = arrayListOf<File>()
                val ownerEntitiesIds = arrayListOf<String?>()
                // Only registries with a non-null meteringRegistry contribute their procedures,
                // files and identifiers. Every registry is still queued for saving.
                registry?.forEach { reg ->
                    elementRegistries.add(reg)

                    val meteringRegistry = reg.meteringRegistry
                    if (meteringRegistry != null) {
                        meteringRegistries.addAll(meteringRegistry)
                        reg.maintenanceProcedureId?.also { proId ->
                            reg.maintenanceProcedure?.apply {
                                procedures[proId] = this
                            }
                        }
                        reg.files?.apply { files.addAll(this) }
                        ownerEntitiesIds.add(reg.uniqueIdentifier)

                        meteringRegistry.forEach { metReg ->
                            ownerEntitiesIds.add(metReg.uniqueIdentifier)
                            metReg.getFiles()?.apply { files.addAll(this) }
                        }
                    }
                }

                ownerEntityId.let {
                    setId(ownerEntityId, ownerOperatorId)
                }
                // The hash is stored before the write, so it reflects the content as read before
                // setId and prepareSave ran.
                storedHash = hash
                setUuid()
                prepareSave()

                // The element itself is written before its dependants. The procedures are saved
                // before the registries job is queued.
                if (saveObjectCallback != null) saveObject(saveObjectCallback) else saveObject()

                Log.v(
                    "Element",
                    "Saving ${this@Element.className} - ${this@Element.uniqueIdentifier}"
                )

                BaseModel.saveAllExceptDirty(ArrayList(procedures.values))

                // The registries job gets this element's id and the owner pair, so it can work
                // within that scope.
                val elementsId = arrayListOf<Int>()
                elementId?.apply { elementsId.add(this) }
                JobsService.addJob(
                    SaveElementRegistriesJob(
                        elementRegistries,
                        elementsId,
                        ownerEntityId,
                        ownerOperatorId
                    )
                )
                BaseModel.saveAllExceptDirty(meteringRegistries)
                JobsService.addJob(SaveFilesJob(files, ownerEntitiesIds, ownerEntityId, ownerOperatorId))
            } else {
                Log.v(
                    TAG,
                    "Not saving ${this@Element.className} - ${this@Element.uniqueIdentifier} - hash $hash already saved"
                )
                // An already known hash still calls back, so callers waiting on the callback are
                // not left hanging.
                saveObjectCallback?.onSaved()
            }
        }
    }

    /**
     * Covers the data fields except localFullCode, localObservation and policy. It reads lazy
     * getters, so it can query the database and change lazily loaded fields. observation hashes ""
     * and null alike.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
            .append(elementId)
            .append(code)
            .append(categoryName)
            .append(categoryFullCode)
            .append(elementMaintenancePolicyName)
            .append(observation)
            .append(entityId)
            .append(localId)
            .append(localElementId)
            .append(latitude)
            .append(longitude)
            .append(failuresCount)
            .append(taskCount)
            .append(clientId)
            .append(clientName)
            .append(nfcCode)
            .append(registry)
            .append(categories)
            .append(localName)
            .append(localTypeName)
            .append(localFullName)
            .append(name)
            .append(elementCharacteristics)
            .append(type)
            .append(profilePicturePath)
            .append(profilePicturePathIcon)
            .append(barCode)
            .append(housekeeperStatusObservation)
            .append(housekeeperStatusValue)
            .append(housekeeperStatusId)
            .toHashCode()
    }

    /**
     * Compares the same fields as hashCode, so equal elements share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Element) {
            return false
        }
        // Any exception while comparing, for example from a lazy getter, is logged and treated as
        // not equal.
        return try {
            EqualsBuilder()
                .append(elementId, other.elementId)
                .append(code, other.code)
                .append(categoryName, other.categoryName)
                .append(categoryFullCode, other.categoryFullCode)
                .append(elementMaintenancePolicyName, other.elementMaintenancePolicyName)
                .append(observation, other.observation)
                .append(entityId, other.entityId)
                .append(localId, other.localId)
                .append(localElementId, other.localElementId)
                .append(latitude, other.latitude)
                .append(longitude, other.longitude)
                .append(failuresCount, other.failuresCount)
                .append(taskCount, other.taskCount)
                .append(clientId, other.clientId)
                .append(clientName, other.clientName)
                .append(nfcCode, other.nfcCode)
                .append(registry, other.registry)
                .append(categories, other.categories)
                .append(localName, other.localName)
                .append(localTypeName, other.localTypeName)
                .append(localFullName, other.localFullName)
                .append(name, other.name)
                .append(elementCharacteristics, other.elementCharacteristics)
                .append(type, other.type)
                .append(profilePicturePath, other.profilePicturePath)
                .append(profilePicturePathIcon, other.profilePicturePathIcon)
                .append(barCode, other.barCode)
                .append(housekeeperStatusObservation, other.housekeeperStatusObservation)
                .append(housekeeperStatusValue, other.housekeeperStatusValue)
                .append(housekeeperStatusId, other.housekeeperStatusId)
                .isEquals
        } catch (t: Throwable) {
            Log.e("Element", "Unable to compare objects. Watch out for concurrency!", t)
            false
        }
    }

    companion object {

        private val TAG: String by lazy { Element::class.java.simpleName }
        /**
         * Shared mutable slot on the companion; nothing in this class reads or writes it.
         */
        var currentElement: Element? = null

        /**
         * Batch save without the per-element hash check. An empty list does nothing.
         */
        fun saveAll(models: List<Element>, callback: SaveExceptDirtyJob.Save<Element>? = null) {
            if (models.isNotEmpty()) {
                val meteringRegistries = arrayListOf<MeteringRegistry>()
                val elementRegistries = arrayListOf<ElementRegistry>()
                val procedures = hashMapOf<Int, MaintenanceProcedure>()
                val files = arrayListOf<File>()
                val elementsId = arrayListOf<Int>()
                val ownerEntitiesIds = arrayListOf<String?>()

                // Procedures are keyed by id, so one procedure referenced by several registries is
                // saved once, keeping the last instance seen.
                models.forEach { ele ->
                    ele.elementId?.apply { elementsId.add(this) }
                    ele.registry?.forEach { reg ->
                        elementRegistries.add(reg)

                        reg.meteringRegistry?.apply { meteringRegistries.addAll(this) }
                        reg.maintenanceProcedureId?.also { proId ->
                            reg.maintenanceProcedure?.apply {
                                procedures[proId] = this
                            }
                        }
                        reg.files?.apply { files.addAll(this) }
                        ownerEntitiesIds.add(reg.uniqueIdentifier)

                        reg.meteringRegistry?.forEach { metReg ->
                            ownerEntitiesIds.add(metReg.uniqueIdentifier)
                            metReg.getFiles()?.apply { files.addAll(this) }
                        }
                    }
                }

                // Procedures go first, then the registries job, the metering registries, the
                // elements themselves with the callback, and finally the files job. No owner ids
                // are passed to either job here.
                BaseModel.saveAllExceptDirty(ArrayList(procedures.values))
                JobsService.addJob(SaveElementRegistriesJob(elementRegistries, elementsId))
                BaseModel.saveAllExceptDirty(meteringRegistries)
                BaseModel.saveAllExceptDirty(models, callback)
                JobsService.addJob(SaveFilesJob(files, ownerEntitiesIds))
            }
        }
    }
}
