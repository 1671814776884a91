package com.jallelio.job.file

import com.jallelio.database.ISDatabase
import com.jallelio.database.model.AccessToken_Table
import com.jallelio.database.model.Dirty
import com.jallelio.database.model.Dirty_Table
import com.jallelio.database.model.File
import com.jallelio.database.model.File_Table
import com.jallelio.database.model.base.IntegerModel
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import com.raizlabs.android.dbflow.structure.ModelAdapter
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction

/**
 * Stores a batch of File rows for the job's owner, skipping files already stored with the same
 * hash or with pending Dirty rows. When relatedToIds is set, it then deletes stored files under
 * those ids that are neither in this batch nor dirty.
 */
class SaveFilesJob : BaseJob<BaseFragment<*>> {

    private var models: List<File>
    private var relatedToIds: MutableList<String?>?

    constructor(models: List<File>, relatedToIds: MutableList<String?>) : super(
        compileParamsForSave()
    ) {
        this.models = models
        this.relatedToIds = relatedToIds
    }

    /**
     * Sets the owner ids explicitly. The other constructor leaves jobEntityId and jobOperatorId as
     * BaseJob sets them.
     */
    constructor(
        models: List<File>,
        relatedToIds: MutableList<String?>,
        ownerEntityId: Int,
        ownerOperatorId: Int
    ) : super(
        compileParamsForSave()
    ) {
        this.models = models
        this.relatedToIds = relatedToIds
        jobOperatorId = ownerOperatorId
        jobEntityId = ownerEntityId
    }

