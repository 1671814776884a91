/*
 * Gson-mapped file record tied to an entity and to a related object by name, id and type, carrying
 * URL, thumbnail, size and expiry data. Its identifier prefers the server file id and falls back
 * to the value of getUuid(). deleteTempFile queries stored rows by uuid and by ownerEntityId and
 * ownerOperatorId, then deletes every match in one call. Equality and hashing cover all fourteen
 * declared fields.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder
import java.util.Date

class File() : BaseModel() {

    @Expose
    @SerializedName("file_id")
    var fileId: Int? = null

    @Expose
    @SerializedName("entity_id")
    var entityId: Int? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("file_label_id")
    var fileLabelId: Int? = null

    @Expose
    @SerializedName("file_url")
    var fileUrl: String? = null

    @Expose
    @SerializedName("related_to")
    var relatedTo: String? = null

    /**
     * Kept as text even though callers may hold a numeric id; setRelatedToId below does that
     * conversion.
     */
    @Expose
    @SerializedName("related_to_id")
    var relatedToId: String? = null

    @Expose
    @SerializedName("related_type")
    var relatedType: String? = null

    @Expose
    @SerializedName("extension")
    var extension: String? = null

    @Expose
    @SerializedName("size")
    var size: Int? = null

    @Expose
    @SerializedName("thumb")
    var thumb: String? = null

    @Expose
    @SerializedName("date_expired")
    var dateExpired: Date? = null

    /**
     * Converts the id to its decimal string, so 42 becomes "42", while a null id becomes an empty
     * string rather than null.
     */
    fun setRelatedToId(relatedToId: Int?) {
        this.relatedToId = relatedToId?.toString() ?: ""
    }

    /**
     * Matches rows by the given uuid and by this instance's ownerEntityId and ownerOperatorId, so
     * a row with the same uuid under a different owner pair is left in place. All matches go to
     * BaseModel.deleteAll together.
     */
    fun deleteTempFile(file_uuid: String) {
        val files = Select().from(File::class.java)
            .where(File_Table.uuid.`is`(file_uuid))
            .and(File_Table.owner_entity_id.eq(ownerEntityId))
            .and(File_Table.owner_operator_id.eq(ownerOperatorId))
            .queryList()
        BaseModel.deleteAll(files)
    }

    /**
     * A set fileId wins, so 9 gives "9"; only when fileId is null does getUuid() supply the
     * identifier.
     */
    override fun getUniqueIdentifier(): String = if (fileId != null) fileId?.toString() ?: "" else getUuid()

    /**
     * Covers the same fourteen fields as equals, though in a different order, which still keeps
     * equal files hashing alike.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
            .append(fileId)
            .append(entityId)
            .append(name)
            .append(description)
            .append(type)
            .append(size)
            .append(fileLabelId)
            .append(relatedTo)
            .append(relatedToId)
            .append(extension)
            .append(dateExpired)
            .append(thumb)
            .append(fileUrl)
            .append(relatedType)
            .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) true
        else if (other !is File) false
        else EqualsBuilder()
            .append(fileId, other.fileId)
            .append(entityId, other.entityId)
            .append(name, other.name)
            .append(description, other.description)
            .append(type, other.type)
            .append(size, other.size)
            .append(fileLabelId, other.fileLabelId)
            .append(relatedTo, other.relatedTo)
            .append(relatedToId, other.relatedToId)
            .append(extension, other.extension)
            .append(dateExpired, other.dateExpired)
            .append(thumb, other.thumb)
            .append(fileUrl, other.fileUrl)
            .append(relatedType, other.relatedType)
            .isEquals
    }

    override fun prepareSave() {

    }
}
