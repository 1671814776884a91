/*
 * Event state worker for failure events; it binds FailureEventModel as the stored model, and all
 * its behaviour comes from EventUpdateStateWorker and CUDModelWorker.
 */
package com.jallelio.v3.repository.core.app.worker.event

import android.content.Context
import androidx.work.WorkerParameters
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel

class FailureEventUpdateStateWorker(
    context: Context,
    params: WorkerParameters
) : EventUpdateStateWorker<FailureEventModel>(context, params)
