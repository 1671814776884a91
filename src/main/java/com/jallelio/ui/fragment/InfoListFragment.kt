/*
 * Shows a titled list of information rows for one of several screen types, chosen by the info_type
 * intent extra, or a local list of pending background jobs and workers. onViewCreated sets the
 * title and the signature bar. getInfoListData then either launches a TaskFragment HTTP request,
 * whose response returns through onActivityResult, or builds the job list on a background thread.
 * Both paths end in refreshView, which parses a JSON array of row objects, swaps {!KEY!}
 * placeholders for string resources and binds the rows to a BaseListAdapter. Row clicks, and on
 * the job screen a context menu, act according to each row's info_type.
 */
package com.jallelio.ui.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.birbit.android.jobqueue.JobHolder
import com.jallelio.Jallelio
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.NetworkService
import com.jallelio.api.network.TaskFragment
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element
import com.jallelio.database.model.Element_Table
import com.jallelio.database.model.Failure
import com.jallelio.database.model.Failure_Table
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.domain.core.session.currentUserId
import com.jallelio.job.JobsService
import com.jallelio.location.share.LocationInteractionController
import com.jallelio.support.content.ContentUtils
import com.jallelio.support.expandable.ExpandableTextView
import com.jallelio.support.view.ViewUtils
import com.jallelio.ui.activity.SignActivity
import com.jallelio.ui.activity.element.ElementMainActivity
import com.jallelio.ui.adapter.BaseListAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.extensions.lowerCase
import com.jallelio.v3.feature.worker.WorkService
import com.jallelio.v3.feature.worker.WorkerModel
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.json.Serializer
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.os.OS
import com.raizlabs.android.dbflow.sql.language.Select

import jallelio.activity.R
import com.jallelio.view.R as ViewR

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

class InfoListFragment : BaseFragment<BaseModel>() {

    //region FIELDS

    private var isExternal = false

    /**
     * Signature bar, hidden unless onViewCreated reveals it for a completed failure or a work
     * summary; it is assigned in onViewCreated, so reading it earlier throws.
     */
    lateinit var llSignature: LinearLayout

    /**
     * Resolved lazily from Koin on first use, which happens on background threads in
     * getJobListData and the worker menu handlers.
     */
    private val workService: WorkService by inject(WorkService::class.java)

    /**
     * Screen type from the info_type extra, empty when absent; refreshView reads it to decide
     * whether to register the context menu, so it must be set before any result is shown.
     */
    private lateinit var mType: String

    //endregion

    // Location
    private val locationInteractionController by lazy {
        // Created only on the first click of a LOCAL row; the empty lambda gives the controller
        // nothing to call back.
        LocationInteractionController(this.activity) { }
    }

    //region CONSTRUCTOR

    init {
        layout = R.layout.info_list_fragment
    }

    //endregion

    //region LIFECYCLE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.llSignature = view.findViewById(R.id.ll_signature)

        // The INFO_TYPE list key doubles as the intent extra name for the screen type.
        this.mType = intent.getStringExtra(INFO_TYPE).orEmpty()
        // The connectivity check is skipped for the local job list, which makes no HTTP request.
        if (mType != LIST_STACK_JOBS) {
            checkOnline()
        }

        // More info action
        val taskAction = intent.getStringExtra("taskAction")
        // Action of the request
        val internalTaskAction = intent.getStringExtra("internalTaskAction")
        val id = intent.getStringExtra("id")
        // Additional variable
        val type = intent.getStringExtra("type")

