/*
 * Shows a browsable list of warehouses for the current operator and lets the user pick a real
 * warehouse as the work warehouse. Every server call goes through a TaskFragment that targets this
 * fragment with request code 0. The response comes back through onActivityResult to
 * onTaskFinished, which branches on the TASK_ACTION echoed in the result. A GET_WAREHOUSE response
 * is parsed by refreshList into the list rows. A SET_WAREHOUSE response commits pendingWarehouseId
 * to PreferenceService and closes the screen.
 */
package com.jallelio.ui.fragment.stock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.NetworkService
import com.jallelio.api.network.TaskFragment
import com.jallelio.database.PreferenceService
import com.jallelio.ui.adapter.BaseListAdapter
import com.jallelio.ui.fragment.base.BaseFragmentV3
import com.jallelio.v3.extensions.isTrue
import com.jallelio.v3.provider.feedback.Log
import jallelio.activity.R
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * The companion keys name the row map entries, and the adapter binds each one to a text view in
 * the item layout. WAREHOUSE_IS_SELECTED matches the literal "is_selected" that refreshList writes
 * into each row.
 */
class WarehouseListFragment : BaseFragmentV3() {
    companion object {
        private const val WAREHOUSE_NAME = "name"
        private const val WAREHOUSE_CODE = "full_code"
        private const val WAREHOUSE_IS_REAL = "is_real"
        private const val WAREHOUSE_IS_SELECTED = "is_selected"
        private const val WAREHOUSE_ID = "warehouse_id"
    }

    /**
     * Holds the id sent with the last set_work_warehouse request until onTaskFinished sees a 200
     * for it. It stays null until a real warehouse row is clicked.
     */
    private var pendingWarehouseId: String? = null

