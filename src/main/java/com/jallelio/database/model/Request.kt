/*
 * Models a request record that Gson reads and writes through the serialized field names, and that
 * is stored in a local DBFlow database. The failure, files, operator and schedule work are loaded
 * lazily by their getters, with queries limited to the owner operator and owner entity, and
 * materials come from the Consumption table in the same way. Display helpers turn priority, state
 * and type codes into drawable, color and string resources. Saving goes through saveIfNotSaved,
 * which skips unchanged content by hash, then calls prepareSave to sync the operator, responsible
 * links and materials before the request row is saved and a file-saving job is queued.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.model.joins.RequestOperator
import com.jallelio.database.model.joins.RequestOperator_Table
import com.jallelio.job.JobsService
import com.jallelio.job.file.SaveFilesJob
import com.jallelio.support.time.TimeService
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.view.R
import com.raizlabs.android.dbflow.sql.language.Select

import java.util.Date

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class Request() : BaseModel() {

    @SerializedName("date_created")
    @Expose
    var dateCreated: Date? = null

    @SerializedName("date_deleted")
    @Expose
    var dateDeleted: Date? = null

    @SerializedName("date_updated")
    @Expose
    var dateUpdated: Date? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("entity_id")
    @Expose
    var entityId: Int? = null

    // Loaded from the database on first access when not set
    @SerializedName("failure")
    @Expose
    var failure: Failure? = null
        get() {
            // The query runs whenever the field is null, so a request with no stored failure
            // queries again on every read. The failure is matched by relatedToId, not by a failure
            // id of the request's own.
            if (field == null) {
                field = Select().from(Failure::class.java)
                        .where(Failure_Table.failure_id.`is`(this.relatedToId))
                        .and(Failure_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(Failure_Table.owner_entity_id.`is`(ownerEntityId))
                        .querySingle()
            }
            return field
        }

    @SerializedName("files")
    @Expose
    var files: List<File>? = null
        get() {
            if (field == null) {
                // Files are linked by this request's unique identifier (requestId as text, or the
                // uuid) with related_to fixed to "REQUEST", and the result is cached in the field.
                field = Select().from(File::class.java)
                        .where(File_Table.related_to_id.`is`(uniqueIdentifier))
                        .and(File_Table.related_to.eq("REQUEST"))
                        .and(File_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(File_Table.owner_entity_id.`is`(ownerEntityId))
                        .queryList()
            }
            return field
        }

    @SerializedName("request_materials")
    @Expose
    var materials: List<Consumption>? = null
        get() {
            if (field == null) {
                // Reuses the materialsOnDB query and caches the result, so later reads skip the
                // database.
                field = materialsOnDB
            }
            return field
        }

    @SerializedName("operator")
    @Expose
    var operator: Operator? = null
        get() {
            if (field == null) {
                // The operator is matched by operatorId within the same owner operator and owner
                // entity.
                field = Select().from(Operator::class.java)
                        .where(Operator_Table.operator_id.`is`(this.operatorId))
                        .and(Operator_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(Operator_Table.owner_entity_id.`is`(ownerEntityId))
                        .querySingle()
            }
            return field
        }

    @SerializedName("operator_id")
    @Expose
    var operatorId: Int? = null

    @SerializedName("priority")
    @Expose
    var priority: Int? = null

    @SerializedName("related_to_id")
    @Expose
    var relatedToId: Int? = null

    @SerializedName("related_to_type")
    @Expose
    var relatedToType: String? = null

    @SerializedName("request_id")
    @Expose
    var requestId: Int? = null

    @SerializedName("responsibles")
    @Expose
    var responsibles: List<Operator>? = null

    @SerializedName("schedule_work")
    @Expose
    var scheduleWork: ScheduleWork? = null
        get() {
            if (field == null) {
                // Like failure, this looks up by relatedToId, so both getters query with the same
                // id whatever relatedToType holds.
                field = Select().from(ScheduleWork::class.java)
                        .where(ScheduleWork_Table.schedule_work_id.`is`(this.relatedToId))
                        .and(ScheduleWork_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(ScheduleWork_Table.owner_entity_id.`is`(ownerEntityId))
                        .querySingle()
            }
            return field
        }

    @SerializedName("state")
    @Expose
    var state: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    val dateCreatedFormatted: String?
        get() = if (dateCreated != null) {
            // A null dateCreated gives null instead of a formatted string.
            TimeService.formatDate(dateCreated!!, true)
        } else null

    /**
     * Queries on every read with no caching, matching rows whose related_to equals className and
     * whose related_to_id is this request's unique identifier.
     */
    val materialsOnDB: List<Consumption>
        get() = Select().from(Consumption::class.java)
                .where(Consumption_Table.related_to_id.`is`(uniqueIdentifier))
                .and(Consumption_Table.related_to.`is`(className))
                .and(Consumption_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(Consumption_Table.owner_entity_id.`is`(ownerEntityId))
                .queryList()

    val priorityBackgroundColor: Int?
        get() {
            // Example: priority 3 gives the high square, while priority 1, null or any value
            // outside 2 to 4 falls through to the low square.
            when (priority) {
                PRIORITY_NORMAL -> return jallelio.activity.R.drawable.priority_square_normal
                PRIORITY_HIGH -> return jallelio.activity.R.drawable.priority_square_high
                PRIORITY_URGENT -> return jallelio.activity.R.drawable.priority_square_urgent
            }
            return jallelio.activity.R.drawable.priority_square_low
        }

    fun getPriorityTextTranslated(): String {
        // A null or unmatched priority returns PreferenceService.priorityUnknown instead of a
        // translated label.
        when (priority) {
            PRIORITY_LOW -> return app.getString(R.string.low)
            PRIORITY_HIGH -> return app.getString(R.string.high)
            PRIORITY_NORMAL -> return app.getString(R.string.normal)
            PRIORITY_URGENT -> return app.getString(R.string.urgent)
        }
        return PreferenceService.priorityUnknown
    }

    val stateColor: Int?
        get() {
            // The state must match exactly, and a null or unmatched state gives blue.
            when (state) {
                RUNNING -> return jallelio.activity.R.color.jallelio_orange
                COMPLETED -> return jallelio.activity.R.color.jallelio_green
                PENDING -> return jallelio.activity.R.color.jallelio_red
                CANCELED -> return jallelio.activity.R.color.jallelio_dark_grey
            }
            return jallelio.activity.R.color.jallelio_blue
        }

    fun getStateTranslated(): String? {
        // COMPLETED, PENDING and CANCELED are compared ignoring case, while RUNNING is compared
        // exactly. Any other value is returned untranslated, so a null state stays null.
        when {
            state.equals(COMPLETED, ignoreCase = true) -> return app.getString(R.string.completed)
            state.equals(PENDING, ignoreCase = true) -> return app.getString(R.string.pending)
            state.equals(CANCELED, ignoreCase = true) -> return app.getString(R.string.canceled)
            state == RUNNING -> return app.getString(R.string.in_execution)
            else -> return state
        }
    }

    val typeColor: Int?
        get() {
            // Only the two request types get their own tag, and null or other types get gray.
            when (type) {
                SERVICE_REQUEST -> return jallelio.activity.R.drawable.tag_yellow
                MATERIAL_REQUEST -> return jallelio.activity.R.drawable.tag_green
            }
            return jallelio.activity.R.drawable.tag_gray
        }

    val relatedToTypeColor: Int?
        get() {
            // Only "SCHEDULE_WORK" gives green, and null or any other value gives red.
            when (relatedToType) {
                "SCHEDULE_WORK" -> return jallelio.activity.R.drawable.tag_green
            }
            return jallelio.activity.R.drawable.tag_red
        }

    val relatedToTypeImage: Int?
        get() {
            // Uses the same single case as relatedToTypeColor, so every other value gets the
            // corrective icon.
            when (relatedToType) {
                "SCHEDULE_WORK" -> return jallelio.activity.R.drawable.ic_scheduled_white
            }
            return jallelio.activity.R.drawable.ic_action_corrective_white
        }

    /**
     * Reading operator may run the lazy query, and an empty string is returned when no operator is
     * found.
     */
    val requesterFullName: String
        get() = operator?.fullName ?: ""

    val filesUrls: ArrayList<String>
        get() {
            // Reading files may trigger its lazy query. Files without a URL are skipped, so three
            // files with one missing URL give a list of two, and no files give an empty list.
            val urls = ArrayList<String>()
            val files = this.files
            if (files != null) {
                for (file in files) {
                    val fileUrl = file.fileUrl
                    if (fileUrl != null) {
                        urls.add(fileUrl)
                    }
                }
            }
            return urls
        }

    val typeTranslated: String?
        get() {
            when {
                // Compared ignoring case, and an unmatched type is returned untranslated, so null
                // stays null.
                type.equals(MATERIAL_REQUEST, ignoreCase = true) -> return app.getString(R.string.material)
                type.equals(SERVICE_REQUEST, ignoreCase = true) -> return app.getString(R.string.service)
                type.equals(OTHERS, ignoreCase = true) -> return app.getString(R.string.others)
                else -> return type
            }
        }

    fun hasFiles(): Boolean {
        return files == null || !files!!.isEmpty()
    }

    override fun prepareSave() {
        // The requester operator is saved before the request's own links are written.
        if (operator != null) operator!!.saveIfNotSaved()

        if (responsibles != null) {
            // Collects the ids of the current responsibles, so that stored links to anyone else
            // can be removed below.
            val operatorIds = ArrayList<Int>()
            // Each responsible is saved, and a RequestOperator join row pairing it with requestId
            // is saved through saveIfNotSaved. A responsible with a null operatorId still gets a
            // join row but is left out of operatorIds.
            for (i in responsibles!!.size - 1 downTo 0) {
                val responsible = responsibles!![i]
                responsible.saveIfNotSaved()
                val operatorResponsibleId = responsible.operatorId
                if (operatorResponsibleId != null) {
                    operatorIds.add(operatorResponsibleId)
                }
                val operator = RequestOperator()
                operator.requestId = requestId
                operator.operatorId = responsible.operatorId
                operator.saveIfNotSaved()
            }

            // Finds stored links of this request whose operator is no longer a responsible.
            // Example: responsibles 5 and 7 with stored links 5, 7 and 9 select only link 9 for
            // deletion.
            val requestsOperators = Select().from(RequestOperator::class.java)
                    .where(RequestOperator_Table.request_id.`is`(requestId))
                    .and(RequestOperator_Table.operator_id.notIn(operatorIds))
                    .and(RequestOperator_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                    .and(RequestOperator_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                    .queryList()

            if (!requestsOperators.isEmpty()) {
                deleteAll(requestsOperators)
            }
        }

        if (materials != null) {
            // The stored consumptions are read before the current list is saved, so that the old
            // rows can be removed.
            val dbMaterials = Select().from(Consumption::class.java)
                    .where(Consumption_Table.related_to_id.`is`(uniqueIdentifier))
                    .and(Consumption_Table.related_to.`is`("Request"))
                    .and(Consumption_Table.owner_operator_id.`is`(ownerOperatorId))
                    .and(Consumption_Table.owner_entity_id.`is`(ownerEntityId))
                    .queryList()

            // Each material is pointed at this request before saving.
            for (i in materials!!.size - 1 downTo 0) {
                materials!![i].setRelated(this)
            }

            // the stored materials are replaced by the current ones
            if (!dbMaterials.isEmpty()) {
                deleteAll(dbMaterials)
            }
            // All current materials are saved after the old rows are deleted, leaving the database
            // matching the in-memory list.
            saveAll(materials!!)
        }
    }

    override fun saveIfNotSaved(ownerEntityId: Int, ownerOperatorId: Int)
    {
        try {
            // The hash is taken before setId, setUuid and prepareSave change anything, so it
            // reflects the content as received. Content already stored under the same hash for
            // these owners is not saved again. Computing it reads the lazy relation getters, which
            // may query the database.
            val hash = hashCode()
            if (!hasHashCode(hash, ownerEntityId, ownerOperatorId)) {
                val filesUUIDs = ArrayList<String?>()
                // setId and setUuid run before prepareSave and saveObject, so both see the owner
                // ids and identifier that were set here.
                setId(ownerEntityId, ownerOperatorId)
                storedHash = hash
                setUuid()
                prepareSave()
                saveObject()

                // The request's identifier is passed to the file job together with a copy of the
                // file list.
                filesUUIDs.add(uniqueIdentifier)

                val files = this.files
                // Files are queued only after the request row has been saved, and only when files
                // is not null.
                if (files != null) {
                    Log.v(TAG, "Saving " + className + " - " + uniqueIdentifier)
                    JobsService.addJob(SaveFilesJob(ArrayList(files), filesUUIDs, ownerEntityId, ownerOperatorId))
                }
            } else {
                Log.v(TAG, "Not saving " + className + " - " + uniqueIdentifier +
                        " - hash " + hash + " already saved")
            }
        } catch (e: Throwable) {
            throw e
        }

    }

    override fun getUniqueIdentifier(): String {
        // Example: requestId 42 gives "42". Without a requestId the uuid set during saving is
        // used.
        if (requestId != null) return requestId.toString()

        return getUuid()
    }

    override fun hashCode(): Int {
        // Covers the scalar fields and the operator, responsibles, materials and files. Null
        // relations are loaded through their getters first, so hashing can query the database.
        return HashCodeBuilder()
                .append(requestId).append(type)
                .append(state).append(priority)
                .append(description).append(operatorId)
                .append(relatedToType).append(relatedToId)
                .append(entityId).append(dateCreated)
                .append(dateUpdated).append(dateDeleted)
                .append(operator)
                .append(responsibles).append(materials)
                .append(files)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Request) {
            return false
        }

        // Compares the same fields as hashCode, so equal requests also have equal hashes.
        return EqualsBuilder().append(requestId, other.requestId).append(type, other.type)
                .append(state, other.state).append(priority, other.priority)
                .append(description, other.description).append(operatorId, other.operatorId)
                .append(relatedToType, other.relatedToType).append(relatedToId, other.relatedToId)
                .append(entityId, other.entityId).append(dateCreated, other.dateCreated)
                .append(dateUpdated, other.dateUpdated).append(dateDeleted, other.dateDeleted)
                .append(operator, other.operator)
                .append(responsibles, other.responsibles).append(materials, other.materials)
                .append(files, other.files)
                .isEquals
    }

    private companion object {

        internal val TAG = Request::class.java.simpleName
        /**
         * Priority levels run from 1 (low) to 4 (urgent). These are the values the color and text
         * helpers match on.
         */
        val PRIORITY_LOW = 1
        val PRIORITY_NORMAL = 2
        val PRIORITY_HIGH = 3
        val PRIORITY_URGENT = 4
        val RUNNING = "RUNNING"
        val COMPLETED = "COMPLETED"
        val CANCELED = "CANCELED"
        val PENDING = "PENDING"
        val OTHERS = "OTHERS"
        val SERVICE_REQUEST = "SERVICE_REQUEST"
        val MATERIAL_REQUEST = "MATERIAL_REQUEST"
    }
}
