/*
 * Shows the list of extra costs attached to an element, failure or scheduled work, chosen by the
 * "object" intent extra. getOtherCostData starts a TaskFragment HTTP request targeted at this
 * fragment with request code 0. The response comes back through onActivityResult to
 * onTaskFinished, and a 200 reply goes to refreshList, which rebuilds the adapter from the JSON
 * items. Each row stores every cost field in its own text views, and a click reads them back to
 * start the edit screen. The receivedActivity flag makes onPostResume reload the list once.
 */
package com.jallelio.ui.fragment.costs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.NetworkService
import com.jallelio.api.network.TaskFragment
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.support.time.TimeService
import com.jallelio.support.view.ViewUtils
import com.jallelio.ui.activity.costs.AddOtherCostListActivity
import com.jallelio.ui.activity.costs.OtherCostActivity
import com.jallelio.ui.adapter.BaseListAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log
import jallelio.activity.R
import org.json.JSONArray
import org.json.JSONObject

class OtherCostListFragment : BaseFragment<BaseModel>() {
    companion object {
        /**
         * Lazily built simple class name, used as the log tag for every parse error below.
         */
        private val TAG by lazy { OtherCostListFragment::class.java.simpleName }

        /**
         * Request codes passed to startActivityForResult for the add and edit screens.
         */
        private const val ADD_COST = 101
        private const val EDIT_COST = 102

        /**
         * Keys used both as adapter map keys and, except ID, as JSON field names; ID is filled
         * from one of the three *_other_cost_id fields, depending on source.
         */
        private const val ID = "id"
        private const val ELEMOCID = "element_other_cost_id"
        private const val FOCID = "failure_other_cost_id"
        private const val SWOCID = "schedule_work_other_cost_id"
        private const val NAME = "name"
        private const val DESCRIPTION = "description"
        private const val ICON = "icon"
        private const val INPUT_TYPE = "input_type"
        private const val NUMERIC_VALUE = "numeric_value"
        private const val INTERVAL_VALUE = "interval_value"
        private const val START_TIME = "start_time"
        private const val END_TIME = "end_time"
        private const val DESCRIPTION_VALUE = "description_value"
    }

    // Set when a cost activity returns, so the list is reloaded on resume
    private var receivedActivity = false

    /**
     * Expected to be "element", "failure" or "schedule_work". Any other value, or null, means no
     * id is sent with the request and no ID is stored per row.
     */
    private var source: String? = null
    /**
     * Kept between loads: a response without a readable currency leaves the previous symbol, and
     * the current value is also passed to the edit screen.
     */
    private var currencySymbol = "Eur"

    init {
        layout = R.layout.other_cost_list_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before the first load and before any click, because both the request and
        // the add/edit intents carry it.
        source = intent.getStringExtra("object")
        findViewById<Button>(R.id.add_cost_btn)?.setOnClickListener {
            val addIntent = Intent(app, AddOtherCostListActivity::class.java)
            addIntent.putExtra("action", "add_other_cost")
            addIntent.putExtra("object", source)
            addIntent.putExtra("failure_id", PreferenceService.failureId)
            addIntent.putExtra("schedule_work_id", PreferenceService.scheduleWorkId)
            addIntent.putExtra("element_id", PreferenceService.elementId)
            startActivityForResult(addIntent, ADD_COST)
        }
        getOtherCostData()
    }

