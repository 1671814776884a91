/*
 * Runs one HttpRequest inside a retained, frameless dialog fragment and reports the outcome to the
 * target fragment. The caller sets the task, the arguments and the target, then shows the
 * fragment. onCreate turns the arguments into an Intent, may open a progress dialog, and executes
 * the task. taskFinished closes everything and passes RESULT_OK with the response. A dismissal
 * outside a configuration change sends RESULT_CANCELED and detaches the task instead. Most
 * lifecycle calls are wrapped so that failures are logged rather than thrown.
 */
package com.jallelio.api.network

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jallelio.Jallelio
import com.jallelio.support.app.AppService
import com.jallelio.support.content.ContentUtils
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.feedback.Toast
import jallelio.activity.R

/**
 * Task fragment makes it easier to deal with progress dialogs,
 * and the order of task operations.
 * Results are delivered to the target fragment's onActivityResult.
 */
class TaskFragment : DialogFragment() {

    /**
     * Set by setTask. onCreate executes it only if it is already set, so setTask must be called
     * before the fragment is created. taskFinished clears it, and after that onResume dismisses
     * the fragment.
     */
    private var requestTask: HttpRequest? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Kept only so that taskFinished can log, in debug builds, which URI the response came from.
     */
    private var uri: String? = null

    /**
     * If the fragment is detached, activity is null and the cast throws, so the app service's
     * current context is used instead.
     */
    private fun getCurrentContext(): Context =
            try {
                activity as Context
            } catch (e : Throwable) {
                AppService.getInstance().getCurrentContext()
            }

    /**
     * Closes this fragment, the progress dialog, the given dialog and the fragment's own dialog,
     * in that order. Allowing state loss lets this run after the state has been saved. A failure
     * at any step is logged, and the steps after it are skipped.
     */
    private fun dismissDialog(dialog: DialogInterface? = null) {
        try {
            dismissAllowingStateLoss()
            ContentUtils.dismissDialog(progressDialog)
            ContentUtils.dismissDialog(dialog)
            ContentUtils.dismissDialog(getDialog())
        } catch (e : Throwable) {
            Log.e(TAG, "Unable to dismiss dialog.", e)
        }
    }

    /**
     * Also hands this fragment to the task through setFragment. A null task only clears the field.
     */
    fun setTask(task : HttpRequest?) : Unit? =
        try {
            requestTask = task
            task?.let { it.setFragment(this) }
        } catch (e : Throwable) {
            Log.e(TAG, "Unable to set task.", e)
        }

    override fun setArguments(args : Bundle?) {
        try {
            super.setArguments(args)
        } catch (e : Throwable) {
            Log.e(TAG, "Unable to set task arguments.", e)
        }
    }

    override fun setTargetFragment(fragment : Fragment?, requestCode : Int) {
        try {
            super.setTargetFragment(fragment, requestCode)
        } catch (e : Throwable) {
            Log.e(TAG, "Unable to set target fragment.", e)
        }
    }

    private fun clearFragment() {
        requestTask?.setFragment(null)
    }

    init {
        try {
            // onCreate sets the same style again before calling super.
            setStyle(DialogFragment.STYLE_NO_FRAME, 0)
            isCancelable = true
        } catch (e : Throwable) {
            Log.e(TAG, "Unable to initialize task fragment.", e)
        }
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        setStyle(DialogFragment.STYLE_NO_FRAME, 0)

        super.onCreate(savedInstanceState)

        // When offline, a toast is shown and control falls through to dismissDialog without
        // running the task.
        if (!NetworkService.isOnline) {
            Toast.show(getCurrentContext(), R.string.internet_required)
        } else {
            // Keeps the fragment and its running task across configuration changes.
            retainInstance = true
            val args = arguments
            if (args == null) {
                Log.e(TAG, "No arguments.", null)
            } else {
                val title = args.getString("DIALOG_TEXT")
                // Each key is removed once it is read, so the bundle passed as EXTRA_PARAMS holds
                // only the request parameters. For example, {URI, TASK_ACTION, EXTRA_HTTP_VERB,
                // id=5} leaves {id=5}.
                args.remove("DIALOG_TEXT")

                val activity = AppService.getInstance().getCurrentActivity()
                if (activity != null && title != null)
                    progressDialog = ContentUtils.showProgressDialog(activity, title)

                Log.v(TAG, "Starting task.")
                if (requestTask != null) {
                    Log.v(TAG, "Setting task parameters.")
                    uri = args.getString("URI")
                    val intent = Intent()
                    intent.data = Uri.parse(uri)
                    args.remove("URI")
                    intent.putExtra("TASK_ACTION", args.getString("TASK_ACTION"))
                    args.remove("TASK_ACTION")
                    // Bundle.getInt returns 0 when the key is missing.
                    intent.putExtra("EXTRA_HTTP_VERB", args.getInt("EXTRA_HTTP_VERB"))
                    args.remove("EXTRA_HTTP_VERB")
                    intent.putExtra("EXTRA_PARAMS", args)
                    Log.v(TAG, "Executing task.")
                    requestTask?.execute(intent)
                    Log.v(TAG, "Done.")
                    // Only this path skips the dismissDialog call below. Missing arguments or a
                    // null task close the fragment at once.
                    return
                }
            }
        }

        dismissDialog()
    }

