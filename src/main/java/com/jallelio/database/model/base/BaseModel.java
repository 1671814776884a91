/*
 * Base for DBFlow models that are persisted through asynchronous transactions and background jobs
 * rather than immediate writes. A save hashes the subclass's own fields and skips the write when
 * the model's table already has a row with that hash for the same owner entity and operator.
 * Otherwise it stamps id, stored hash and uuid, runs the subclass's prepareSave and queues an
 * async store. Dirty rows, keyed by class simple name and getUniqueIdentifier, mark objects so
 * that a later save tagged with a different uuid can be withheld. Owner entity and operator ids
 * read through the getters or save() fall back to PreferenceService values when either is unset,
 * except for AccessToken.
 */
package com.jallelio.database.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jallelio.Jallelio;
import com.jallelio.database.ISDatabase;
import com.jallelio.database.PreferenceService;
import com.jallelio.database.model.AccessToken;
import com.jallelio.database.model.AccessToken_Table;
import com.jallelio.database.model.Dirty;
import com.jallelio.database.model.Dirty_Table;
import com.jallelio.job.JobsService;
import com.jallelio.job.base.DeleteJob;
import com.jallelio.job.base.SaveExceptDirtyJob;
import com.jallelio.job.base.SaveJob;
import com.jallelio.support.app.AppService;
import com.jallelio.support.lang.ParsingUtils;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.security.Security;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.AsyncModel;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("ALL")
public abstract class BaseModel implements Serializable, Model {

    /**
     * Fallback name returned by getClassName when the runtime simple name cannot be read.
     */
    private static final String TAG = "BaseModel";

    /**
     * Queues a single SaveJob covering the whole list; a null or empty list creates no job at all.
     */
    public static <T extends BaseModel> void saveAll(final List<T> list) {
        if (list != null && !list.isEmpty()) {
            JobsService.INSTANCE.addJob(new SaveJob<>(list));
        }
    }

    /**
     * Same as above, but the caller's callback goes to the job, so with a null or empty list it is
     * never handed anywhere and never invoked.
     */
    public static <T extends BaseModel> void saveAll(final List<T> list, SaveJob.Save save) {
        if (list != null && !list.isEmpty()) {
            JobsService.INSTANCE.addJob(new SaveJob<>(list, save));
        }
    }

    /**
     * Dirty-aware counterparts of saveAll; the same null and empty guard applies.
     */
    public static <T extends BaseModel> void saveAllExceptDirty(final List<T> list) {
        if (list != null && !list.isEmpty()) {
            JobsService.INSTANCE.addJob(new SaveExceptDirtyJob<>(list));
        }
    }

    public static <T extends BaseModel> void saveAllExceptDirty(final List<T> list, SaveExceptDirtyJob.Save<T> save) {
        if (list != null && !list.isEmpty()) {
            JobsService.INSTANCE.addJob(new SaveExceptDirtyJob<>(list, save));
        }
    }

    /**
     * Deletion goes through a DeleteJob as well, not a direct database call; a null or empty list
     * queues nothing.
     */
    public static <T extends BaseModel> void deleteAll(final List<T> list) {
        if (list != null && !list.isEmpty()) {
            JobsService.INSTANCE.addJob(new DeleteJob<>(list));
        }
    }

    public static <T extends BaseModel> void deleteAll(final List<T> list, DeleteJob.Delete delete) {
        if (list != null && !list.isEmpty()) {
            JobsService.INSTANCE.addJob(new DeleteJob<>(list, delete));
        }
    }

    /**
     * Resolves the resource through the application held by AppService, so that must be set before
     * this is called.
     */
    public static String getString(int resId) {
        return AppService.app.getString(resId);
    }

    /**
     * Captured from AppService.app when the object is constructed; transient keeps it out of Java
     * serialization and Gson output.
     */
    public transient Jallelio app = AppService.app;

    /**
     * Stays null until setId builds it from owner ids, class name and unique identifier.
     */
    @SerializedName("id")
    public String id;

    /**
     * The hashCode() value recorded at save time; hasHashCode matches it together with the owner
     * ids to detect an unchanged object already in the table.
     */
    @Expose
    @SerializedName("stored_hash")
    public Integer storedHash;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("owner_operator_id")
    public Integer ownerOperatorId;

    @Expose
    @SerializedName("owner_entity_id")
    public Integer ownerEntityId;

