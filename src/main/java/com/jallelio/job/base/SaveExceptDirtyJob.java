/*
 * Background job that prepares each model and then saves only those not already stored with the
 * same hash for the job's owner entity and operator, and not referenced by a Dirty row for their
 * class and identifier. Preparation stamps id, stored hash, uuid and save state on every model
 * before any lookup, because both filters read values it sets. Two bulk queries fetch the matching
 * hashes and Dirty rows, and the static helpers test each model against those lists in memory. The
 * remaining models go into one asynchronous save transaction, and the callback receives that
 * filtered list on success.
 */
package com.jallelio.job.base;

import com.jallelio.database.ISDatabase;
import com.jallelio.database.model.AccessToken_Table;
import com.jallelio.database.model.Dirty;
import com.jallelio.database.model.Dirty_Table;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.database.model.base.IntegerModel;
import com.jallelio.v3.provider.feedback.Log;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 *  Only saves not dirty nor saved objects
 */
public class SaveExceptDirtyJob<M extends BaseModel> extends BaseJob {

  private static final String TAG = SaveExceptDirtyJob.class.getSimpleName();

  private List<M> models;

  private Save<M> callback = null;

  public interface SaveObject<M extends BaseModel> {
    void onSaved();
  }

  public interface Save<M extends BaseModel> {
    void onSaved(List<M> models);
  }

  public SaveExceptDirtyJob(List<M> models) {
		super(Companion.compileParamsForSave());
    this.models = models;
	}

  public SaveExceptDirtyJob(List<M> models, Save<M> callback) {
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
      List<String> ids = new ArrayList<>();
			for (M model : models) {
        try {
          // The hash is taken before setId, setUuid and prepareSave run, so nothing those calls
          // change enters it.
          int stored_hash = model.hashCode();
          hashes.add(stored_hash);
          model.setId();
          model.setStoredHash(stored_hash);
          model.setUuid();
          model.prepareSave();
          ids.add(model.getUniqueIdentifier());
        } catch (Throwable t) {
          Log.INSTANCE.w(TAG, "Unable to prepare model to save.");
        }
			}

      // Looks up, in the first model's table, the stored hashes of this batch that already exist
      // for the job's owner; each hit comes back wrapped in an IntegerModel.
      List<IntegerModel> query = SQLite.select(AccessToken_Table.stored_hash).from(modelT.getClass())
          .where(AccessToken_Table.stored_hash.in(hashes))
          .and(AccessToken_Table.owner_entity_id.is(getJobEntityId()))
          .and(AccessToken_Table.owner_operator_id.is(getJobOperatorId()))
          .queryCustomList(IntegerModel.class);

      // Dirty rows are matched by the first model's class name and the collected identifiers,
      // scoped to the same owner.
      List<Dirty> queryDirty = new Select().from(Dirty.class).where(Dirty_Table.related_to.eq(modelT.getClassName()))
          .and(Dirty_Table.related_to_id.in(ids))
          .and(Dirty_Table.owner_entity_id.is(getJobEntityId()))
          .and(Dirty_Table.owner_operator_id.is(getJobOperatorId()))
          .queryList();

      List<M> setSave = new ArrayList<>();

      for (M model : models) {
        // The hash test runs first, and a model whose hash is found is skipped without checking
        // the Dirty list.
        if (!containsStoredHash(query, model.getStoredHash())) {
          if (!isOnDirtyList(queryDirty, model.getUniqueIdentifier())) {
            setSave.add(model);
            Log.INSTANCE.v(TAG, "Saving " + model.getClassName() + " - " + model.getUniqueIdentifier());
          } else {
            Log.INSTANCE.v(TAG, "Not saving " + model.getClassName() + " - " + model.getUniqueIdentifier() + " - hash " + model.getStoredHash() + " because its dirty");
          }
        } else {
          Log.INSTANCE.v(TAG, "Not saving " + model.getClassName() + " - " + model.getUniqueIdentifier() + " - hash " + model.getStoredHash() + " already saved");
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
   * Linear scan of the returned hash rows. With a null hash it returns true only if the list holds
   * a null element; otherwise it compares int values, so hash 42 matches a row holding 42.
   */
  public static boolean containsStoredHash(List<IntegerModel> query, Integer hash) {
    if(hash==null) {
      for (IntegerModel m : query) {
        if(m == null)
          return true;
      }
    }
    else {
      for (IntegerModel m : query) {
        if (m.getInteger().intValue() == hash.intValue() || hash.equals(m.getInteger()))
          return true;
      }
    }
    return false;
  }

  /**
   * Same pattern for identifiers: a null id matches only a null entry, and any other id matches a
   * Dirty row whose related-to id equals it.
   */
  public static boolean isOnDirtyList(List<Dirty> queryDirty, String id) {
    if(id==null) {
      for (Dirty d : queryDirty) {
        if(d == null)
          return true;
      }
    }
    else {
      for (Dirty d : queryDirty) {
        if (d.getRelatedToId().equals(id) || id.equals(d.getRelatedToId()))
          return true;
      }
    }
    return false;
  }
}
