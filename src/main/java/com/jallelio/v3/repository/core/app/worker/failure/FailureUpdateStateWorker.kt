/*
 * Applies a state change to a failure record through CUDModelWorker, then releases the record's
 * claim by this worker. Input is built with getDataBuilder. doWork first runs the inherited work.
 * Only if that succeeds does it reload the stored row and clear its workerUuid, and only when that
 * field still equals this worker's id.
 */
package com.jallelio.v3.repository.core.app.worker.failure

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.jallelio.v3.provider.json.Serializer
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.remote.model.failure.FailureJson
import com.jallelio.v3.repository.core.app.worker.CUDModelWorker

class FailureUpdateStateWorker(
    context: Context,
    params: WorkerParameters
) : CUDModelWorker<FailureModel, FailureJson>(context, params) {

    companion object {

        const val KEY_STATE_ACTION = "state_action"
        const val KEY_PAUSE_REASON_ID = "pause_reason_id"
        const val KEY_STATE = "state"
        const val KEY_DESCRIPTION = "description"

        /**
         * Optional arguments are written only when non-null, so a missing key in the input Data
         * stands for null. The state action is always written.
         */
        fun getDataBuilder(
            stateAction: String,
            pauseReasonId: String? = null,
            state: String? = null,
            description: String? = null
        ) = Data.Builder().apply {
            putString(KEY_STATE_ACTION, stateAction)
            pauseReasonId?.let { putString(KEY_PAUSE_REASON_ID, pauseReasonId) }
            state?.let { putString(KEY_STATE, state) }
            description?.let { putString(KEY_DESCRIPTION, description) }
        }

    }

    override fun doWork(): Result {
        val super_doWork = super.doWork()

        if (super_doWork is Result.Success) {
            // The model data is deserialized only to learn its id. The row is then read fresh from
            // the DAO, so the upsert starts from the stored values. A missing row returns the
            // inherited result unchanged.
            val failureModel = Serializer.toClass(getModelData(), FailureModel::class.java)
            val currentModel = getRepository().dao.get(failureModel?.id) ?: return super_doWork
            // id is this worker's UUID. A row whose workerUuid names a different worker is left as
            // it is, so this worker clears only its own claim.
            if (id.toString() == currentModel.workerUuid) {
                currentModel.workerUuid = null
                getRepository().dao.upsert(currentModel)
            }
        }

        return super_doWork
    }

}
