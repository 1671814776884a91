/*
 * Maps one location row that is stored in the local table and read from or written to JSON through
 * Gson. Fields hold what the server sends, and the typology and element setters keep localTypeName
 * and elementId in step with the objects they are given. The element, when not set, is fetched by
 * elementId within the same owner operator and entity. hashMap builds the parameters to send, and
 * deleteFromPagination prunes cached rows that the latest page request did not return. Equality
 * and hashing go through the property getters, so the fallbacks those getters apply also apply to
 * comparisons.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.ISDatabase
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.extensions.hasContent
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.extensions.sanitize
import com.jallelio.v3.provider.feedback.Log
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.queriable.StringQuery
import jallelio.activity.R
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

@Table(database = ISDatabase::class)
class Local : BaseModel() {
    /**
     * The type constants are compared against the `_type` field in getIcon.
     */
    companion object {
        private const val TAG = "Local"
        const val TYPE_FOLDERS = "locations-folders"
        const val TYPE_LOCATIONS = "locations"
        const val TYPE_BUILDINGS = "buildings"
    }

    @Expose @SerializedName("address") var address: String? = null
    @Expose @SerializedName("city") var city: String? = null
    @Expose @SerializedName("client_id") var clientId: String? = null
    @Expose @SerializedName("code") var code: String? = null

    // Loaded from the database on each access while no element has been set
    var element: Element? = null
        get() = if (field == null)
            /**
             * The lookup needs elementId together with the owner ids, so an element stored under
             * another operator or entity is never returned. The result is not written to the
             * field.
             */
            if (elementId != null)
                Select()
                        .from(Element::class.java)
                        .where(Element_Table.element_id.`is`(elementId))
                        .and(Element_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                        .and(Element_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                        .querySingle()
            else
                null
        else
            field
        set(element) {
            // Assigning null clears elementId as well, so the getter stops querying.
            field = element
            elementId = element?.elementId
        }

    @Expose @SerializedName("element_id") var elementId: Int? = null

    @Expose @SerializedName("entity_id") var entityId: Int? = null
    @Expose @SerializedName("full_code") var fullCode: String? = null
    @Expose @SerializedName("full_name") var fullName: String? = null

    /**
     * Reads give false for both null and false, so a missing flag compares equal to false in
     * equals and hashCode.
     */
    @Expose @SerializedName("has_child") var hasChild: Boolean? = null
        get() = field == true

    @Expose @SerializedName("is_real") var isReal: Boolean? = null
        get() = field == true

    // Falls back to the numeric base id when no local id is set
    @Expose @SerializedName("local_id") var localId: Int? = null
        get() = field ?: try {
            // Any exception from the conversion is caught, and the getter then yields null.
            id?.toInt()
        } catch (e: Throwable) {
            null
        }
    @Expose @SerializedName("local_type_name") var localTypeName: String? = null
    @Expose @SerializedName("name") var name: String? = null
    @Expose @SerializedName("observation") var observation: String? = null
    @Expose @SerializedName("parent_id") var parentId: Int? = null
    @Expose @SerializedName("postal_code") var postalCode: String? = null
    @Expose @SerializedName("request_uuid") var requestUuid: String? = null

    @Expose @SerializedName("root_parent_id") var rootParentId: Int? = null
    @Expose @SerializedName("_type") var type: String? = null


    var typology: Typology? = null
        set(typology) {
            field = typology
            // The typology name is copied so that localTypeName is stored and compared without the
            // typology object.
            localTypeName = typology?.name
        }

    fun getIsReal(): Boolean {
        // The elvis branch never runs, because the isReal getter already maps null to false.
        return isReal ?: false
    }

    val isHasChild: Boolean?
        get() = hasChild ?: false

    fun getCodeLabel(): String? {
        // A code of ".." is shown as it is, and any other code shows fullCode instead. For
        // example, code "A1" with fullCode "B.A1" gives "B.A1".
        return if (code != null && code == "..") code else fullCode
    }

    fun getIcon(): Int {
        // "locations" always uses the local icon. Other non-null types, such as "buildings", use
        // the folder icon. A null type picks the icon from isReal.
        return when (type) {
            TYPE_LOCATIONS -> R.drawable.local
            null -> if (isReal == true) R.drawable.local else R.drawable.folder
            else -> R.drawable.folder
        }
    }

    override fun prepareSave() {}

    override fun getUniqueIdentifier(): String {
        // localId here goes through its getter, so a row without local_id is identified by its
        // numeric base id, and by "" when that is absent too.
        return if (localId != null) localId.toString() else ""
    }

    val hashMap: HashMap<String, Any>
        get() {
            // Only the six editable text fields are sent. Each is left out when null or empty, so
            // a location whose text fields are all blank yields an empty map. For example, name
            // "Room" with code "" gives {name=Room}.
            val params = HashMap<String, Any>()
            var value: String? = checkAndSetNull(name)
            if (value != null) params.put("name", value)
            value = checkAndSetNull(code)
            if (value != null) params.put("code", value)
            value = checkAndSetNull(address)
            if (value != null) params.put("address", value)
            value = checkAndSetNull(postalCode)
            if (value != null) params.put("postal_code", value)
            value = checkAndSetNull(city)
            if (value != null) params.put("city", value)
            value = checkAndSetNull(observation)
            if (value != null) params.put("observation", value)
            return params
        }

    private fun checkAndSetNull(value: String?): String? {
        // An empty string becomes null, but a string of only spaces is kept.
        return if (value == null || value.isEmpty()) null else value
    }

    fun showObservation(): Boolean {
        return observation.hasContent()
    }

    /**
     * Deletes cached rows in the same listing scope that the request tagged with requestUuid did
     * not return. The scope is either a text match on name, full_name, code or full_code when
     * search has content, or the same parent (root level when parentId fails isNotNullOrEmpty).
     * Rows must also share both owner ids and have full_code at or before this row's fullCode.
     */
    fun deleteFromPagination(requestUuid: String, search: String? = null) {
        val where = StringBuilder()
        if (search.isNotNullOrEmpty()) {
            where.append("(local.name LIKE " + search.sanitize("'%") + " OR local.full_name LIKE " + search.sanitize("'%") + " OR local.code LIKE " + search.sanitize("'%") + " OR local.full_code LIKE " + search.sanitize("'%") + ") AND ")
        } else {
            where.append("(local.parent_id " + (if (parentId.isNotNullOrEmpty()) "= $parentId" else "IS NULL") + ") AND ")
        }
        where.append("(local.owner_entity_id = " + ownerEntityId + " AND local.owner_operator_id = " + ownerOperatorId + " AND local.full_code <= " + fullCode.sanitize() + " AND local.local_id NOT IN (SELECT local.local_id FROM local WHERE local.request_uuid = " + requestUuid.sanitize() + "))")
        // The ORDER BY does not change which ids the IN subquery picks for deletion.
        val query = "SELECT local.local_id FROM local WHERE (" + where + ") ORDER BY local.isReal ASC, local.full_code ASC,local.local_id DESC"
        val rawQuery = "DELETE FROM local WHERE local.local_id IN (" + query + ")"
        // The returned count of deleted rows is used only for the log line.
        val result: Long = StringQuery(Local::class.java, rawQuery).executeUpdateDelete()
        Log.i(TAG, result.toString() + " rows deleted from raw delete query: " + rawQuery)
    }

    override fun hashCode(): Int {
        // The hash uses the same sixteen fields as equals, so equal objects hash alike.
        return HashCodeBuilder()
                .append(localId)
                .append(parentId)
                .append(name)
                .append(code)
                .append(fullCode)
                .append(entityId)
                .append(isReal)
                .append(observation)
                .append(rootParentId)
                .append(fullName)
                .append(this.hasChild)
                .append(clientId)
                .append(localTypeName)
                .append(type)
                .append(elementId)
                .append(requestUuid)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Local) return false
        // The comparison leaves out the element and typology objects and compares only their ids
        // and names.
        return EqualsBuilder()
                .append(this.localId, other.localId)
                .append(this.parentId, other.parentId)
                .append(this.name, other.name)
                .append(this.code, other.code)
                .append(this.fullCode, other.fullCode)
                .append(this.entityId, other.entityId)
                .append(this.isReal, other.isReal)
                .append(this.observation, other.observation)
                .append(this.rootParentId, other.rootParentId)
                .append(this.fullName, other.fullName)
                .append(this.hasChild, other.hasChild)
                .append(this.clientId, other.clientId)
                .append(this.localTypeName, other.localTypeName)
                .append(this.type, other.type)
                .append(this.elementId, other.elementId)
                .append(this.requestUuid, other.requestUuid)
                .isEquals()
    }
}