    @Expose
    @SerializedName("room_id")
    public Long roomId;

    /**
     * The simple name is the related_to key of Dirty rows and the log tag, so renaming a subclass
     * changes which Dirty rows match it.
     */
    public String getClassName() {
        try {
            final String SIMPLE_NAME = this.getClass().getSimpleName();
            return SIMPLE_NAME;
        } catch (Throwable t) {
            return TAG;
        }
    }

    /**
     * Records a Dirty marker for this object under a freshly generated uuid; the marker goes
     * through Dirty's own saveIfNotSaved, so it is deduplicated by hash like any other model.
     */
    public void addDirty() {
        Dirty dirty = new Dirty();
        dirty.setUuid(Security.INSTANCE.getUuid());
        dirty.setRelatedTo(getClassName());
        dirty.setRelatedToId(getUniqueIdentifier());
        dirty.saveIfNotSaved();
    }

    /**
     * Caller-supplied uuid lets the marker later be excluded by isDirty(uuid, ...) or removed by
     * deleteDirty.
     */
    public void addDirty(String uuid) {
        Dirty dirty = new Dirty();
        dirty.setUuid(uuid);
        dirty.setRelatedTo(getClassName());
        dirty.setRelatedToId(getUniqueIdentifier());
        dirty.saveIfNotSaved();
    }

    /**
     * Removes every Dirty row with this uuid and these owner ids in one async transaction,
     * whatever model each row refers to, because related_to is not filtered. A null uuid or no
     * matching rows does nothing.
     */
    public void deleteDirty(String uuid, Integer entityId, Integer operatorId) {
        if (uuid != null) {
            List<Dirty> dirtyList = new Select().from(Dirty.class)
                    .where(Dirty_Table.uuid.eq(uuid))
                    .and(Dirty_Table.owner_entity_id.is(entityId))
                    .and(Dirty_Table.owner_operator_id.is(operatorId))
                    .queryList();
            if (!dirtyList.isEmpty()) {
                // The first row's adapter serves for all rows since every one is a Dirty; the
                // delete is asynchronous and may still be pending when this method returns.
                FlowManager.getDatabase(ISDatabase.class)
                        .beginTransactionAsync(FastStoreModelTransaction.deleteBuilder(dirtyList.get(0).getModelAdapter())
                                .addAll(dirtyList)
                                .build())
                        .execute();
            }
        }
    }

    public String getId() {
        return this.id;
    }

    /**
     * Owners come from the getters, which may first fill them from preferences.
     */
    public void setId() {
        setId(getOwnerEntityId(), getOwnerOperatorId());
    }

    /**
     * Works only while id is null, and then also overwrites both owner fields with the arguments,
     * null included; once id is set, neither id nor owners change here.
     */
    public void setId(Integer entityId, Integer operatorId) {
        if (id == null) {
            String className = getClassName();

            setOwnerEntityId(entityId);
            setOwnerOperatorId(operatorId);

            String uniqueIdentifier = getUniqueIdentifier();

            // Example with class Order and identifier 42: entity 5 and operator 7 give
            // "E:5O:7Order_id:42"; both null give "Order_id:42"; a single null is written as text,
            // e.g. "E:5O:nullOrder_id:42".
            if (entityId == null && operatorId == null) {
                id = className + "_id:" + uniqueIdentifier;
            } else {
                id = "E:" + entityId + "O:" + operatorId + className + "_id:" + uniqueIdentifier;
            }
        }
    }

    /**
     * Reading has a side effect: for anything but AccessToken, defineEntityOperator may replace
     * both owner fields from preferences when either is null.
     */
    public Integer getOwnerOperatorId() {
        if (!(this instanceof AccessToken)) {
            this.defineEntityOperator();
        }
        return ownerOperatorId;
    }

    public void setOwnerOperatorId(final Integer ownerOperatorId) {
        this.ownerOperatorId = ownerOperatorId;
    }

    public Integer getOwnerEntityId() {
        if (!(this instanceof AccessToken)) {
            this.defineEntityOperator();
        }
        return ownerEntityId;
    }

    public void setOwnerEntityId(final Integer ownerEntityId) {
        this.ownerEntityId = ownerEntityId;
    }

    public Integer getStoredHash() {
        return storedHash;
    }

    public void setStoredHash(final Integer storedHash) {
        this.storedHash = storedHash;
    }

