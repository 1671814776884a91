/*
 * Base for workers that change the state of an event record. It fixes CUDModelWorker's remote type
 * to EventJson and leaves the stored model type to subclasses. Callers build the worker input with
 * the companion builder, which writes only the state action.
 */
package com.jallelio.v3.repository.core.app.worker.event

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.jallelio.v3.repository.core.app.database.model.BaseModel
import com.jallelio.v3.repository.core.app.remote.model.event.EventJson
import com.jallelio.v3.repository.core.app.worker.CUDModelWorker

abstract class EventUpdateStateWorker<Model : BaseModel>(
    context: Context,
    params: WorkerParameters
) : CUDModelWorker<Model, EventJson>(context, params) {

    companion object {

        const val KEY_STATE_ACTION = "state_action"

        /**
         * Returns the builder rather than built Data, so callers can add more entries before
         * calling build().
         */
        fun getDataBuilder(stateAction: String) = Data.Builder().apply {
            putString(KEY_STATE_ACTION, stateAction)
        }

    }

}