    /**
     * Parses one list response and replaces the adapter; if the text is not a JSON object, or
     * lacks "items", it returns early and the current list stays on screen.
     */
    private fun refreshList(result: String?) {
        val jOutput: JSONObject?
        try {
            jOutput = JSONObject(result)
        } catch (e: Throwable) {
            Log.e(TAG, "Invalid result.", e)
            return
        }

        run {
            try {
                // Maps the ISO currency code to a display symbol, e.g. "BRL" gives "R$"; ARS, CLP
                // and USD all show "$", and any unknown code falls back to "€".
                currencySymbol = when (jOutput.getString("currency")) {
                    "AOA" -> "Kz"
                    "ARS" -> "$"
                    "BRL" -> "R$"
                    "CLP" -> "$"
                    "EUR" -> "€"
                    "GBP" -> "£"
                    "GTQ" -> "Q"
                    "MUR" -> "Rs"
                    "MZN" -> "MT"
                    "PEN" -> "S/"
                    "PLN" -> "zł"
                    "PYG" -> "₲"
                    "USD" -> "$"
                    "VES" -> "Bs. S"
                    "ZAR" -> "R"
                    "AED" -> "AED"
                    else -> "€"
                }
            } catch (e: Throwable) {
                Log.e(TAG, "Invalid currency.", e)
            }
        }

        val jArray: JSONArray
        try {
            // Without an items array nothing is rebuilt, so the old adapter remains.
            jArray = jOutput.getJSONArray("items")
        } catch (e: Throwable) {
            Log.e(TAG, "Invalid items list.", e)
            return
        }

        val activityList = ArrayList<HashMap<String, String>>()
        var jObject: JSONObject
        for (counter in 0 until jArray.length()) {
            try {
                // An entry that is not an object is skipped; the rest of the list is still built.
                jObject = jArray.getJSONObject(counter)
            } catch (e: Throwable) {
                Log.e(TAG, "Invalid cost item.", e)
                continue
            }

            // A missing input_type becomes "", which the when below maps to an empty display
            // string.
            val inputType = try {
                jObject.getString(INPUT_TYPE)
            } catch (e: Throwable) {
                ""
            }

            var input: String
            try {
                // Builds the visible value from the type, e.g. distance with numeric_value "12.5"
                // gives "12.5 Km", and currency "30" with EUR gives "30 €". A missing field for
                // the chosen type turns the whole value into "".
                input = when (inputType) {
                    "time_range" -> {
                        val dtStart = jObject.getString(START_TIME)
                        val dtEnd = jObject.getString(END_TIME)
                        TimeService.getTimeRangeString(dtStart, dtEnd)
                    }
                    "interval", "resource" -> jObject.getString(INTERVAL_VALUE)
                    "distance" -> jObject.getString(NUMERIC_VALUE) + " Km"
                    "currency" -> jObject.getString(NUMERIC_VALUE) + " " + currencySymbol
                    else -> ""
                }
            } catch (e: Throwable) {
                Log.e(TAG, "Invalid input type.", e)
                input = ""
            }

            // The description is appended in brackets, e.g. "12.5 Km (Trip)". Empty text and the
            // string "null", which is what org.json's getString returns for a JSON null, are left
            // out.
            try {
                val desc = jObject.getString(DESCRIPTION)
                if (desc.isNotEmpty() && desc != "null") {
                    input += " ($desc)"
                }
            } catch (e: Throwable) {
                Log.e(TAG, "Invalid description.", e)
            }

            // Every field from name onward must be present, or the whole row is dropped. This
            // includes input_type, even though a missing one was tolerated above.
            val data = HashMap<String, String>()
            try {
                when(source) {
                    "element" -> data[ID] = jObject.getString(ELEMOCID)
                    "failure" -> data[ID] = jObject.getString(FOCID)
                    "schedule_work" -> data[ID] = jObject.getString(SWOCID)
                }
                data[NAME] = jObject.getString(NAME)
                // DESCRIPTION holds the composed display text, while DESCRIPTION_VALUE keeps the
                // raw description for the edit screen.
                data[DESCRIPTION] = input
                data[ICON] = jObject.getString(ICON)
                data[INPUT_TYPE] = jObject.getString(INPUT_TYPE)
                data[NUMERIC_VALUE] = jObject.getString(NUMERIC_VALUE)
                data[INTERVAL_VALUE] = jObject.getString(INTERVAL_VALUE)
                data[START_TIME] = jObject.getString(START_TIME)
                data[END_TIME] = jObject.getString(END_TIME)
                data[DESCRIPTION_VALUE] = jObject.getString(DESCRIPTION)
                activityList.add(data)
            } catch (e: Throwable) {
                Log.e(TAG, "Unable to parse item.", e)
            }
        }

        // The key array and the view id array pair up by position, so both must keep the same
        // order. The click handler below depends on all ten views being filled.
        val lv = setAdapter(object : BaseListAdapter(
                activityList,
                R.layout.other_cost_list_item,
                arrayOf(
                        ID,
                        NAME,
                        DESCRIPTION,
                        ICON,
                        INPUT_TYPE,
                        NUMERIC_VALUE,
                        INTERVAL_VALUE,
                        START_TIME,
                        END_TIME,
                        DESCRIPTION_VALUE
                ),
                intArrayOf(
                        R.id.tv_other_cost_id,
                        R.id.tv_other_cost_name,
                        R.id.tv_other_cost_description,
                        R.id.tv_other_cost_icon,
                        R.id.tv_other_cost_input_type,
                        R.id.tv_other_cost_numeric_value,
                        R.id.tv_other_cost_interval_value,
                        R.id.tv_other_cost_start_time,
                        R.id.tv_other_cost_end_time,
                        R.id.tv_other_cost_description_value
                )
        ) {
            // After the base adapter binds the texts, picks the type image from the icon name and
            // hides the description view. All nine drawables are loaded on every call.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
                val v = super.getView(position, convertView, parent)
                if (v != null) {

                    val icon = v.findViewById<TextView>(R.id.tv_other_cost_icon)
                    val description = v.findViewById<TextView>(R.id.tv_other_cost_description)
                    val type = v.findViewById<ImageView>(R.id.iv_other_cost_type)
                    val clock = ContextCompat.getDrawable(currentActivity, R.drawable.clock)
                    val car = ContextCompat.getDrawable(currentActivity, R.drawable.car)
                    val bed = ContextCompat.getDrawable(currentActivity, R.drawable.bed)
                    val truck = ContextCompat.getDrawable(currentActivity, R.drawable.truck)
                    val user = ContextCompat.getDrawable(currentActivity, R.drawable.user)
                    val cutlery = ContextCompat.getDrawable(currentActivity, R.drawable.cutlery)
                    val wrench = ContextCompat.getDrawable(currentActivity, R.drawable.wrench)
                    val usd = ContextCompat.getDrawable(currentActivity, R.drawable.usd)
                    val typeGeneral = ContextCompat.getDrawable(currentActivity, R.drawable.type_general)

                    // Icon names outside the eight listed, including an empty one, get the general
                    // type image.
                    when (ViewUtils.getTextViewString(icon)) {
                        "wrench" -> type?.setImageDrawable(wrench)

                        "bed" -> type?.setImageDrawable(bed)

                        "car" -> type?.setImageDrawable(car)

                        "usd" -> type?.setImageDrawable(usd)

                        "user" -> type?.setImageDrawable(user)

                        "truck" -> type?.setImageDrawable(truck)

                        "clock-o" -> type?.setImageDrawable(clock)

                        "cutlery" -> type?.setImageDrawable(cutlery)

                        else -> type?.setImageDrawable(typeGeneral)
                    }

                    // Remove description view if there is none
                    val descValue = ViewUtils.getTextViewString(description)
                    // Only the literal text "null" hides the view; an empty description stays
                    // visible.
                    if (descValue == "null") {
                        description?.visibility = View.GONE
                    } else {
                        description?.visibility = View.VISIBLE
                    }
                    return v
                }
                return null
            }
        }
        )
        // Reads the cost back from the clicked row's text views rather than from activityList. Any
        // field the edit screen needs must therefore be bound in the adapter above.
        lv.setOnItemClickListener { _, view, _, _ ->
            val id = ViewUtils.getTextViewString(view.findViewById(R.id.tv_other_cost_id))
            val name = ViewUtils.getTextViewString(view.findViewById(R.id.tv_other_cost_name))
            val icon = ViewUtils.getTextViewString(view.findViewById(R.id.tv_other_cost_icon))
            val input_type = ViewUtils.getTextViewString(view.findViewById(R.id.tv_other_cost_input_type))
            val num_val = ViewUtils.getTextViewString(view.findViewById(R.id.tv_other_cost_numeric_value))
            val int_val = ViewUtils.getTextViewString(view.findViewById(R.id.tv_other_cost_interval_value))
            val st_time = ViewUtils.getTextViewString(view.findViewById(R.id.tv_other_cost_start_time))
            val end_time = ViewUtils.getTextViewString(view.findViewById(R.id.tv_other_cost_end_time))
            val desc_value = ViewUtils.getTextViewString(view.findViewById(R.id.tv_other_cost_description_value))

            // The edit screen gets the same parent ids and source as the add screen, plus the
            // cost's own values and the current currency symbol.
            val editIntent = Intent(app, OtherCostActivity::class.java)
            editIntent.putExtra("action", "edit")
            editIntent.putExtra("object", source)
            editIntent.putExtra("failure_id", PreferenceService.failureId)
            editIntent.putExtra("schedule_work_id", PreferenceService.scheduleWorkId)
            editIntent.putExtra("element_id", PreferenceService.elementId)
            editIntent.putExtra("other_cost_id", id)
            editIntent.putExtra("other_cost_name", name)
            editIntent.putExtra("other_cost_icon", icon)
            editIntent.putExtra("other_cost_input_type", input_type)
            editIntent.putExtra("currencySymbol", currencySymbol)
            editIntent.putExtra(NUMERIC_VALUE, num_val)
            editIntent.putExtra(INTERVAL_VALUE, int_val)
            editIntent.putExtra(START_TIME, st_time)
            editIntent.putExtra(END_TIME, end_time)
            editIntent.putExtra(DESCRIPTION, desc_value)
            startActivityForResult(editIntent, EDIT_COST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 is the one given to the TaskFragment in getOtherCostData, so this branch
        // handles the list response.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            onTaskFinished(data)
        }

        if (resultCode == ADD_COST  || resultCode == EDIT_COST) {
            receivedActivity = true
        }
    }