    override fun onStart() {
        try {
            super.onStart()
        } catch (e: Throwable) {
            Log.e(TAG, "Unable to call onStart super.", e)
        }

        try {
            // Removes the dimming so that the screen behind is not darkened while the task runs.
            progressDialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } catch (e : Throwable) {
            Log.e(TAG, "Unable to clear window flags.", e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (e: Throwable) {
            Log.e(TAG, "Unable to call onResume super.", e)
        }
        // The fragment closes on resume if no task was set or if the task has already finished.
        if (requestTask == null) {
            dismissDialog()
        }
    }

    override fun show(manager : FragmentManager, tag : String?) {
        try {
            super.show(manager, tag)
        } catch (e : Throwable) {
            Log.e(TAG, "Unable to show task fragment.", e)
            val error = getCurrentContext().getString(R.string.task_error_description)
            Toast.show(AppService.app, error)
        }
    }

    override fun onDismiss(dialog : DialogInterface) {
        try {
            super.onDismiss(dialog)
        } catch (e : Throwable) {
            Log.e(TAG, "Unable to call onDismiss super.", e)
        }
        // A retained fragment keeps running through a rotation, so the target is not told of a
        // cancellation.
        if (activity?.isChangingConfigurations == true) return

        dismissDialog(dialog)
        try {
            // Uses request code 0, the same code as the success path.
            targetFragment?.onActivityResult(0, Activity.RESULT_CANCELED, null)
        } catch (e: Throwable) {
            Log.e(TAG, "Unable to call onActivityResult after dismiss.", e)
        }
        clearFragment()
    }

    override fun onCancel(dialog: DialogInterface) {
        onCancelled(dialog)
    }

    /**
     * Closes the dialogs and finishes the target only when it is a BaseFragment. The task is not
     * detached here.
     */
    fun onCancelled(dialog: DialogInterface?) {
        dismissDialog(dialog)
        try {
            (targetFragment as? BaseFragment<*>)?.finish()
        } catch (e : Throwable) {
            Log.e(TAG, "Unable to cancel dialog.", e)
        }
    }

    override fun onDestroyView() {
        // During a configuration change only the progress dialog is closed, because it was built
        // on the old activity. The fragment itself stays.
        if (activity?.isChangingConfigurations == true) {
            ContentUtils.dismissDialog(progressDialog)
        } else {
            dismissDialog()
        }
        try {
            super.onDestroyView()
        } catch (e : Throwable) {
            Log.e(TAG, "Unable to call onDestroyView super.", e)
        }
    }

    fun taskFinished(respIntent : Intent?) {
        dismissDialog()
        // Clearing the task here makes any later onResume close the fragment.
        requestTask = null
        try {
            // The target gets RESULT_OK only when the intent has extras. If HTTP_CODE is missing,
            // the status reads as 0.
            if (targetFragment != null && respIntent != null) {
                val b = respIntent.extras
                if (b != null) {
                    val response = b.getString("HTTP_RESULT")
                    val status_code = b.getInt("HTTP_CODE")
                    if (Jallelio.isDebug) {
                        Log.v(TAG, "<-- $status_code $uri")
                        if (response != null)
                            Log.v(TAG, response)
                        Log.v(TAG, "<-- END HTTP")
                    }
                    targetFragment?.onActivityResult(0, Activity.RESULT_OK, respIntent)
                }
            }
        } catch (t : Throwable) {
            Log.e(TAG, "Unable to call onActivityResult of target fragment.", t)
        }
    }

    companion object {
        /**
         * Computed lazily on first use and then reused.
         */
        private val TAG: String by lazy { TaskFragment::class.java.simpleName }
    }
}
