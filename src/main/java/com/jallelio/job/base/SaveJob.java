/*
 * Background job that prepares each model and saves, in one asynchronous transaction, only those
 * whose stored hash is not already present in the first model's table for the job's owner entity
 * and operator. Preparation runs first because it computes the hashes that the single bulk lookup
 * compares, and the callback receives the saved subset when the transaction succeeds.
 */
package com.jallelio.job.base;

import com.jallelio.database.ISDatabase;
import com.jallelio.database.model.AccessToken_Table;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.database.model.base.IntegerModel;
import com.jallelio.v3.provider.feedback.Log;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class SaveJob<M extends BaseModel> extends BaseJob {

  private static final String TAG = SaveJob.class.getSimpleName();

  private List<M> models;

  private Save callback = null;

  public interface SaveObject<M extends BaseModel> {
    void onSaved();
  }

  public interface Save<M extends BaseModel> {
    void onSaved(List<M> models);
  }

  /**
   * Wraps one model in a list and sets the owner ids, which the hash query uses for scoping; the
   * list constructors do not set them.
   */
  public SaveJob(M model, Integer owner_entity_id, Integer owner_operator_id) {
    super(Companion.compileParamsForSave());
    List<M> list = new ArrayList<>();
    list.add(model);
    this.models = list;
    setJobOperatorId(owner_operator_id);
    setJobEntityId(owner_entity_id);
  }

  public SaveJob(List<M> models) {
		super(Companion.compileParamsForSave());
		this.models = models;
	}

  public SaveJob(List<M> models, Save callback) {
    super(Companion.compileParamsForSave());
    this.models = models;
    this.callback = callback;
  }

	@Override
  public void onRun() throws Throwable {
    super.onRun();
		if (models != null && !models.isEmpty()) {
      BaseModel modelT = models.get(0);
      List<Integer> hashes = new ArrayList<>();
			for (M model : models) {
        try {
          // Taken before setId, setUuid and prepareSave run, so their changes do not affect the
          // hash being compared.
          int stored_hash = model.hashCode();
          hashes.add(stored_hash);
          model.setId();
          model.setStoredHash(stored_hash);
          model.setUuid();
          model.prepareSave();
        } catch (Throwable ignored) {
          Log.INSTANCE.w(TAG, "Unable to prepare model to save.");
        }
			}

      // Filtered to this batch's hashes and the job's owner, so only hashes already stored in this
      // scope come back.
      List<IntegerModel> query = SQLite.select(AccessToken_Table.stored_hash).from(modelT.getClass())
          .where(AccessToken_Table.stored_hash.in(hashes))
          .and(AccessToken_Table.owner_entity_id.is(getJobEntityId()))
          .and(AccessToken_Table.owner_operator_id.is(getJobOperatorId()))
          .queryCustomList(IntegerModel.class);

      List<M> setSave = new ArrayList<>();

      for (M m : models) {
        String identifier = m.getClassName() + " - " + m.getUniqueIdentifier();
        // A model is saved only when its stored hash is absent from the lookup result.
        if (!contains(query, m.getStoredHash())) {
          setSave.add(m);
          Log.INSTANCE.v(TAG, "Saving " + identifier);
        } else {
          Log.INSTANCE.v(TAG, "Not saving " + identifier + " - hash " + m.getStoredHash() + " already saved");
        }
      }

      if (!setSave.isEmpty()) {
        FlowManager.getDatabase(ISDatabase.class).beginTransactionAsync(FastStoreModelTransaction.saveBuilder(modelT.getModelAdapter()).addAll(setSave).build())
                    .success(transaction -> {
                      if (callback != null) callback.onSaved(setSave);
                    }).execute();
      }
		}
  }

  /**
   * Lenient hash lookup. A null list returns false, a row holding null is skipped instead of
   * compared, and any exception during the scan is logged and treated as no match, which leaves
   * the model to be saved.
   */
  public static boolean contains(List<IntegerModel> query, Integer hash) {
    if (query == null) return false;
    try {
      if (hash == null) {
        for (IntegerModel m : query) {
          if (m == null)
            return true;
        }
      } else {
        for (IntegerModel m : query) {
          Integer s = m.getInteger();
          if ((s != null && s.intValue() == hash.intValue()) || hash.equals(m.getInteger()))
            return true;
        }
      }
    } catch (Throwable t){
      Log.INSTANCE.w(TAG, "Unable to search model.");
    }
    return false;
  }
}
