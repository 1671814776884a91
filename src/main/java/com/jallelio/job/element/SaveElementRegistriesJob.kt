/*
 * Stores a batch of ElementRegistry models, then removes local SCHEDULED_WORK registries of the
 * same elements that the batch no longer contains. A model is saved only if its hash is not
 * already stored and no Dirty row for this class has its uniqueIdentifier, so pending local edits
 * are kept. Both lookups run in bulk before the loop, and all queries are limited to jobEntityId
 * and jobOperatorId. The caller's elementIds list is extended in place and, with the batch's
 * registry ids, decides what is deleted.
 */
package com.jallelio.job.element

import com.jallelio.database.ISDatabase
import com.jallelio.database.model.AccessToken_Table
import com.jallelio.database.model.Dirty
import com.jallelio.database.model.Dirty_Table
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.ElementRegistry_Table
import com.jallelio.database.model.base.IntegerModel
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.structure.ModelAdapter
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction

class SaveElementRegistriesJob(models: List<ElementRegistry>, elementIds: MutableList<Int>) : BaseJob<BaseFragment<*>>(compileParamsForSave()) {
    companion object {
        private val TAG: String by lazy { SaveElementRegistriesJob::class.java.simpleName }
    }

    private var models = models
    private var elementIds = elementIds

    /**
     * Sets the owner ids after the primary constructor, so every query in onRun is scoped to the
     * given entity and operator.
     */
    constructor(models: List<ElementRegistry>, elementIds: MutableList<Int>, ownerEntityId: Int, ownerOperatorId: Int) : this(models, elementIds) {
        this.jobOperatorId = ownerOperatorId
        this.jobEntityId = ownerEntityId
    }