        // Only FAILURE_MORE_INFO (when failure_state_completed is true) and GET_WORK_RESUME show
        // the signature bar; an unlisted mType keeps the current title but still loads data below.
        when (mType) {
            FAILURE_MORE_INFO -> {
                title = getString(ViewR.string.failure_more_info)
                if (intent.getBooleanExtra("failure_state_completed", false)) {
                    ViewUtils.setViewVisibility(llSignature, View.VISIBLE)
                    llSignature.setOnClickListener { sign(id, "FAILURE") }
                }
            }
            WAREHOUSE_REGISTRY -> title = getString(ViewR.string.stock_registry)
            WAREHOUSE_STATUS -> title = getString(ViewR.string.warehouse_status)
            ELEMENT_SAME_LOCAL_ELEMENTS -> title = getString(ViewR.string.more_equipment_same_local)
            LIST_STACK_JOBS -> title = getString(ViewR.string.info_list_stack_jobs)
            WORK_TASK_LIST -> title = getString(ViewR.string.title_work_task_list)
            GET_SCHEDULE_BUILDING_ELEMENTS -> {
                title = getString(ViewR.string.all_equipment_at_work_local)
            }
            GET_WORK_RESUME -> {
                title = getString(ViewR.string.work_summary)
                ViewUtils.setViewVisibility(llSignature, View.VISIBLE)
                llSignature.setOnClickListener { sign(id, "SCHEDULE_WORK") }
            }
            WORK_MORE_INFO -> title = getString(ViewR.string.title_work_more_info)
            WORK_ASSETS_LIST -> {
                title = getString(ViewR.string.title_work_asset_list)
                if (intent.hasExtra("external")) {
                    isExternal = true
                }
            }
        }

