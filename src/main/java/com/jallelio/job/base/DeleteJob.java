/*
 * Background job that deletes a caller-supplied list of models in one asynchronous transaction on
 * ISDatabase and, when a callback was given, passes the same list to it once the transaction
 * succeeds.
 */
package com.jallelio.job.base;

import com.jallelio.database.ISDatabase;
import com.jallelio.database.model.base.BaseModel;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.List;

public class DeleteJob<M extends BaseModel> extends BaseJob {

  private List<M> models;

  private Delete callback = null;

  public interface Delete<M extends BaseModel> {
    void onDeleted(List<M> models);
  }

  public DeleteJob(List<M> models) {
    super(Companion.compileParamsForSave());
    this.models = models;
  }

  public DeleteJob(List<M> models, Delete callback) {
    super(Companion.compileParamsForSave());
    this.models = models;
    this.callback = callback;
  }

  @Override
  public void onRun() throws Throwable {
    super.onRun();
    // A null or empty list does nothing, and the callback is then never called.
    if (models != null && !models.isEmpty()) {
      // Every model in the list is deleted through the first model's adapter.
      FlowManager.getDatabase(ISDatabase.class).beginTransactionAsync(FastStoreModelTransaction.deleteBuilder(models.get(0).getModelAdapter()).addAll(models).build())
          .success(transaction -> {
            // Runs only from the success handler, so a failed transaction never reaches the
            // callback.
            if(callback!=null) callback.onDeleted(models);
          }).execute();
    }
  }
}