    /**
     * The uuid is generated lazily on first read.
     */
    public String getUuid() {
        if (uuid == null) {
            setUuid();
        }
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuid() {
        if (uuid == null) {
            uuid = Security.INSTANCE.getUuid();
        }
    }

    public void saveIfNotSaved() {
        saveIfNotSaved(getOwnerEntityId(), getOwnerOperatorId());
    }

    public void saveIfNotSaved(final SaveJob.SaveObject saveObjectCallback) {
        saveIfNotSaved(getOwnerEntityId(), getOwnerOperatorId(), saveObjectCallback);
    }

    /**
     * The hash is taken before any field is stamped; hashCode reads only the subclass's declared
     * fields, so id, owners, storedHash and uuid set below leave it unchanged and a later
     * recompute on an unmodified object matches the stored value.
     */
    public void saveIfNotSaved(final Integer entityId, final Integer operatorId) {
        final Integer hashCode = hashCode();
        if (!hasHashCode(hashCode, entityId, operatorId)) {
            setId(entityId, operatorId);
            setStoredHash(hashCode);
            setUuid();
            // prepareSave runs after id, hash and uuid are in place and before the store
            // transaction is queued.
            prepareSave();
            saveObject();
            Log.INSTANCE.v(getClassName(), "Saving " + getClassName() + " - " + getUniqueIdentifier());
        }
    }

    /**
     * The callback fires when the async transaction succeeds, or immediately when an identical row
     * already exists; if the transaction fails it is not called.
     */
    public void saveIfNotSaved(final Integer entityId, final Integer operatorId, final SaveJob.SaveObject saveObjectCallback) {
        final Integer hashCode = hashCode();
        if (!hasHashCode(hashCode, entityId, operatorId)) {
            setId(entityId, operatorId);
            setStoredHash(hashCode);
            setUuid();
            prepareSave();
            saveObject(saveObjectCallback);
            Log.INSTANCE.v(getClassName(), "Saving " + getClassName() + " - " + getUniqueIdentifier());
        } else {
            if (saveObjectCallback != null) {
                saveObjectCallback.onSaved();
            }
        }
    }

    public void saveIfNotSavedAsync() {
        saveIfNotSavedAsync(getOwnerEntityId(), getOwnerOperatorId());
    }

    /**
     * The whole check-and-save runs inside a job; owner ids are resolved now, at call time.
     */
    public void saveIfNotSavedAsync(final Integer entityId, final Integer operatorId) {
        JobsService.INSTANCE.addJob(new SaveJob<>(this, entityId, operatorId));
    }

    public void saveIfNotSavedAndNotDirty(String uuid) {
        saveIfNotSavedAndNotDirty(getOwnerEntityId(), getOwnerOperatorId(), uuid);
    }

    /**
     * Saves only when no identical row exists and no Dirty marker with a uuid other than the given
     * one points at this object for these owners. Markers under the given uuid are queued for
     * deletion first; since the dirty check excludes that uuid, its outcome does not depend on
     * whether that async delete has finished.
     */
    public void saveIfNotSavedAndNotDirty(Integer entityId, Integer operatorId, String uuid) {
        final Integer hashCode = hashCode();
        if(!hasHashCode(hashCode, entityId, operatorId)) {
            deleteDirty(uuid, entityId, operatorId);
            if (!isDirty(uuid, entityId, operatorId)) {
                setId(entityId, operatorId);
                setStoredHash(hashCode);
                setUuid();
                prepareSave();
                saveObject();
                Log.INSTANCE.v(getClassName(), "Saving " + getClassName() + " - " + getUniqueIdentifier());
            }
        }
    }

    // AccessToken_Table columns only supply the shared column names; the query runs on this model's table.
    public boolean hasHashCode(final Integer hashCode, final Integer entityId, final Integer operatorId) {
        return SQLite.selectCountOf(AccessToken_Table.stored_hash)
                .from(this.getClass())
                .where(AccessToken_Table.stored_hash.is(hashCode))
                .and(AccessToken_Table.owner_entity_id.is(entityId))
                .and(AccessToken_Table.owner_operator_id.is(operatorId))
                .count() != 0;
    }

    /**
     * Counts markers for this class name and identifier, ignoring those with the given uuid;
     * owners are passed explicitly.
     */
    public boolean isDirty(String uuid, Integer entityId, Integer operatorId) {
        return SQLite.selectCountOf(Dirty_Table.uuid)
                .from(Dirty.class)
                .where(Dirty_Table.uuid.isNot(uuid))
                .and(Dirty_Table.related_to.is(getClassName()))
                .and(Dirty_Table.related_to_id.is(getUniqueIdentifier()))
                .and(Dirty_Table.owner_entity_id.is(entityId))
                .and(Dirty_Table.owner_operator_id.is(operatorId))
                .count() != 0;
    }

    /**
     * As above, but owners come from the getters and may be filled from preferences first.
     */
    public boolean isDirty(String uuid) {
        return SQLite.selectCountOf(Dirty_Table.uuid)
                .from(Dirty.class)
                .where(Dirty_Table.uuid.isNot(uuid))
                .and(Dirty_Table.related_to.is(getClassName()))
                .and(Dirty_Table.related_to_id.is(getUniqueIdentifier()))
                .and(Dirty_Table.owner_entity_id.is(getOwnerEntityId()))
                .and(Dirty_Table.owner_operator_id.is(getOwnerOperatorId()))
                .count() != 0;
    }

    /**
     * Markers under any uuid count here.
     */
    public boolean isDirty(Integer entityId, Integer operatorId) {
        return SQLite.selectCountOf(Dirty_Table.uuid)
                .from(Dirty.class)
                .where(Dirty_Table.related_to.is(getClassName()))
                .and(Dirty_Table.related_to_id.is(getUniqueIdentifier()))
                .and(Dirty_Table.owner_entity_id.is(entityId))
                .and(Dirty_Table.owner_operator_id.is(operatorId))
                .count() != 0;
    }

    public boolean isDirty() {
        return SQLite.selectCountOf(Dirty_Table.uuid)
                .from(Dirty.class)
                .where(Dirty_Table.related_to.is(getClassName()))
                .and(Dirty_Table.related_to_id.is(getUniqueIdentifier()))
                .and(Dirty_Table.owner_entity_id.is(getOwnerEntityId()))
                .and(Dirty_Table.owner_operator_id.is(getOwnerOperatorId()))
                .count() != 0;
    }

    @Override
    public boolean save() {
        // Nothing is written here: owners are resolved, a SaveJob is queued, and true is returned
        // before the job runs, so true does not mean the row was stored.
        if (!(this instanceof AccessToken)) {
            this.defineEntityOperator();
        }
        mySaver(this);
        return true;
    }

    /**
     * Queues the store as is, without the hash check, stamping or prepareSave that saveIfNotSaved
     * performs first, and gives no completion notice.
     */
    public void saveObject() {
        FlowManager.getDatabase(ISDatabase.class)
                .beginTransactionAsync(FastStoreModelTransaction.saveBuilder(getModelAdapter()).add(this).build())
                .execute();
    }

    /**
     * addAll receives this object as a single vararg; the callback is attached to success only.
     */
    public void saveObject(final SaveJob.SaveObject saveObjectCallback) {
        FlowManager.getDatabase(ISDatabase.class)
                .beginTransactionAsync(FastStoreModelTransaction.saveBuilder(getModelAdapter()).addAll(this).build())
                .success((Transaction transaction1) -> {
                    if (saveObjectCallback != null) {
                        saveObjectCallback.onSaved();
                    }
                })
                .execute();
    }

    /**
     * Deletes through an async transaction directly, bypassing the job queue and the log entry
     * that delete() adds.
     */
    public void deleteObject() {
        FlowManager.getDatabase(ISDatabase.class)
                .beginTransactionAsync(FastStoreModelTransaction.deleteBuilder(getModelAdapter()).addAll(this).build())
                .execute();
    }

    /**
     * Parses owner ids from preferences, with null or empty strings becoming null. Both fields are
     * replaced together when either is null: entity 3 with operator null and preferences "10" and
     * "20" ends as 10 and 20. When both are already set, nothing changes.
     */
    public void defineEntityOperator() {

        Integer tempEntityId;
        Integer tempOperatorId;

        String entityId = PreferenceService.INSTANCE.getEntityId();
        if (entityId != null && !entityId.equals("")) {
            tempEntityId = ParsingUtils.INSTANCE.stringToInt(entityId);
        } else {
            tempEntityId = null;
        }

        String operatorId = PreferenceService.INSTANCE.getOperatorId();
        if (operatorId != null && !operatorId.equals("")) {
            tempOperatorId = ParsingUtils.INSTANCE.stringToInt(operatorId);
        } else {
            tempOperatorId = null;
        }

        if (ownerOperatorId == null || ownerEntityId == null) {
            setOwnerEntityId(tempEntityId);
            setOwnerOperatorId(tempOperatorId);
        }
    }

    public <T extends BaseModel> void mySaver(T model) {
        JobsService.INSTANCE.addJob(new SaveJob<>(Collections.singletonList(model)));
    }

    public <T extends BaseModel> void myDeleter(T model) {
        JobsService.INSTANCE.addJob(new DeleteJob<>(Collections.singletonList(model)));
    }

    @Override
    public boolean save(DatabaseWrapper databaseWrapper) {
        return this.getModelAdapter().save(this, databaseWrapper);
    }

    @Override
    public boolean delete() {
        // Logs, queues a DeleteJob and returns true regardless of the eventual outcome.
        Log.INSTANCE.v(getClassName(), "Deleting " + getClassName() + " - " + getUniqueIdentifier());
        myDeleter(this);
        return true;
    }

    @Override
    public boolean delete(DatabaseWrapper defaultWrapper) {
        return this.getModelAdapter().delete(this, defaultWrapper);
    }

    @Override
    public boolean update() {
        // update, insert, exists and load delegate synchronously to the adapter, with no owner
        // resolution or dirty handling.
        return this.getModelAdapter().update(this);
    }

    @Override
    public boolean update(DatabaseWrapper databaseWrapper) {
        return this.getModelAdapter().update(this, databaseWrapper);
    }

    @Override
    public long insert() {
        return this.getModelAdapter().insert(this);
    }

    @Override
    public long insert(DatabaseWrapper databaseWrapper) {
        return this.getModelAdapter().insert(this, databaseWrapper);
    }

    @Override
    public boolean exists() {
        return this.getModelAdapter().exists(this);
    }

    @Override
    public boolean exists(DatabaseWrapper wrapper) {
        return this.getModelAdapter().exists(this, wrapper);
    }

    @Override
    public AsyncModel<BaseModel> async() {
        return new AsyncModel<>(this);
    }

    public abstract String getUniqueIdentifier();

    public abstract void prepareSave();

    /**
     * The adapter is looked up for the runtime subclass, so each model reads and writes its own
     * table.
     */
    public ModelAdapter getModelAdapter() {
        return FlowManager.getModelAdapter(this.getClass());
    }

    @Override
    public void load() {
        this.getModelAdapter().load(this);
    }

    @Override
    public void load(DatabaseWrapper wrapper) {
        this.getModelAdapter().load(this, wrapper);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Only fields declared by the concrete subclass are hashed, not those of BaseModel or any
     * intermediate class. An unreadable field is logged and skipped; if reflection fails as a
     * whole, Object's identity hash is returned, which differs between instances and so will not
     * match a stored hash from another instance.
     */
    @Override
    public int hashCode() {
        try {
            final Field[] fields = getClass().getDeclaredFields();
            final HashCodeBuilder builder = new HashCodeBuilder();
            for (final Field field : fields) {
                try {
                    field.setAccessible(true);
                    builder.append(field.get(this));
                } catch (Throwable throwable) {
                    Log.INSTANCE.e(getClassName(), "Unable to get hashcode from field: " + field, throwable);
                }
            }
            return builder.toHashCode();
        } catch (Throwable throwable) {
            Log.INSTANCE.e(getClassName(), "Unable to get hashcode.", throwable);
            return super.hashCode();
        }
    }

    @Override
    public boolean equals(final Object o) {
        // Requires the exact same runtime class and compares the same subclass-declared fields
        // that hashCode uses; a field that cannot be read is logged and left out of the
        // comparison.
        if (o == this) {
            return true;
        }
        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }
        final Field[] fields = this.getClass().getDeclaredFields();
        final EqualsBuilder builder = new EqualsBuilder();
        for (final Field field : fields) {
            try {
                field.setAccessible(true);
                builder.append(field.get(this), field.get(o));
            } catch (final Exception e) {
                Log.INSTANCE.e(getClassName(), "Unable to get equals.", e);
            }
        }
        return builder.isEquals();
    }
}