    /**
     * Reads HTTP_RESULT and HTTP_CODE from the result extras. A missing code reads as 0 under
     * Bundle.getInt and shows the connection error toast; 401 is only logged, and the list is left
     * unchanged.
     */
    fun onTaskFinished(httpResponse: Intent?) {
        if (httpResponse == null) return

        val b = httpResponse.extras
        if(b != null) {
            val result = b.getString("HTTP_RESULT")
            val code = b.getInt("HTTP_CODE")

            when(code) {
                401 -> Log.v(TAG, "401")
                200 -> refreshList(result)
                else -> toast(com.jallelio.view.R.string.error_connection)
            }
        }
    }

    /**
     * Reloads at most once per returned activity, then clears the flag so later resumes do not
     * refetch.
     */
    override fun onPostResume() {
        super.onPostResume()
        if(receivedActivity) {
            getOtherCostData()
            receivedActivity = false
        }
    }

    /**
     * Builds the request arguments and shows the TaskFragment, which displays the loading text
     * while the request runs. Its result returns with request code 0 to onActivityResult.
     */
    private fun getOtherCostData() {
        val getListFragment = TaskFragment()
        getListFragment.setTargetFragment(this, 0)

        val args = Bundle()

        // Set the required args for the task
        args.putString("URI", NetworkService.apiV1 + "other_cost_sql.php")
        // Session credentials and the entity come from PreferenceService, so they must be set
        // before this fragment loads.
        args.putString("operator_id", PreferenceService.operatorId)
        args.putString("session_id", PreferenceService.sessionId)
        args.putString("entity_id", PreferenceService.entityId)
        args.putString("object_type", source)
        // Only the parent id that matches source is sent. The add and edit intents, by contrast,
        // always carry all three ids.
        when(source) {
            "element" -> args.putString("element_id", PreferenceService.elementId)
            "failure" -> args.putString("failure_id", PreferenceService.failureId)
            "schedule_work" -> args.putString("schedule_work_id", PreferenceService.scheduleWorkId)
        }
        args.putString("action", "get_other_cost_datatable")
        args.putString("TASK_ACTION", "GET_OTHER_COST")

        args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
        args.putInt("EXTRA_HTTP_VERB", 2)

        getListFragment.arguments = args
        getListFragment.setTask(HttpRequest())
        getListFragment.show(mFM, "GetOtherCostListTask")
    }
}
