/*
 * Inserts the given metering registry rows in one DBFlow fast-store insert transaction when the
 * job runs.
 */
package com.jallelio.job.file

import com.jallelio.database.ISDatabase
import com.jallelio.database.model.MeteringRegistry
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction

class DeleteAndSaveMeteringRegistryJob<T : BaseFragment<*>>(var element_registry_id: Int, private val metReg: List<MeteringRegistry>) : BaseJob<BaseFragment<*>>(compileParamsForSave()) {

    override fun onRun() {
        super.onRun()
        // execute() starts the transaction asynchronously, so onRun can return before the rows are
        // written. An empty list inserts nothing.
        FlowManager.getDatabase(ISDatabase::class.java)
                .beginTransactionAsync(FastStoreModelTransaction
                        .insertBuilder(FlowManager.getModelAdapter<MeteringRegistry>(MeteringRegistry::class.java))
                        .addAll(metReg)
                        .build())
                .execute()
    }
}