    override fun onRun() {
        super.onRun()

        val booleans = ArrayList<ElementRegistry>()

        val tmpClass = ElementRegistry()
        val storeHashes = ArrayList<Int>()
        val uniqueIdentifiers = ArrayList<String>()
        val elementRegistryids = ArrayList<Int>()

        for (temp in models) {
            // The hash is taken before setId, setUuid and prepareSave run, and that same value is
            // stored on the model and matched against the database.
            val hash = temp.hashCode()

            storeHashes.add(hash)
            temp.setId()
            temp.setStoredHash(hash)
            temp.setUuid()
            temp.prepareSave()

            uniqueIdentifiers.add(temp.uniqueIdentifier)
        }

        // Fetches which of the batch's hashes are already stored for this owner, so unchanged
        // models are found with one query instead of one per model.
        val hashes = SQLite.select(AccessToken_Table.stored_hash)
                .from(tmpClass.javaClass)
                .where(AccessToken_Table.stored_hash.`in`(storeHashes))
                .and(AccessToken_Table.owner_entity_id.`is`(jobEntityId))
                .and(AccessToken_Table.owner_operator_id.`is`(jobOperatorId))
                .queryCustomList(IntegerModel::class.java)

        val dirty = SQLite.select()
                .from(Dirty::class.java)
                .where(Dirty_Table.related_to.`is`(tmpClass.className))
                .and(Dirty_Table.related_to_id.`in`(uniqueIdentifiers))
                .and(Dirty_Table.owner_entity_id.`is`(jobEntityId))
                .and(Dirty_Table.owner_operator_id.`is`(jobOperatorId))
                .queryList()

        for (m in models) {
            if (!containsStoredHash(hashes, m.storedHash)) {
                if (!isOnDirtyList(dirty, m.uniqueIdentifier)) {
                    booleans.add(m)

                    Log.v(TAG, "Saving %s - %s".format(m.className, m.uniqueIdentifier))
                }
                else {
                    Log.v(TAG, "Not saving %s - %s - hash %d because its dirty".format(m.className, m.uniqueIdentifier, m.storedHash))
                }
            }
            else {
                Log.v(TAG, "Not saving %s - %s - hash %d already saved"
                        .format(m.className, m.uniqueIdentifier, m.storedHash))
            }

            // Keeps elementIds free of duplicates; a null elementId is skipped by the let.
            if (!elementIds.contains(m.elementId)) {
                m.elementId?.let {
                    elementIds.add(it)
                }
            }

            m.elementRegistryId?.let {
                elementRegistryids.add(it)
            }
        }

        // Only models that passed both checks are written; a failing transaction is only logged,
        // and the run still goes on to the delete step.
        if (booleans.isNotEmpty()) {
            try {
                val modelAdapter = tmpClass.modelAdapter as ModelAdapter<ElementRegistry>
                val transaction = FlowManager.getDatabase(ISDatabase::class.java).beginTransactionAsync(FastStoreModelTransaction.saveBuilder(modelAdapter).addAll(booleans).build())
                transaction.execute()
            }
            catch (e: Throwable) {
                Log.e(TAG, "Unable to complete transaction.", e)
            }
        }

        // Scheduled work entries of these elements that are no longer in the API's list have to be removed

        val columns = ElementRegistry_Table.ALL_COLUMN_PROPERTIES.copyOf()
        // Each column is qualified with its table because the join with Dirty brings columns of
        // the same name, such as owner_entity_id, which would otherwise be ambiguous.
        for (x in columns.indices)
            columns[x] = columns[x].withTable()

        // Selects the scheduled work entries of these elements that are neither in the list nor dirty,
        // in other words the entries that we need to delete

        val entriesToDelete = Select(*columns)
                .from(ElementRegistry::class.java)
                .join(Dirty::class.java, Join.JoinType.LEFT_OUTER)
                .on(ElementRegistry_Table.element_registry_id.withTable().eq(Dirty_Table.related_to_id.withTable()),
                        Dirty_Table.owner_operator_id.withTable().`is`(jobOperatorId),
                        Dirty_Table.owner_entity_id.withTable().`is`(jobEntityId))
                .where(ElementRegistry_Table.element_id.withTable().`in`(elementIds))
                .and(ElementRegistry_Table.action.withTable().`is`("SCHEDULED_WORK"))
                .and(ElementRegistry_Table.element_registry_id.withTable().notIn(elementRegistryids))
                .and(Dirty_Table.related_to_id.withTable().isNull)
                .and(ElementRegistry_Table.owner_operator_id.withTable().`is`(jobOperatorId))
                .and(ElementRegistry_Table.owner_entity_id.withTable().`is`(jobEntityId))
                .queryList()

        // Example: elementIds is [7] and the batch registry ids are [100, 101]. Element 7 has
        // local SCHEDULED_WORK rows 100, 102 and 103, and row 103 has a Dirty row. The left join
        // leaves related_to_id null only for 102, so only 102 is deleted.
        if (entriesToDelete.isNotEmpty()) {
            try {
                val modelAdapter = tmpClass.modelAdapter as ModelAdapter<ElementRegistry>
                val transaction = FlowManager.getDatabase(ISDatabase::class.java).beginTransactionAsync(FastStoreModelTransaction.deleteBuilder(modelAdapter).addAll(entriesToDelete).build())
                transaction.execute()
            }
            catch (e: Throwable) {
                Log.e(TAG, "Unable to complete transaction.", e)
            }
        }
    }
    /**
     * A null hash matches only a null entry in the list; otherwise an entry matches when its
     * integer equals v.
     */
    private fun containsStoredHash(array : List<IntegerModel?>, v : Int?) : Boolean {
        if (v == null) {
            for (e in array) {
                if (e == null) {
                    return true
                }
            }
        }
        else {
            for (e in array) {
                if (e?.integer != null && e.integer == v || v == e?.integer) {
                    return true
                }
            }
        }

        return false
    }
    /**
     * Same rule as containsStoredHash, but compares v with each Dirty row's relatedToId.
     */
    private fun isOnDirtyList(array : List<Dirty?>, v: String?) : Boolean {
        if (v == null) {
            for (e in array) {
                if (e == null) {
                    return true
                }
            }
        }
        else {
            for (e in array) {
                if (e?.relatedToId == v || v == e?.relatedToId) {
                    return true
                }
            }
        }

        return false
    }
}
