/*
 * Replaces the locally stored files of one metering registry. onRun first queries File rows whose
 * related_to_id matches, whose related_to is "METERING_REGISTRY" and whose owner operator and
 * entity are the job's own. It deletes those rows, then inserts the given files. Each step is
 * started as its own asynchronous DBFlow transaction, so the two do not share one commit.
 */
package com.jallelio.job.file

import com.jallelio.database.ISDatabase
import com.jallelio.database.model.File
import com.jallelio.database.model.File_Table
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction

class DeleteAndSaveMeteringRegistryLocalFilesJob<T : BaseFragment<*>>(var related_to_id: String,private val files: List<File>?) : BaseJob<BaseFragment<*>>(compileParamsForSave()) {

    var relatedTo: String = "METERING_REGISTRY"

    override fun onRun() {
        super.onRun()

        var result = Select().from(File::class.java)
                .where(File_Table.related_to_id.`is`(related_to_id))
                .and(File_Table.related_to.eq("METERING_REGISTRY"))
                .and(File_Table.owner_operator_id.`is`(jobOperatorId))
                .and(File_Table.owner_entity_id.`is`(jobEntityId))
                .queryList()

        // No delete transaction is started when nothing matches.
        if (!result.isEmpty()) {
            FlowManager.getDatabase(ISDatabase::class.java)
                    .beginTransactionAsync(FastStoreModelTransaction
                            .deleteBuilder(FlowManager.getModelAdapter<File>(File::class.java))
                            .addAll(result)
                            .build())
                    .execute()
        }

        // A null list means the job only deletes. An empty list inserts nothing.
        if (files != null) {
            FlowManager.getDatabase(ISDatabase::class.java)
                    .beginTransactionAsync(FastStoreModelTransaction
                            .insertBuilder(FlowManager.getModelAdapter<File>(File::class.java))
                            .addAll(files)
                            .build())
                    .execute()
        }
    }
}
