/*
 * Closing element execution in a task context marks the current task as completed through the view
 * model.
 */
package com.jallelio.element.task

import com.jallelio.element.ElementExecutionActivity
import com.jallelio.element.ElementViewModel
import com.jallelio.element.TaskCompletedState

class ElementTaskExecutionActivity : ElementExecutionActivity() {

    override val TAG = "ElementTaskExecutionActivity"

    override fun onCloseElementExecution() {
        viewModel.completeTask(TaskCompletedState.COMPLETED)
    }
}