    init {
        layout = R.layout.warehouse_list_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(com.jallelio.view.R.string.title_warehouse_list))
        val searchButton = view.findViewById<Button>(R.id.btn_warehouse_list_search)
        val searchTerm = view.findViewById<EditText>(R.id.et_warehouse_list_search_term)
        searchButton.setOnClickListener(object : View.OnClickListener {
            /**
             * If user search is blank, reset the warehouse search
             * (disable the filter).
             */
            override fun onClick(v: View?) {
                // The search request reuses the request code 0 target, so its answer is handled
                // like the initial load, as a GET_WAREHOUSE refresh.
                val taskFragment = TaskFragment()
                taskFragment.setTargetFragment(_this, 0)
                val args = getBundle()
                // The trim lambda strips spaces and control characters, so "  \t" counts as blank.
                // A blank term stores a null parent_id entry and sends no search_term key.
                if (searchTerm.text.toString().trim { it <= ' ' }.equals("", ignoreCase = true)) {
                    args.putString("parent_id", null)
                } else {
                    args.putString("search_term", searchTerm.text.toString().trim { it <= ' ' })
                }
                taskFragment.arguments = args
                taskFragment.setTask(HttpRequest())
                taskFragment.show(mFM, "GetWarehouseListTask")
            }
        })
        // The "pre_selected_path" extra becomes the parent_id parameter and
        // "selected_warehouse_id" becomes selected_warehouse_id. Any null extra is left out of the
        // request.
        getWarehouseData(
            intent.getStringExtra("pre_selected_path"),
            intent.getStringExtra("selected_warehouse_id"),
            intent.getStringExtra("element_id")
        )
    }

    /**
     * Generate bundle.
     *
     * @param parentIdForceUpdate the parent ID for forcing update
     * @param selectedIdForceUpdate the selected ID for forcing update
     * @param elementId the element ID
     *
     * @return bundle
     */
    private fun getBundle(parentIdForceUpdate: String? = null, selectedIdForceUpdate: String? = null, elementId: String? = null): Bundle {
        // Every warehouse list request carries the endpoint URI, the operator and session from
        // preferences, and the action fields below. Callers add search_term themselves.
        val args = Bundle()
        args.putString("URI", NetworkService.apiAndroid + "warehouse.php")
        args.putString("operator_id", PreferenceService.operatorId)
        args.putString("session_id", PreferenceService.sessionId)
        // Each optional value is added only when non-null, so calling getBundle() with no
        // arguments asks for the list without a parent or selection.
        if (parentIdForceUpdate != null) {
            args.putString("parent_id", parentIdForceUpdate)
        }
        if (selectedIdForceUpdate != null) {
            args.putString("selected_warehouse_id", selectedIdForceUpdate)
        }
        if (elementId != null) {
            args.putString("element_id", elementId)
        }
        args.putString("action", "get_warehouse_list")
        // TASK_ACTION is how onTaskFinished tells this list response apart from the SET_WAREHOUSE
        // response.
        args.putString("TASK_ACTION", "GET_WAREHOUSE")
        args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
        args.putInt("EXTRA_HTTP_VERB", 2)
        return args
    }

    /**
     * Show warehouse list.
     *
     * @param preSelectedPathText the pre selected path text
     * @param preSelectedWarehouseId the pre selected warehouse ID
     * @param elementId the element ID
     */
    private fun getWarehouseData(preSelectedPathText: String?, preSelectedWarehouseId: String?, elementId: String?) {
        val taskFragment = TaskFragment()
        taskFragment.setTargetFragment(this, 0)
        taskFragment.arguments = getBundle(preSelectedPathText, preSelectedWarehouseId, elementId)
        taskFragment.setTask(HttpRequest())
        taskFragment.show(mFM, "GetWarehouseListTask")
    }

    /**
     * Update list with data.
     *
     * @param data the warehouse data
     */
    private fun refreshList(data: String) {
        // Rows are built in display order: an optional ".." entry first, then one row per JSON
        // item.
        val list = ArrayList<HashMap<String, String?>>()

        try {
            // Parse the JSON result into the rows shown by the ListAdapter.
            val warehouseListObject = JSONObject(data)
            val warehouseList = warehouseListObject.getJSONArray("warehouse_list")
            val amt = warehouseList.length()
            val pathInfo = warehouseListObject.getJSONObject("path")
            // The path JSON drives the header: at the root the header is cleared, otherwise it
            // shows the current full_code.
            val pathTextView = findViewById(R.id.tv_warehouse_list_current_path) as TextView

            if ((pathInfo.getBoolean("is_root"))) {
                // At the root there is no "back" entry:
                pathTextView.text = ""
            } else {
                pathTextView.text = pathInfo.getString("full_code")

                // The ".." row has an empty name and is_real "false", and it never gets an
                // is_selected key.
                val map = HashMap<String, String?>()
                map[WAREHOUSE_NAME] = ""
                map[WAREHOUSE_CODE] = ".."

                // A JSON null parent is read by getString as the text "null", so it is turned into
                // a real null id here.
                if (pathInfo.getString("parent_id") != "null") {
                    map[WAREHOUSE_ID] = pathInfo.getString("parent_id")
                } else {
                    map[WAREHOUSE_ID] = null
                }

                map[WAREHOUSE_IS_REAL] = "false"

                list.add(map)
            }

            // If warehouse_list is empty, 0..-1 is an empty range, so only the ".." row, if any,
            // is shown.
            for (i in 0..amt - 1) {
                val item = warehouseList.getJSONObject(i)
                val name = item.getString("name")
                val fullCode = item.getString("full_code")
                val warehouseId = item.getString("warehouse_id")
                val isReal = item.getString("is_real")
                val isSelected = item.getString("is_selected")
                val map = HashMap<String, String?>()
                map[WAREHOUSE_NAME] = name
                map[WAREHOUSE_CODE] = fullCode
                map[WAREHOUSE_ID] = warehouseId
                map[WAREHOUSE_IS_REAL] = isReal
                map["is_selected"] = isSelected
                list.add(map)
                // Mark selected warehouse:
                if ((isSelected.isTrue)) {
                    // While the list is parsed, the work warehouse preference is overwritten with
                    // every row flagged as selected. If several are flagged, the last one wins.
                    PreferenceService.warehouseId = warehouseId
                }
            }

        } catch (ex: Throwable) {
            // A parse failure is only logged. The adapter is still built from whatever rows were
            // added before the error, which may be none.
            Log.e("WarehouseListFragment", "Unable to refresh values.", ex)
        }

        val adapter = object : BaseListAdapter (
            list,
            R.layout.warehouse_list_item,
            arrayOf(WAREHOUSE_NAME, WAREHOUSE_CODE, WAREHOUSE_ID, WAREHOUSE_IS_REAL, WAREHOUSE_IS_SELECTED),
            intArrayOf(
                R.id.tv_warehouse_name,
                R.id.tv_warehouse_code,
                R.id.tv_warehouse_id,
                R.id.tv_warehouse_is_real,
                R.id.tv_warehouse_is_selected
            )
        ) {
            /**
             * Override view method for "view manipulation", and images/colors setting.
             *
             * @param position the position function
             * @param convertView the view converter
             * @param parent the parent view
             *
             * @return current view "filled" (and manipulated here)
             */
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // The flags are read back from the bound hidden text views, not from the row maps.
                // Recycled views get their icon and background set on every call.
                val view = super.getView(position, convertView, parent)
                val isRealTextView = view.findViewById<TextView>(R.id.tv_warehouse_is_real)
                val isSelectedTextView = view.findViewById<TextView>(R.id.tv_warehouse_is_selected)
                val warehouseTypeImageView = view.findViewById<ImageView>(R.id.iv_warehouse_type)
                val warehouseItemLinearLayout = view.findViewById<LinearLayout>(R.id.ll_warehouse_item)
                val folderIcon = ContextCompat.getDrawable(currentContext, R.drawable.folder)
                val warehouseIcon = ContextCompat.getDrawable(currentContext, R.drawable.local)
                // Rows whose is_real text satisfies isTrue get the warehouse icon, and all others,
                // including "..", get the folder icon.
                val isReal = isRealTextView.text.toString()

                // Set warehouse icon.
                if ((isReal.isTrue)) {
                    warehouseTypeImageView.setImageDrawable(warehouseIcon)
                } else {
                    warehouseTypeImageView.setImageDrawable(folderIcon)
                }

                // Set warehouse linear layout color.
                val isSelected = isSelectedTextView.text.toString()

                if ((isSelected.isTrue)) {
                    warehouseItemLinearLayout.setBackgroundColor(ContextCompat.getColor(currentContext, R.color.LightGrey))
                } else {
                    warehouseItemLinearLayout.setBackgroundColor(ContextCompat.getColor(currentContext, R.color.WhiteSmoke))
                }

                return view
            }
        }

        // setAdapter returns the list view, and the click listener below is attached to it. Each
        // refresh replaces both the adapter and the listener.
        val lv = setAdapter(adapter)

        lv.onItemClickListener = object : AdapterView.OnItemClickListener {
            /**
             * Set a real warehouse as the work warehouse.
             */
            override fun onItemClick(parent: AdapterView<*>?, view: View, i: Int, id: Long) {
                // The id and is_real values come from the clicked row's text views, so they are
                // whatever text the adapter bound for that row.
                val isReal = view.findViewById<TextView>(R.id.tv_warehouse_is_real).text.toString()
                val warehouseId = view.findViewById<TextView>(R.id.tv_warehouse_id).text.toString()

                // Only real warehouses trigger a request. Clicks on folder rows and on the ".."
                // row are ignored by this listener.
                if ((isReal.isTrue)) {
                    val taskFragment = TaskFragment()

                    taskFragment.setTargetFragment(_this, 0)

                    val args = Bundle()
                    args.putString("URI", NetworkService.apiAndroid + "warehouse.php")
                    args.putString("operator_id", PreferenceService.operatorId)
                    args.putString("session_id", PreferenceService.sessionId)
                    args.putString("action", "set_work_warehouse")
                    args.putString("warehouse_id", warehouseId)
                    args.putString("TASK_ACTION", "SET_WAREHOUSE")
                    args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
                    args.putInt("EXTRA_HTTP_VERB", 2)

                    taskFragment.arguments = args
                    taskFragment.setTask(HttpRequest())
                    taskFragment.show(mFM, "GetWarehouseListTask")

                    // The preference is written only once the server confirms the change.
                    pendingWarehouseId = warehouseId
                }
            }
        }
    }

    /**
     * Request code 0 with RESULT_OK carries a task response. A result code of 1 is passed on to
     * the host and the screen is closed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((data != null) && (requestCode == 0) && (resultCode == Activity.RESULT_OK)) {
            onTaskFinished(data)
        } else if (resultCode == 1) {
            setResult(1)
            finish()
        }
    }

    /**
     * Task is finished.
     *
     * @param httpResponse the HTTP response
     */
    fun onTaskFinished(httpResponse: Intent) {
        // A response without extras is dropped silently.
        val extras = httpResponse.extras ?: return
        val result = extras.getString("HTTP_RESULT")
        val httpCode = extras.getInt("HTTP_CODE")
        val taskAction = extras.getString("TASK_ACTION")
        // A 401 is only logged. Any code other than 200 or 401 shows a retry toast, and a 200 with
        // another TASK_ACTION does nothing.
        when (httpCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> Log.v("WarehouseList", "401")
            HttpURLConnection.HTTP_OK -> if (taskAction != null && taskAction == "SET_WAREHOUSE") {
                // If no request has set pendingWarehouseId, the preference is left unchanged, but
                // the success toast and finish still happen.
                pendingWarehouseId?.let { PreferenceService.warehouseId = it }
                toast(com.jallelio.view.R.string.warehouse_changed_successfully)
                finish()
            } else if (taskAction != null && taskAction == "GET_WAREHOUSE") {
                // A 200 list response with no HTTP_RESULT body leaves the current list as it is.
                if (result != null) {
                    refreshList(result)
                }
            }
            else -> {
                toast(com.jallelio.view.R.string.error_try_again)
            }
        }
    }
}
