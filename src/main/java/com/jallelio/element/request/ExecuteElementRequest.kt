/*
 * Sends an element task's result to the server's element endpoint through an HttpRequest and
 * reports progress to an optional listener as RequestState values. Construction reports NONE and
 * registers this object as the request's callback. executeTask builds the parameter bundle,
 * reports IN_PROGRESS and starts the request. onCompleted or onCanceled then reports the outcome
 * and clears the listener and callback, so later notifications are dropped. cancel clears both
 * before cancelling, so the listener hears nothing more.
 */
package com.jallelio.element.request

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.HttpRequestCallback
import com.jallelio.api.network.NetworkService
import com.jallelio.database.PreferenceService
import com.jallelio.element.ElementTask
import com.jallelio.element.TaskCompletedState
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.feedback.Log
import java.net.HttpURLConnection

private const val TAG = "ExecuteElementRequest"

class ExecuteElementRequest(private val task: ElementTask,
                            private val state: TaskCompletedState,
                            private var stateListener: ((state: RequestState) -> Unit)?): HttpRequestCallback {

    /**
     * The apply block runs while the property initialises, so the listener gets NONE from inside
     * the constructor.
     */
    private val request = HttpRequest().apply {
        stateListener?.invoke(RequestState.NONE)
        setCallback(this@ExecuteElementRequest)
    }

    internal fun cancel() {
        this.stateListener = null
        request.setCallback(null)
        request.cancel(true)
    }

    override fun onCompleted(intent: Intent?) {
        intent?.extras?.also { bundle ->
            val response = bundle.getString("HTTP_RESULT")
            val code = bundle.getInt("HTTP_CODE")
            Log.v(TAG, "onCompleted | code=$code response=$response")
            // Success needs HTTP 200 and a body that equals or contains "OK"; a missing body or
            // any other code gives FAILURE, and a missing HTTP_CODE reads as 0.
            if (code == HttpURLConnection.HTTP_OK && (response == "OK" || response?.contains("OK") == true)) {
                stateListener?.invoke(RequestState.SUCCESS)
            } else {
                stateListener?.invoke(RequestState.FAILURE)
            }
            stateListener = null
            request.setCallback(null)
        } ?: run {
            Log.e(TAG, "onCompleted | invalid extras")
            stateListener?.invoke(RequestState.FAILURE)
        }
    }

    override fun onCanceled() {
        Log.e(TAG, "onCanceled")

        stateListener?.invoke(RequestState.FAILURE)
        stateListener = null
        request.setCallback(null)
    }

    internal fun executeTask() {
        Log.v(TAG, "executeTask | preparing request")
        val selectedMaterials = task.materialList.toMaterialsJson()
        val selectedMaterialsQuantity = task.materialList.toQuantityJson()
        val meterings = task.meteringList.toMeteringJson()
        // Requires a non-empty taskList; only the first task's observation and ids are sent.
        val firstTask = task.taskList[0]
        val intent = Intent().apply {

            // Cria o bundle com os dados da operacao
            val bundle = Bundle().apply {
                putString("session_id", PreferenceService.sessionId)
                putString("operator_id", PreferenceService.operatorId)
                putString("entity_id", PreferenceService.entityId)
                putString("element_id", PreferenceService.elementId)
                putString("metering", meterings.toString())
                putString("selected_material", selectedMaterials.toString())
                putString("selected_material_quantity", selectedMaterialsQuantity.toString())
                // A null observation is sent as an empty string.
                putString("observation", firstTask.observation ?: "")
                putString("failure_id", task.failureId)
            }

            val maintenanceProcedureId = firstTask.maintenanceProcedureId
            val elementRegistryId = firstTask.elementRegistryId
            // A maintenance procedure id takes precedence over an element registry id; the chosen
            // state is sent only on the registry branch, and with neither id the bundle has no
            // action and no TASK_ACTION extra.
            if (maintenanceProcedureId != null) {
                bundle.putString("maintenance_procedure_id", maintenanceProcedureId)
                // A failure id that is null or empty selects the plain manual task action.
                if (task.failureId.isNotNullOrEmpty()) {
                    bundle.putString("action", "execute_manual_failure_task")
                } else {
                    bundle.putString("action", "execute_manual_task")
                }
                putExtra("TASK_ACTION", "EXECUTE_TASK")
            } else if (elementRegistryId != null) {
                // Exhaustive over the three states, so no else is needed.
                val status: String = when (state) {
                    TaskCompletedState.PAUSED -> "paused"
                    TaskCompletedState.CANCELED -> "canceled"
                    TaskCompletedState.COMPLETED -> "completed"
                }
                bundle.putString("status", status)
                bundle.putString("element_registry_id", elementRegistryId)
                bundle.putString("action", "execute_failure_task")
                putExtra("TASK_ACTION", "EXECUTE_FAILURE_TASK")
            }

            data = Uri.parse("${NetworkService.apiAndroid}element.php")
            putExtra("EXTRA_HTTP_VERB", 2)
            putExtra("EXTRA_PARAMS", bundle)
        }

        Log.v(TAG, "executeTask | delegating execution")
        // Reported before execute starts, so IN_PROGRESS always reaches the listener ahead of the
        // outcome.
        stateListener?.invoke(RequestState.IN_PROGRESS)
        request.execute(intent)
        Log.v(TAG, "executeTask | delegated execution")
    }
}