        // Runs for every screen type; the type extra, not mType, decides between an HTTP request
        // and the local job list.
        getInfoListData(type, id, taskAction, internalTaskAction)
    }

    /**
     * Reads the stored signature status of the work or failure from the local database, scoped to
     * the current operator and entity. It asks for confirmation before re-signing, or opens
     * SignActivity directly.
     */
    private fun sign(id: String?, source: String) {
        // A null id, or one that is not an integer, becomes 0; "15" gives 15, while "15a" logs the
        // error and gives 0, which is then used in the lookup.
        val intId = id?.let {
            try {
                it.toInt()
            } catch (ex: Throwable) {
                Log.e(TAG, "Invalid id.", ex)
                null
            }
        } ?: 0

        // A missing row or an unknown source yields an empty status through orEmpty.
        val status = when (source) {
            "SCHEDULE_WORK" -> {
                val work = Select().from(ScheduleWork::class.java)
                        .where(ScheduleWork_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(ScheduleWork_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(ScheduleWork_Table.schedule_work_id.withTable().`is`(intId))
                        .querySingle()
                work?.signatureStatus
            }
            "FAILURE" -> {
                val failure = Select().from(Failure::class.java)
                        .where(Failure_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(Failure_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(Failure_Table.failure_id.withTable().`is`(intId))
                        .querySingle()
                failure?.signatureStatus
            }
            else -> null
        }.orEmpty()

        val question = when (source) {
            "SCHEDULE_WORK" -> getString(ViewR.string.work_already_signed_sign_again)
            "FAILURE" -> getString(ViewR.string.failure_already_signed_sign_again)
            else -> ""
        }

        // Only an exact "SIGNED" status triggers the re-sign question; any other value, including
        // empty, goes straight to SignActivity.
        if (status == "SIGNED") {
            val builder = AlertDialog.Builder(currentActivity)
            builder.setMessage(question)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes)) { di, _ ->
                        val intent = Intent(app, SignActivity::class.java)
                        intent.putExtra("source", source)
                        // Request code 0 is the same one the TaskFragment uses for HTTP results,
                        // so both come back to onActivityResult.
                        startActivityForResult(intent, 0)

                        ContentUtils.dismissDialog(di)
                    }
                    .setNegativeButton(getString(R.string.no)) { di, _  -> ContentUtils.dismissDialog(di) }
            val alertDialog = builder.create()
            ContentUtils.showDialog(alertDialog)
        } else {
            val intent = Intent(app, SignActivity::class.java)
            intent.putExtra("source", source)
            startActivityForResult(intent, 0)
        }
    }

    /**
     * Calls the HttpRequest to fetch the info of
     * the entity given by the interface.
     *
     * @param type the type to be fetched (can be warehouse, failure, element...).
     * @param id the id of the entity to be fetched.
     * @param taskAction specifies the name of the task to be fetched (example: MORE_INFO).
     * @param internalTaskAction the action that should be performed when the request is successful (example: GET_FAILURE_LIST).
     */
    private fun getInfoListData(type: String?, id: String?, taskAction: String?, internalTaskAction: String?) {
        // Session identity from preferences goes into every request; the TaskFragment receives
        // this bundle as its arguments.
        val bundle = Bundle()
        bundle.putString("entity_id", PreferenceService.entityId)
        bundle.putString("operator_id", PreferenceService.operatorId)
        bundle.putString("session_id", PreferenceService.sessionId)
        bundle.putString("action", taskAction)
        // Sets next action to be executed
        bundle.putString("TASK_ACTION", internalTaskAction)
        bundle.putInt("EXTRA_HTTP_VERB", 2)

       // Each known entity type picks its endpoint and the name of its id parameter; warehouse
       // sends no id. Any other type sets no URI, yet the request branch below still runs unless
       // the type is the job-list action.
       when (type) {
            TYPE_WAREHOUSE -> {
                bundle.putString("URI", NetworkService.apiAndroid + "warehouse.php")
                 bundle.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
            }
            TYPE_ELEMENT -> {
                bundle.putString("URI", NetworkService.apiAndroid + "element.php")
                bundle.putString("element_id", id)

                bundle.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
            }
            TYPE_FAILURE -> {
                bundle.putString("URI", NetworkService.apiAndroid + "failure_sql.php")
                bundle.putString("failure_id", id)
                bundle.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
            }
            TYPE_SCHEDULE_WORK -> {
                bundle.putString("URI", NetworkService.apiAndroid + "work.php")
                bundle.putString("schedule_work_id", id)
                bundle.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
            }
        }

        // The "stack_jobs" type skips HTTP entirely and builds the job list on a background
        // thread.
        if(type == ACTION_LIST_STACK_JOBS){
            Executor.doAsync {
                getJobListData()
            }
        }
        else{
            // HttpRequest runs inside the TaskFragment with this fragment as target and request
            // code 0, which is how results are matched in onActivityResult.
            val taskFragment = TaskFragment()
            taskFragment.arguments = bundle
            taskFragment.setTask(HttpRequest())
            taskFragment.setTargetFragment(this, 0)
            taskFragment.show(mFM, TASK_FRAGMENT_TAG)
        }
    }

    /**
     * Builds the job list in the same JSON row shape the server returns, so refreshView renders it
     * too. It adds one row per uncancelled pending job, one per stored worker, then pushes the app
     * version and a waiting count to the top.
     */
    private fun getJobListData(){
        val listHolder = ArrayList<JobHolder>()
        listHolder.addAll(JobsService.persistentPendingJobs)
        listHolder.addAll(JobsService.nonPersistentPendingJobs)
        val data = LinkedList<HashMap<String, String?>>()
        var numJobs = 0

        // Cancelled holders are neither listed nor counted.
        listHolder.filter { !it.isCancelled }.forEach {

            numJobs++

            val jobInfo = "Job class: ${it.job.javaClass.simpleName}" +
                    "\nJob run count: ${it.runCount}" +
                    "\nJob box: ${it.groupId}" +
                    "\nJob tags: ${it.tags}" +
                    "\n${dumpJobFields(it.job.javaClass, it.job)}"

            val item = HashMap<String, String?>()
            item[INFO_TITLE] = it.job.javaClass.simpleName
            item[INFO_CONTENT] = jobInfo
            item[INFO_TYPE] = INFO_TYPE_JOBS
            // onContextItemSelected finds the JobHolder again by this id, and cancelling works
            // through the first tag stored next to it.
            item[INFO_ID] = it.id
            item[INFO_TAG] = it.tags?.firstOrNull().orEmpty()
            data.add(item)
        }


       // A worker with a fail reason is listed but takes back its increment, so it is not counted
       // as waiting; three workers with one failed add two to numJobs.
       workService.getAll(currentUserId).forEach {

           numJobs++

           val workInfo = "Worker uuid: ${it.workerUuid}" +
               "\nWorker creation date: ${DateTime.millisToDateString(it.createdAt)}" +
               it.failReason?.let { reason ->
                   numJobs--
                   "\nWorker fail reason: $reason"
               }.orEmpty()

           val item = HashMap<String, String?>()
           item[INFO_TITLE] = "${it.description}"
           item[INFO_CONTENT] = workInfo
           item[INFO_TYPE] = INFO_TYPE_JOBS
           // Id and tag both hold the uuid, so the context menu finds the worker by it once no
           // JobHolder matches.
           item[INFO_ID] = it.workerUuid
           item[INFO_TAG] = it.workerUuid
           data.add(item)
       }

        val item = HashMap<String, String?>()
        item[INFO_TITLE] = "${getString(R.string.app_version)}:"
        item[INFO_CONTENT] = Jallelio.version

        val numberJobs = HashMap<String, String?>()
        numberJobs[INFO_TITLE] = "${getString(ViewR.string.nr_jobs_waiting)}:"
        numberJobs[INFO_CONTENT] = numJobs.toString()

        // Two addFirst calls put the version row first and the count second. These rows have no id
        // or type, so refreshView gives them "0" and "none", and clicks on them do nothing.
        data.addFirst(numberJobs)
        data.addFirst(item)
        // refreshView wraps its body in Executor.runOnUI, so it is called here from the background
        // thread.
        refreshView(DeserializerService.gson.toJson(data))
    }

    /**
     * Lists the fields returned by Class.fields, which are public ones including inherited, as
     * lines like "  int retries = 3 " under a count header. If fields can't be listed the result
     * is empty; a failing field is logged and skipped; null values print as empty.
     */
    private fun <T> dumpJobFields(clazz: Class<T>, instance: Any): String {
        val fields = try {
            clazz.fields
        } catch (ex: Throwable) {
            return ""
        }

        val builder = try {
            StringBuilder(String.format(DateTime.locale, "Job has %d fields:%n", fields.size))
        } catch (ex: Throwable) {
            StringBuilder()
        }

        for (field in fields) try {
            builder.append(String.format("  %s %s = %s %n",
                  field.type.simpleName, field.name,
                  field.get(instance)?.toString().orEmpty()))
        }
        catch (ex: Throwable) {
            Log.e(TAG, "Unable to dump fields", ex)
        }

        return builder.toString()
    }

    /**
     * Turns a placeholder key into a resource name: a few keys are renamed, then dashes become
     * underscores and the text is lowercased. "MOBILE-PHONE" becomes "cellphone", and "WORK-ORDER"
     * becomes "work_order".
     */
    private fun getTextOf(key: String): String {
        // Some keys don't match the name of their string resource
        val resourceName = when (key) {
            "LOCAL" -> "LOCATION"
            "MOBILE-PHONE" -> "cellphone"
            "CODE-NOT-DEFINED" -> "no_code"
            else -> key
        }.replace("-".toRegex(), "_").lowerCase()

        return try {
            // getIdentifier returns 0 for an unknown name and getString(0) throws, so an unknown
            // key falls back to the raw key text.
            val id = resources.getIdentifier(resourceName, "string", currentActivity.packageName)

            getString(id)
        }
        catch (ex: Throwable) {
            Log.e(TAG, "Unable to get text from resource $resourceName.", ex)
            key
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Any failure while building the menu is swallowed, leaving the menu as it is.
        runCatching {
            super.onCreateContextMenu(menu, v, menuInfo)
            val inflater = currentActivity.menuInflater
            inflater.inflate(R.menu.job_queue_context_menu, menu)
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Only adapter views supply a position; other menus are reported as not handled.
        val menuInfo = item.menuInfo as AdapterView.AdapterContextMenuInfo? ?: return false
        val list = findViewById<ListView>(R.id.list) ?: return false
        // Values come back from the row's views, not the adapter data, including the id and tag
        // views; a missing view yields the text "null" through toString.
        val view = getViewByPosition(menuInfo.position, list)
        val title = view.findViewById<TextView>(R.id.tv_info_title)?.text.toString()
        val content = view.findViewById<ExpandableTextView>(R.id.tv_info_content)?.text.toString()
        val id = view.findViewById<TextView>(R.id.tv_info_id)?.text.toString()
        val tag = view.findViewById<TextView>(R.id.tv_info_tag)?.text.toString()

        // Copy works for job and worker rows alike and uses the title as the clip label.
        if(item.itemId == R.id.menu_copy_job_info){
            val clipboard: ClipboardManager? = OS.getClipboardManager(currentContext)
            if(clipboard != null){
                val clip = ClipData.newPlainText(title, content)
                clipboard.setPrimaryClip(clip)

                toast(ViewR.string.copied_job_info_to_clipboard)
            }
            return true
        }

        // A JobHolder with this id marks a queue job. Otherwise the id is tried as a worker uuid
        // on a background thread, and the selection counts as handled either way.
        val jobHolder = JobsService.getJobHolder(id)
        if(jobHolder != null) {
            return handleItemJobs(item, jobHolder, id, tag)
        }
        else{
            Executor.doAsync {
                val worker = workService.get(id)
                if (worker != null) {
                    handleItemWorkers(item, worker, id)
                }
            }
        }

        return true
    }

    /**
     * Cancel removes every job carrying the row's first tag, not only this one. Re-run calls the
     * job's onRun directly on a background thread, outside the queue. Both rebuild the list
     * afterwards.
     */
    private fun handleItemJobs(item: MenuItem, jobHolder: JobHolder, id: String, tag: String): Boolean{
        return when (item.itemId) {
            R.id.menu_cancel_job -> {
                Executor.doAsync {
                    // An empty id means no job row was read, so nothing is cancelled.
                    if(id.isNotEmpty()) {
                        JobsService.cancelJobsWithTags(tag)
                        toast(ViewR.string.cancelled_selected_job)

                    }
                    else{
                        toast(ViewR.string.impossible_to_cancel_selected_job)
                    }
                    getJobListData()
                }
                true
            }
            R.id.menu_re_run_job -> {
                Executor.doAsync {
                    try {
                        toast(ViewR.string.rerunning_selected_job)
                        jobHolder.job?.onRun()
                    } catch (ex: Throwable) {
                        Log.e(TAG, "Failed to run job.", ex)
                        toast(ViewR.string.failed_rerun_selected_job)
                    }

                    getJobListData()
                }
                true
            }
            else -> super.onContextItemSelected(item)
        }
    }

    /**
     * Worker actions use the uuid as id: more info shows the state and prettified data in a
     * dialog, while cancel and delete go through WorkService and rebuild the list.
     */
    private fun handleItemWorkers(item: MenuItem, worker: WorkerModel, id: String): Boolean {
        return when (item.itemId) {
            R.id.menu_more_info -> {
                Executor.doAsync {
                    val message = "State: ${workService.getState(worker.workerUuid)}" +
                            "\nWorker data: ${Serializer.prettify(worker.data)}"

                    // Only the message is built in the background; the dialog is created and shown
                    // through Executor.runOnUI.
                    Executor.runOnUI {
                        val dialog = AlertDialog.Builder(currentActivity).create()
                        dialog.setTitle(ViewR.string.more_info)
                        dialog.setMessage(message)
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK") { _: DialogInterface, _: Int ->
                            dialog.dismiss()
                        }
                        dialog.show()
                    }
                }
                true
            }
            R.id.menu_cancel_job -> {
                Executor.doAsync {
                    workService.cancel(id)
                    toast(ViewR.string.cancelled_selected_job)
                    getJobListData()
                }
                true
            }
            R.id.menu_delete_worker -> {
                Executor.doAsync {
                    workService.deleteWorker(id)
                    getJobListData()
                }
                true
            }
            else -> super.onContextItemSelected(item)
        }
    }

    /**
     * Returns the row view on screen when visible, else a new one built by the adapter. If
     * firstVisiblePosition is 5 with 4 children, rows 5 to 8 are shown: position 7 gives child 2,
     * and position 10 gets a freshly bound view.
     */
    private fun getViewByPosition(pos: Int, listView: ListView): View {
        val firstListItemPosition = listView.firstVisiblePosition
        val lastListItemPosition = firstListItemPosition + listView.childCount - 1

        return if (pos < firstListItemPosition || pos > lastListItemPosition) {
            listView.adapter.getView(pos, null, listView)
        } else {
            val childIndex = pos - firstListItemPosition
            listView.getChildAt(childIndex)
        }
    }

    /**
     * Handles the bundle that is received
     * with the result of the HTTP request.
     *
     * @param requestCode the code of the original request.
     * @param resultCode the result code of the request.
     * @param data the data from the response.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 with RESULT_OK and extras is read as an HTTP result; result code 1 from
        // any request closes the screen with the same code.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras ?: return

            val response = bundle.getString("HTTP_RESULT")
            val taskAction = bundle.getString("TASK_ACTION")
            val code = bundle.getInt("HTTP_CODE")
            // 401 is only logged; any other non-200 code shows a connection error.
            if (code == 401) {
                Log.v(TAG, "Code 401")
            } else if (code != 200) {
                toast(ViewR.string.error_connection)
            } else if (taskAction != null && (taskAction == "ELEMENT_READ_MANUAL" || taskAction == "SEARCH_MANUAL_ELEMENT")) {
                try {
                    val jArray = JSONArray(response)
                    if (jArray.length() == 0) {
                        toast(ViewR.string.error)
                    }
                } catch (ex: Throwable) {
                    Log.e(TAG, "Unable to get JSON data.", ex)
                }

            } else if (taskAction != null && (taskAction == GET_SCHEDULE_BUILDING_ELEMENTS
                            || taskAction == "GET_WORK_TASK_LIST"
                            || taskAction == "GET_WORK_INFO"
                            || taskAction == GET_WORK_RESUME
                            || taskAction == "PENDING_TASKS"
                            || taskAction == WAREHOUSE_REGISTRY
                            || taskAction == WAREHOUSE_STATUS
                            || taskAction == "MORE_INFO"
                            || taskAction == ELEMENT_SAME_LOCAL_ELEMENTS)) {
                // Only task actions in this list reach the list view; any other action with a 200
                // response is ignored.
                refreshView(response)
            }
        } else if (resultCode == 1) {
            setResult(1)
            finish()
        }
    }

    /**
     * Parses a JSON array of row objects into adapter maps on the UI thread and binds them. If the
     * activity is gone or the result is not an array, the current list stays as is; items that are
     * not objects are skipped.
     */
    private fun refreshView(result: String?): Boolean = Executor.runOnUI {
        if (currentActivity == null) { // If the activity is dead, do nothing
            return@runOnUI
        }

        val jArray = try {
            JSONArray(result)
        } catch (ex: Throwable) {
            Log.e(TAG, "Invalid result.", ex)
            return@runOnUI
        }

        val data = ArrayList<HashMap<String, String?>>()
        var jObject: JSONObject
        var title: String
        var content: String
        var id: String
        var type: String
        var tag: String
        val len = jArray.length()
        for (i in 0 until len) {
            try {
                jObject = jArray.getJSONObject(i)
            } catch (ex: Throwable) {
                Log.e(TAG, "Invalid item.", ex)
                continue
            }

            // Matches placeholders like {!STATUS!} and captures the key between the markers; the
            // key may not contain '!'.
            val regex = Pattern.compile("\\{\\!([^!]*?)\\!\\}")

            title = try {
                var consider = jObject.optString(INFO_TITLE)
                val matcher = regex.matcher(consider)
                // The matcher walks the original text while consider is rewritten, and each key
                // replaces all of its occurrences. "{!LOCAL!}: 3" becomes the location string
                // followed by ": 3".
                while (matcher.find()) {
                    val key = matcher.group(1)
                    consider = consider.replace("\\{\\!$key\\!\\}".toRegex(), "${getTextOf(key)}")
                }

                consider
            } catch (ex: Throwable) {
                ""
            }

            content = try {
                var consider = jObject.optString(INFO_CONTENT)
                val matcher = regex.matcher(consider)
                while (matcher.find()) {
                    val key = matcher.group(1)
                    consider = consider.replace("\\{\\!$key\\!\\}".toRegex(), "${getTextOf(key)}")
                }

                // Change all the line breakers in the results to the these of the system (discard the extra spaces)
                consider.replace("(\\\\n|\\n)\\s*".toRegex(), System.getProperty("line.separator") ?: "\n").trim()
            } catch (ex: Throwable) {
                ""
            }

            // A missing id becomes "0", which handleElementClick treats as no element.
            id = if (jObject.has(INFO_ID)) {
                jObject.optString(INFO_ID)
            } else {
                "0"
            }

            // A missing type becomes "none", which matches no click branch.
            type = if (jObject.has(INFO_TYPE)) {
                jObject.optString(INFO_TYPE)
            } else {
                "none"
            }

            val item = HashMap<String, String?>()
            item[INFO_TITLE] = title
            item[INFO_CONTENT] = content
            item[INFO_ID] = id
            item[INFO_TYPE] = type

            // optString gives an empty string for a missing tag.
            tag = jObject.optString(INFO_TAG)
            item[INFO_TAG] = tag

            data.add(item)
        }

        // Keys and view ids pair up by order, so the id, type and tag views hold the values the
        // click and context-menu handlers read back.
        val adapter = BaseListAdapter(data, R.layout.info_list_item,
                arrayOf(INFO_TITLE, INFO_CONTENT, INFO_ID, INFO_TYPE, INFO_TAG),
                intArrayOf(R.id.tv_info_title, R.id.tv_info_content, R.id.tv_info_id, R.id.tv_info_type, R.id.tv_info_tag))

        setAdapter(adapter)?.apply {
            setOnItemClickListener { parent, view, position, _ ->
                val clickedView = adapter.getItem(position) as? HashMap<*, *>
                // The row's info_type chooses the action: ELEMENT opens the element, LOCAL passes
                // the id (null if not an integer) to the location controller, COLLAPSIBLE toggles
                // the text, and LIST_JOB opens the context menu.
                when (clickedView?.get(INFO_TYPE) ?: "") {
                    INFO_TYPE_ELEMENT -> {
                        handleElementClick(view)
                    }
                    INFO_TYPE_LOCAL -> {
                        locationInteractionController.setupForInfoList((clickedView?.get(INFO_ID) as String?)?.toIntOrNull(), view)
                    }
                    INFO_TYPE_COLLAPSIBLE -> {
                        handleCollapsibleClick(view)
                    }
                    INFO_TYPE_JOBS ->{
                        parent.showContextMenuForChild(view)
                    }
                }
            }

            // The context menu is registered only on the job-list screen, on the list view that
            // setAdapter returned.
            if(mType == LIST_STACK_JOBS){
                registerForContextMenu(this)
            }
        }
    }

    /**
     * Called when the user clicks on a list item.
     *
     * @param v the view that was clicked.
     */
    private fun handleElementClick(v: View) {
        // The id comes from the row's id view; empty or "0" means the row has no element.
        val elementId = ViewUtils.getTextViewString(v.findViewById<TextView>(R.id.tv_info_id))
        if (elementId.isEmpty() || elementId == "0") {
            return
        }

        if(isExternal){
            toast(ViewR.string.is_external_element)
            return
        }

        // The local lookup only serves the NFC check; when no element is found, that check is
        // skipped.
        val element = Select().from(Element::class.java)
                .where(Element_Table.element_id.`is`(elementId.toInt()))
                .querySingle()
        // When elements must be opened by NFC, a non-super user cannot open an element with an NFC
        // code from this list.
        if(PreferenceService.openElementByNFC == true && !PreferenceService.isSuperUser && element?.nfcCode != null){
            toast(ViewR.string.element_cannot_be_opened_manually)
            return
        }

        // Stored in preferences before launch, as well as sent as the element_id extra.
        PreferenceService.elementId = elementId

        val intent = Intent(currentActivity, ElementMainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("element_id", elementId)
        startActivity(intent)
    }

    private fun handleCollapsibleClick(v: View) {
        val expandableTextView = v.findViewById<ExpandableTextView>(R.id.tv_info_content)
        expandableTextView?.toggle()
    }

    //endregion

    //region CONSTANTS
    companion object {
        private const val TAG = "InfoListFragment"

        // Arguments
        const val TYPE_WAREHOUSE = "warehouse"
        const val TYPE_ELEMENT = "element"
        const val TYPE_FAILURE = "failure"
        const val TYPE_SCHEDULE_WORK = "schedule_work"

        // List item keys
        private const val INFO_TITLE = "info_title"
        /**
         * These keys name the fields of each JSON row and of each adapter map.
         */
        private const val INFO_CONTENT = "info_content"
        private const val INFO_ID = "info_id"
        /**
         * Also the intent extra key for the screen type read in onViewCreated.
         */
        private const val INFO_TYPE = "info_type"
        private const val INFO_TAG = "info_tag"

        // List info types
        private const val INFO_TYPE_LOCAL = "LOCAL"
        private const val INFO_TYPE_ELEMENT = "ELEMENT"
        private const val INFO_TYPE_COLLAPSIBLE = "COLLAPSIBLE"
        /**
         * Rows built by getJobListData carry this type, so clicking them opens the context menu.
         */
        private const val INFO_TYPE_JOBS = "LIST_JOB"

        // List Stack Jobs
        const val LIST_STACK_JOBS = "LIST_STACK_JOBS"
        /**
         * Given as the type extra, this makes getInfoListData build the local job list instead of
         * sending a request.
         */
        const val ACTION_LIST_STACK_JOBS = "stack_jobs"

        // List element same local and local element list
        const val ELEMENT_SAME_LOCAL_ELEMENTS = "ELEMENT_SAME_LOCAL_ELEMENTS"
        const val ACTION_ELEMENT_SAME_LOCAL_ELEMENTS = "get_element_same_local_elements"

        const val FAILURE_MORE_INFO = "FAILURE_MORE_INFO"
        const val ACTION_FAILURE_MORE_INFO = "get_failure_more_info"

        const val GET_SCHEDULE_BUILDING_ELEMENTS = "GET_SCHEDULE_BUILDING_ELEMENTS"
        const val ACTION_GET_SCHEDULE_BUILDING_ELEMENTS = "get_work_building_all_elements_list"

        // Work task list and asset list
        const val WORK_TASK_LIST = "WORK_TASK_LIST"
        const val ACTION_WORK_TASK_LIST = "get_active_work_pending_tasks"
        const val WORK_ASSETS_LIST = "WORK_ASSETS_LIST"
        const val ACTION_WORK_ASSETS_LIST = "task_list"

        // Work more info
        const val WORK_MORE_INFO = "WORK_MORE_INFO"
        const val ACTION_WORK_MORE_INFO = "work_info"

        //Work resume
        const val ACTION_GET_WORK_RESUME = "get_completed_work_resume"
        const val GET_WORK_RESUME = "GET_WORK_RESUME"

        // Warehouse information
        const val WAREHOUSE_REGISTRY = "WAREHOUSE_REGISTRY"
        const val ACTION_WAREHOUSE_REGISTRY = "get_warehouse_resume_registry"
        const val WAREHOUSE_STATUS = "WAREHOUSE_STATUS"
        const val ACTION_WAREHOUSE_STATUS = "get_warehouse_current_status"
        // endregion
    }
}
