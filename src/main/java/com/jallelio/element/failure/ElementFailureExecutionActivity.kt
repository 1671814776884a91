/*
 * Adapts the element execution screen to failure tasks. On creation it reveals the
 * completion-status radio group and switches the metering adapter into failure context. On close
 * it turns the checked radio button into a TaskCompletedState and passes it to the view model to
 * complete the task.
 */
package com.jallelio.element.failure

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.jallelio.element.ElementExecutionActivity
import com.jallelio.element.TaskCompletedState
import com.jallelio.v3.provider.feedback.Log
import jallelio.activity.R

class ElementFailureExecutionActivity : ElementExecutionActivity() {

    override val TAG = "ElementFailureExecutionActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Exibe o grupo de estado de conclusao
        findViewById<TextView>(R.id.statusGroupLabel).apply {
            visibility = View.VISIBLE
        }
        findViewById<RadioGroup>(R.id.statusGroup).apply {
            visibility = View.VISIBLE
        }

        // Ativa o contexto de falha no adapter das medicoes
        meteringsAdapter.hasFailureContext = true
    }

    override fun onCloseElementExecution() {

        // Obtem o estado selecionado de conclusao da tarefa
        val selectedId = findViewById<RadioGroup>(R.id.statusGroup).checkedRadioButtonId
        // With no button checked, checkedRadioButtonId is -1, which matches none of the branches,
        // so the error is logged and the task is left uncompleted.
        val selectedState: TaskCompletedState = when (selectedId) {
            // Comparing against the found view's id matches the same value as the layout id, so
            // each branch picks its state directly.
            findViewById<RadioButton>(R.id.statusPaused).id -> TaskCompletedState.PAUSED
            findViewById<RadioButton>(R.id.statusCanceled).id -> TaskCompletedState.CANCELED
            findViewById<RadioButton>(R.id.statusCompleted).id -> TaskCompletedState.COMPLETED
            else -> {
                Log.e(TAG, "onConfirm | invalid id selected ${findViewById<RadioGroup>(R.id.statusGroup).checkedRadioButtonId}")
                return
            }
        }
        viewModel.completeTask(selectedState)
    }
}
