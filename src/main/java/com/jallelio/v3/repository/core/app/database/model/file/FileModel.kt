/*
 * Describes a Room table row for a stored file, linked through nullable foreign keys to an
 * operator, a failure or a scheduled work, with one unique index over the remote, worker, request
 * and link columns together. The secondary constructor fills the file metadata from a local path.
 * getRelationship works out which single link is set, and getRelationshipId uses that result to
 * fetch the parent's identifier through the repository's DAOs. generateThumbnail treats url as a
 * local path, writes a compressed thumbnail next to the app's photos and stores that file's path
 * in thumbnail.
 */
package com.jallelio.v3.repository.core.app.database.model.file

import android.content.Context

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.media.Media
import com.jallelio.v3.provider.os.Extension
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.provider.storage.Storage
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.BaseModel
import com.jallelio.v3.repository.core.app.database.model.entity.OperatorModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledModel

import java.io.File
import java.io.FileOutputStream

import okhttp3.internal.closeQuietly

/**
 * File attached to an operator, a failure or a scheduled work.
 */
@Entity(
    tableName = "file",
    indices = [Index(value = ["remoteId", "workerUuid","requestUuid","operatorId", "failureId", "workScheduledId"], unique = true)],
    foreignKeys = [
        ForeignKey(entity = OperatorModel::class, parentColumns = ["id"], childColumns = ["operatorId"]),
        ForeignKey(entity = FailureModel::class, parentColumns = ["id"], childColumns = ["failureId"]),
        ForeignKey(entity = WorkScheduledModel::class, parentColumns = ["id"], childColumns = ["workScheduledId"])
    ]
)
data class FileModel(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name ="id")
    override var id: Long = 0,
    @ColumnInfo(name = "remoteId")
    override var remoteId: String? = null,
    @ColumnInfo(name = "modelUuid")
    override var modelUuid: String = Security.getUuid(),
    @ColumnInfo(name = "workerUuid")
    override var workerUuid: String? = null,
    @ColumnInfo(name = "requestUuid")
    override var requestUuid: String? = null,
    @ColumnInfo(name = "modifiedAt")
    override var modifiedAt: Long = DateTime.currentTime,
    @ColumnInfo(name = "deleted")
    override var deleted: Boolean = false,

    @ColumnInfo(name = "operatorId")
    var operatorId: Long? = null,

    @ColumnInfo(name = "failureId")
    var failureId: Long? = null,

    @ColumnInfo(name = "workScheduledId")
    var workScheduledId: Long? = null,

    @ColumnInfo(name = "name")
    var name: String = "",
    @ColumnInfo(name = "description")
    var description: String? = null,
    @ColumnInfo(name = "type")
    var type: String? = null,
    @ColumnInfo(name = "size")
    var size: Long? = null,
    @ColumnInfo(name = "extension")
    var extension: String? = null,
    @ColumnInfo(name = "createdAt")
    var createdAt: Long = DateTime.currentTime,
    @ColumnInfo(name = "url")
    var url: String = "",
    @ColumnInfo(name = "thumbnail")
    var thumbnail: String? = null
) : BaseModel {

    // Relationship tags; of these, getRelationship only ever returns OPERATOR, FAILURE and WORK.
    companion object {
        const val RELATIONSHIP_REQUEST = "REQUEST"
        const val RELATIONSHIP_SCHEDULE_WORK = "SCHEDULE_WORK"
        const val RELATIONSHIP_ELEMENT = "ELEMENT"
        const val RELATIONSHIP_ELEMENT_REGISTRY = "ELEMENT_REGISTRY"
        const val RELATIONSHIP_METERING_REGISTRY = "METERING_REGISTRY"
        const val RELATIONSHIP_CATEGORY = "CATEGORY"
        const val RELATIONSHIP_BUILDING = "BUILDING"
        const val RELATIONSHIP_CLIENT = "CLIENT"
        const val RELATIONSHIP_WORK = "WORK"
        const val RELATIONSHIP_OPERATOR = "OPERATOR"
        const val RELATIONSHIP_FAILURE = "FAILURE"
        const val RELATIONSHIP_SELL_ORDER = "SELL_ORDER"
    }

    // Stores the path as url, then replaces the defaults for name, type, size, extension and
    // createdAt with values read from the file at that path.
    constructor(
        operatorId: Long? = null,
        failureId: Long? = null,
        workScheduledId: Long? = null,
        description: String? = null,
        path: String
    ) : this(
        operatorId = operatorId,
        failureId = failureId,
        workScheduledId = workScheduledId,
        description = description,
        url = path
    ) {
        val file = File(path)
        this.name = file.name
        this.type = Extension.getMimeType(path)
        this.size = Storage.getFileSizeInKB(file)
        this.extension = Extension.get(path)
        // createdAt takes the file's last-modified time rather than the construction time;
        // java.io.File reports 0 when the file does not exist.
        this.createdAt = file.lastModified()
    }

    // A tag is returned only when exactly one of the three links is set. For example, operatorId =
    // 5 and failureId = 7 gives null, and so does a row with no links at all.
    fun getRelationship(): String? {
        return when {
            operatorId != null && failureId == null && workScheduledId == null -> RELATIONSHIP_OPERATOR
            operatorId == null && failureId != null && workScheduledId == null -> RELATIONSHIP_FAILURE
            operatorId == null && failureId == null && workScheduledId != null -> RELATIONSHIP_WORK
            else -> null
        }
    }

    // A failure is identified by its modelUuid, while work and operator parents are identified by
    // remoteId, which may itself be null. A caller can pass a relationship to skip the computed
    // one, but the matching id field must still be non-null. The result is also null when the
    // parent row is not found.
    fun getRelationshipId(repository: RepositoryManager, relationship: String? = getRelationship()): String? {
        relationship?.let {
            return when(relationship) {
                RELATIONSHIP_FAILURE -> failureId?.let { id -> repository.failure.dao.get(id)?.modelUuid}
                RELATIONSHIP_WORK -> workScheduledId?.let { id -> repository.workScheduled.dao.get(id)?.remoteId}
                RELATIONSHIP_OPERATOR -> operatorId?.let { id -> repository.operator.dao.get(id)?.remoteId}
                else -> null
            }
        }

        // Reached only when relationship is null.
        return null
    }

    fun generateThumbnail(context: Context) {
        val file = File(url)
        val thumbnailBitmap = Media.getThumbnail(file)

        // When no bitmap can be made, thumbnail is set to null, which clears any earlier value.
        thumbnail = thumbnailBitmap?.let {
            // The thumbnail is named after the file, and the extension falls back to jpg when it
            // is null.
            val thumbFile = Storage.createPhotoFile(context, "${name}_thumb.${extension ?: "jpg"}").absolutePath
            val fos = FileOutputStream(thumbFile)
            // closeQuietly in finally closes the stream even if the write throws. The exception
            // still propagates, so thumbnail keeps its old value.
            try {
                fos.write(Media.compressBitmap(thumbnailBitmap, 1000000, 100, 50, 10))
            } finally {
                fos.closeQuietly()
            }
            // This path becomes the new value of thumbnail.
            thumbFile
        }
    }
}
