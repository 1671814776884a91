/*
 * Background job that deletes, in one asynchronous transaction on ISDatabase, the Dirty rows whose
 * uuid equals the given value and whose owner entity and operator match the job's own.
 */
package com.jallelio.job.base;

import com.jallelio.database.ISDatabase;
import com.jallelio.database.model.Dirty;
import com.jallelio.database.model.Dirty_Table;
import com.jallelio.database.model.base.BaseModel;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.List;

public class DeleteDirtyJob<M extends BaseModel> extends BaseJob {

  private String dirty;

  public DeleteDirtyJob(String dirty) {
    super(Companion.compileParamsForSave());
    this.dirty = dirty;
  }

  @Override
  public void onRun() throws Throwable {
    super.onRun();
    // A null uuid skips the query, so the job then deletes nothing.
    if(dirty != null) {
      List<Dirty> list = new Select().from(Dirty.class).where(Dirty_Table.uuid.eq(dirty)).and(Dirty_Table.owner_entity_id.is(getJobEntityId())).and(Dirty_Table.owner_operator_id.is(getJobOperatorId())).queryList();
      if (!list.isEmpty()) {
        // The first row's adapter serves the whole batch; this line is reached only when the
        // result has at least one row.
        FlowManager.getDatabase(ISDatabase.class).beginTransactionAsync(FastStoreModelTransaction.deleteBuilder(list.get(0).getModelAdapter()).addAll(list).build()).execute();
      }
    }
  }
}