    @Throws(Throwable::class)
    public override fun onRun() {
        super.onRun()
        val save: MutableList<File> = ArrayList()
        val hashCodes: MutableList<Int> = ArrayList()
        val fileIds: MutableList<Int> = ArrayList()
        val relatedToIdsPriv: MutableList<String?> = ArrayList()

        for (savingFile in models) {
            // The hash is taken before setId, setUuid and prepareSave run, so changes those calls
            // make are not part of it.
            val storedHashCode = savingFile.hashCode()
            hashCodes.add(storedHashCode)
            savingFile.setId()
            savingFile.storedHash = storedHashCode
            savingFile.setUuid()
            savingFile.prepareSave()
            relatedToIdsPriv.add(savingFile.uniqueIdentifier)
        }

        // Stored hashes owned by this entity and operator. A file whose hash appears here is
        // treated as unchanged and is not saved again.
        val filesAlreadySaved: List<IntegerModel?> =
            SQLite.select(AccessToken_Table.stored_hash)
                .from(File::class.java)
                .where(AccessToken_Table.stored_hash.`in`(hashCodes))
                .and(AccessToken_Table.owner_entity_id.`is`(jobEntityId))
                .and(AccessToken_Table.owner_operator_id.`is`(jobOperatorId))
                .queryCustomList(IntegerModel::class.java)
        // Dirty rows for these files mean local edits are pending. Those files are not overwritten
        // by incoming data.
        val filesOnDirtyTable: List<Dirty?> = SQLite.select()
            .from(Dirty::class.java)
            .where(Dirty_Table.related_to.`is`("File"))
            .and(Dirty_Table.related_to_id.`in`(relatedToIdsPriv))
            .and(Dirty_Table.owner_entity_id.`is`(jobEntityId))
            .and(Dirty_Table.owner_operator_id.`is`(jobOperatorId))
            .queryList()

        for (file in models) {
            if (!containsStoredHash(
                    filesAlreadySaved, file.storedHash
                )
            ) {
                if (!isOnDirtyList(
                        filesOnDirtyTable, file.uniqueIdentifier
                    )
                ) {
                    save.add(file)
                    Log.v(TAG, "Saving " + file.className + " - " + file.uniqueIdentifier)
                } else {
                    Log.v(TAG,
                        "Not saving " + file.className + " - " + file.uniqueIdentifier
                                + " - hash " + file.storedHash + " because its dirty"
                    )
                }
            } else {
                Log.v(TAG,
                    "Not saving " + file.className + " - " + file.uniqueIdentifier
                            + " - hash " + file.storedHash + " already saved"
                )
            }

            // This is the caller's own list, so the caller sees these ids too. Adding them
            // includes this batch's ids in the delete query's related_to_id filter.
            if (relatedToIds != null && !relatedToIds!!.contains(file.uniqueIdentifier)) {
                relatedToIds!!.add(file.uniqueIdentifier)
            }

            // Files in this batch are excluded from deletion by file_id. A file with a null fileId
            // gets no such protection.
            file.fileId?.let { fileIds.add(it) }
        }

        // Used only to reach the File model adapter.
        val temp = File()

        if (save.isNotEmpty()) {
            try {
                // Exceptions raised while starting the transaction are logged and not rethrown, so
                // the delete step still runs.
                FlowManager.getDatabase(ISDatabase::class.java)
                    .beginTransactionAsync(
                        FastStoreModelTransaction.saveBuilder(
                            temp.modelAdapter as ModelAdapter<File>
                        )
                            .addAll(save)
                            .build()
                    )
                    .execute()

            } catch (t: Throwable) {
                Log.e(
                    TAG, "Unable to complete transaction.", t
                )
            }
        }

        if (relatedToIds != null) {
            val properties: Array<IProperty<*>> = File_Table.ALL_COLUMN_PROPERTIES.copyOf()
            // Table-qualified columns keep the join unambiguous, since File and Dirty share owner
            // column names.
            for (i in properties.indices) {
                properties[i] = properties[i].withTable()
            }

            // The left outer join with a null Dirty.related_to_id keeps only files that have no
            // Dirty row for this owner.
            val condition = Select(*properties)
                .from(File::class.java)
                .join(Dirty::class.java, Join.JoinType.LEFT_OUTER)
                .on(
                    File_Table.file_id.withTable().eq(Dirty_Table.related_to_id.withTable()),
                    Dirty_Table.owner_operator_id.withTable().`is`(jobOperatorId),
                    Dirty_Table.owner_entity_id.withTable().`is`(jobEntityId)
                )
                .where(File_Table.related_to_id.withTable().`in`(relatedToIds!!))
                .and(File_Table.file_id.withTable().notIn(fileIds))
                .and(Dirty_Table.related_to_id.withTable().isNull)
                .and(File_Table.owner_operator_id.withTable().`is`(jobOperatorId))
                .and(File_Table.owner_entity_id.withTable().`is`(jobEntityId))

            val futureDelete: List<File> = condition.queryList()

            if (futureDelete.isNotEmpty()) {
                try {
                    FlowManager.getDatabase(ISDatabase::class.java)
                        .beginTransactionAsync(
                            FastStoreModelTransaction.deleteBuilder(
                                temp.modelAdapter as ModelAdapter<File>
                            )
                                .addAll(futureDelete)
                                .build()
                        )
                        .execute()

                } catch (t: Throwable) {
                    Log.e(
                        TAG, "Unable to complete transaction.", t
                    )
                }
            }
        }
    }

    /**
     * A null value matches only a null entry. An empty list always gives false.
     */
    private fun containsStoredHash(array: List<IntegerModel?>, value: Int?): Boolean {
        if (value == null) {
            for (model in array) {
                if (model == null) {
                    return true
                }
            }
        } else {
            for (model in array) {
                if (model?.integer == value || value == model?.integer) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Same matching rule as containsStoredHash, applied to Dirty.relatedToId.
     */
    private fun isOnDirtyList(array: List<Dirty?>, value: String?): Boolean {
        if (value == null) {
            for (model in array) {
                if (model == null) {
                    return true
                }
            }
        } else {
            for (model in array) {
                if (model?.relatedToId == value || value == model?.relatedToId) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private val TAG by lazy { SaveFilesJob::class.java.getSimpleName() }
    }
}
