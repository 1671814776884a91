/*
 * Shows a browsable tree of locations and, in equipment mode, the equipment of a chosen location,
 * in one list whose rows are Local or Element models. Data arrives by two paths. HTTP requests run
 * through a TaskFragment, and their result comes back through onActivityResult, onTaskFinished,
 * refreshList and convertResultToLocationList. Jobs queued on JobsService deliver EventBus events,
 * which onGetElementListEvent and onGetLocationListEvent hand to addElements and addLocations.
 * Mode flags come from the intent or the saved bundle in onViewCreated, before the adapter is
 * built. The shared fields clickedLocal, localCode, searchActive and isRoot decide whether a
 * synthetic ".." row heads the list and which title is shown.
 */
package com.jallelio.ui.fragment.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.NetworkService
import com.jallelio.api.network.TaskFragment
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element
import com.jallelio.database.model.Local
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.element.GetElementListEvent
import com.jallelio.event.location.GetLocationListEvent
import com.jallelio.job.JobsService
import com.jallelio.job.element.GetEquipmentOfLocationJob
import com.jallelio.database.query.ElementQuery
import com.jallelio.support.widget.MyLinearLayoutManager
import com.jallelio.support.widget.RecyclerViewItemAnimator
import com.jallelio.ui.activity.element.EditElementActivity
import com.jallelio.ui.activity.element.ElementMainActivity
import com.jallelio.ui.adapter.BaseRecyclerViewAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.listener.BaseRecyclerViewListener
import com.jallelio.v3.extensions.hasContent
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.extensions.isTrue
import com.jallelio.v3.provider.feedback.Log

import jallelio.activity.R

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject

/**
 * Typed on BaseModel so one adapter can hold Local folder rows, synthetic ".." rows and Element
 * rows together.
 */
class LocationListFragment : BaseFragment<BaseModel>() {

    /**
     * Stays null until setupRecyclerView runs; while it is null, refreshList, addElements and the
     * paging checks do nothing.
     */
    private var mAdapter: BaseRecyclerViewAdapter<BaseModel, LocationListFragment>? = null
    /**
     * Only read in the non-equipment, NFC branch of getLocations; the first call there sends the
     * id as selected_local_id, and later calls take other requests.
     */
    private var firstRequest = true
    lateinit var mRecyclerView: RecyclerView
    /**
     * The location most recently opened, or the synthetic ".." row built in
     * getLocationsAndEquipments. Its fullCode feeds the title and its parentId becomes the target
     * of the next ".." row.
     */
    internal var clickedLocal: Local? = null
    /**
     * Preselected location id from the intent; getLocationsAndEquipments uses it in place of the
     * requested id when it takes the equipment shortcut.
     */
    private var selectedId: String? = null
    var elementId: String? = null
    /**
     * Kept as text and parsed to an Int only when it is not null, "" or "null".
     */
    private var parentLocalId: String? = null
    /**
     * Full code of the previously opened location; the title shows it when clickedLocal's code is
     * "..".
     */
    var localCode: String? = null
    var path: String? = null
    var equipmentWithoutNFC: Boolean = false
    /**
     * True while the list shows the equipment of a real location; onLoadMore pages equipment only
     * in that state.
     */
    var equipmentList: Boolean = false
    var selectLocation: Boolean = false
    /**
     * Id of the folder that onRefresh reloads; getLocations treats both null and the text "null"
     * as the root.
     */
    var lastFolderOpened: String? = null
    /**
     * Last clicked Local; goBack falls back to loading its parentId.
     */
    var parentLocal: Local? = null
    var nfc: Boolean = false
    /**
     * Set by the first non-empty, first-page location result marked online, so stopLoading in that
     * branch fires only once.
     */
    var receivedFirstOnline = false
    /**
     * While true, addElements and addLocations add no ".." row, and onLoadMore pages search
     * results.
     */
    var searchActive = false
    var openActivity = false
    var openEquipmentList = false
    /**
     * False whenever a ".." row was put at the top of the list, true when the list was built as a
     * root list.
     */
    var isRoot = true

    /**
     * Configures BaseFragment before any view exists: which layout it inflates and that a search
     * field is offered.
     */
    init {
        layout = R.layout.location_list_fragment
        searchable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView = view.findViewById(R.id.myRecyclerView)

        // Fresh start: flags come from string extras converted with isTrue. The path, ids and
        // codes are read only in equipment mode with NFC, and only selected_local_id is read
        // outside equipment mode.
        if (savedInstanceState == null) {
            openActivity = intent.getStringExtra("OPEN").isTrue
            nfc = intent.getStringExtra("nfc").isTrue
            openEquipmentList = intent.getStringExtra("openEquipmentList").isTrue
            equipmentWithoutNFC = intent.getStringExtra("equipmentWithoutNFC").isTrue
            selectLocation = intent.getStringExtra("selectLocation").isTrue
            if (openEquipmentList) {
                if (!equipmentWithoutNFC) {
                    path = intent.getStringExtra("pre_selected_path")
                    selectedId = intent.getStringExtra("selected_local_id")
                    parentLocalId = intent.getStringExtra("parent_local_id")
                    localCode = intent.getStringExtra("local_code")
                    elementId = intent.getStringExtra("element_id")
                }
            } else {
                selectedId = intent.getStringExtra("selected_local_id")
            }
            // Seeds the folder to reload with the preselected id, so the first refresh opens that
            // folder (or the root when it is null).
            lastFolderOpened = selectedId
        } else {
            openActivity = savedInstanceState.getBoolean("openActivity")
            nfc = savedInstanceState.getBoolean("nfc")
            openEquipmentList = savedInstanceState.getBoolean("openEquipmentList")
            equipmentWithoutNFC = savedInstanceState.getBoolean("equipmentWithoutNFC")
            selectLocation = savedInstanceState.getBoolean("selectLocation")
            if (openEquipmentList && !equipmentWithoutNFC) {
                path = savedInstanceState.getString("path")
                selectedId = savedInstanceState.getString("selectedId")
                parentLocalId = savedInstanceState.getString("parentLocalId")
                localCode = savedInstanceState.getString("localCode")
                elementId = savedInstanceState.getString("elementId")
            }
            lastFolderOpened = savedInstanceState.getString("lastFolderOpened")
        }

        // The adapter must exist before any HTTP or job result arrives, because the result
        // handlers skip work while mAdapter is null.
        setupRecyclerView()
        // Must follow the flag reads, since the title depends on openEquipmentList.
        setDefaultTitle()
    }

    /**
     * Writes every field unconditionally; the restore code in onViewCreated and onActivityCreated
     * decides which ones are read back.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        savedInstanceState.putBoolean("openActivity", openActivity)
        savedInstanceState.putBoolean("nfc", nfc)
        savedInstanceState.putBoolean("openEquipmentList", openEquipmentList)
        savedInstanceState.putBoolean("equipmentWithoutNFC", equipmentWithoutNFC)
        savedInstanceState.putBoolean("selectLocation", selectLocation)
        savedInstanceState.putString("path", path)
        savedInstanceState.putString("selectedId", selectedId)
        savedInstanceState.putString("parentLocalId", parentLocalId)
        savedInstanceState.putString("localCode", localCode)
        savedInstanceState.putString("elementId", elementId)
        savedInstanceState.putString("lastFolderOpened", lastFolderOpened)
    }

    /**
     * Reads the same keys from the same bundle as onViewCreated, which runs first in the fragment
     * lifecycle, so the fields end with the same values.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {

            openActivity = savedInstanceState.getBoolean("openActivity")
            nfc = savedInstanceState.getBoolean("nfc")
            openEquipmentList = savedInstanceState.getBoolean("openEquipmentList")
            equipmentWithoutNFC = savedInstanceState.getBoolean("equipmentWithoutNFC")
            selectLocation = savedInstanceState.getBoolean("selectLocation")
            if (openEquipmentList && !equipmentWithoutNFC) {
                path = savedInstanceState.getString("path")
                selectedId = savedInstanceState.getString("selectedId")
                parentLocalId = savedInstanceState.getString("parentLocalId")
                localCode = savedInstanceState.getString("localCode")
                elementId = savedInstanceState.getString("elementId")
            }
            lastFolderOpened = savedInstanceState.getString("lastFolderOpened")
        }
    }

    private fun setDefaultTitle() {
        if (openEquipmentList) {
            setTitle(getString(com.jallelio.view.R.string.choose_equipment))
        } else {
            setTitle(getString(com.jallelio.view.R.string.title_local_list))
        }
    }

    /**
     * A null or empty result leaves the current rows in place; otherwise the parsed list replaces
     * every row, including any earlier ".." row.
     */
    private fun refreshList(result: String?) {
        if (result.isNotNullOrEmpty()) {
            val localList = convertResultToLocationList(result ?: "")
            mAdapter?.resetItems(localList)
        }
    }

    /**
     * Reloads the last opened folder rather than the root; failures are only logged, so a refresh
     * never crashes the screen.
     */
    override fun onRefresh() {
        super.onRefresh()

        try {
            getLocations(lastFolderOpened)
        } catch (th: Throwable) {
            Log.e(TAG, "Unable to get locations.", th)
        }
    }

    /**
     * TaskFragment returns the response body as the HTTP_RESULT extra; an intent with no extras is
     * ignored.
     */
    fun onTaskFinished(httpResponse: Intent?) {
        val extras = httpResponse?.extras

        extras?.let {
            refreshList(it.getString("HTTP_RESULT"))
        }
    }

    /**
     * Request code 0 matches the setTargetFragment(..., 0) calls on every TaskFragment here.
     * Result code 1 from a started activity is passed on with setResult(1) and this screen closes,
     * the same code the location picker path sends itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            onTaskFinished(data)
        } else if (resultCode == 1) {
            setResult(1)
            finish()
        }
    }

    /**
     * Ending a search reloads the root (null id), not lastFolderOpened.
     */
    override fun onCancelSearch() {
        super.onCancelSearch()

        searchActive = false
        try {
            getLocations(null)
        } catch (th: Throwable) {
            Log.e(TAG, "Unable to get locations.", th)
        }
    }

    /**
     * In equipment mode the search uses searchViewText instead of the query argument and starts a
     * job at offset 0. Outside it, the query goes to the HTTP location search.
     */
    override fun onSearch(query: String?) {
        super.onSearch(query)

        searchActive = true
        if (openEquipmentList) {
            JobsService.addJob(GetEquipmentOfLocationJob(_this, searchViewText, null, equipmentWithoutNFC, 0, LIMIT))
        } else {
            search(query)
        }
    }

    /**
     * Same dispatch as onSearch, applied to a suggestion the user picked.
     */
    override fun onSearchItemClicked(item: String?) {
        super.onSearchItemClicked(item)

        searchActive = true
        if (openEquipmentList) {
            JobsService.addJob(GetEquipmentOfLocationJob(_this, searchViewText, null, equipmentWithoutNFC, 0, LIMIT))
        } else {
            search(item)
        }
    }

    /**
     * Builds a get_local_list request whose result returns to onActivityResult with request code
     * 0, and shows its loading dialog under the "GetLocalListTask" tag.
     */
    fun search(query: String?) {
        val taskFragment = TaskFragment()
        taskFragment.setTargetFragment(_this, 0)

        val args = Bundle()
        args.putString("URI", NetworkService.apiAndroid + "local.php")
        args.putString("operator_id", PreferenceService.operatorId)
        args.putString("session_id", PreferenceService.sessionId)
        args.putString("action", "get_local_list")
        if (nfc) {
            args.putString("nfc", "true")
        }
        // Trims every character at or below a space, so a query such as "  " becomes "" and the
        // request sends a null parent_id instead of a search_term.
        val searchTerm = query?.trim { it <= ' ' }
        if (!searchTerm.equals("", ignoreCase = true)) {
            args.putString("search_term", searchTerm)
        } else {
            args.putString("parent_id", null)
        }

        args.putString("TASK_ACTION", "GET_LOCAL")
        args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
        args.putInt("EXTRA_HTTP_VERB", 2)
        taskFragment.arguments = args
        taskFragment.setTask(HttpRequest())
        taskFragment.show(mFM, "GetLocalListTask")
    }

    /**
     * Picks a loader from the two mode flags. Equipment with NFC goes to
     * getLocationsAndEquipments, any mode without NFC goes to getLocationsWithoutNFC, and plain
     * location browsing uses the firstRequest and lastFolderOpened checks. Example: browsing with
     * NFC, second call, lastFolderOpened "12" and pLocalId "12" gives getLocalDataOnClick("12").
     */
    internal fun getLocations(pLocalId: String?) {
        if (openEquipmentList) {
            if (!equipmentWithoutNFC) {
                getLocationsAndEquipments(pLocalId)
            } else {
                getLocationsWithoutNFC(pLocalId)
            }
        } else {
            if (!equipmentWithoutNFC) {
                // The flag flips only after the first request is queued, so every later call takes
                // the else branch.
                if (firstRequest) {
                    getLocalData(pLocalId)
                    firstRequest = false
                } else {
                    // The branch is chosen by lastFolderOpened, but the request below is built
                    // from pLocalId.
                    if (lastFolderOpened == null || lastFolderOpened == "null") {
                        getLocalData()
                    } else {
                        try {
                            getLocalDataOnClick(pLocalId)
                        } catch (th: Throwable) {
                            Log.e(TAG, "Unable to get location data.", th)
                        }
                    }
                }
            } else {
                getLocationsWithoutNFC(pLocalId)
            }
        }
    }

    /**
     * Sends the id as selected_local_id with a null parent_id, together with elementId. With no
     * argument it asks for the root list.
     */
    private fun getLocalData(selectedId: String? = null) {
        val taskFragment = TaskFragment()
        taskFragment.setTargetFragment(this, 0)

        val args = Bundle()
        args.putString("URI", NetworkService.apiAndroid + "local.php")
        args.putString("operator_id", PreferenceService.operatorId)
        args.putString("session_id", PreferenceService.sessionId)
        args.putString("parent_id", null)
        args.putString("selected_local_id", selectedId)
        args.putString("element_id", elementId)
        if (nfc) {
            args.putString("nfc", "true")
        }
        args.putString("action", "get_local_list")

        args.putString("TASK_ACTION", "GET_LOCAL")
        args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
        args.putInt("EXTRA_HTTP_VERB", 2)
        taskFragment.arguments = args
        taskFragment.setTask(HttpRequest())
        taskFragment.show(mFM, "GetLocalListTask")
    }

    /**
     * Asks for the children of the given location by sending it as parent_id.
     */
    private fun getLocalDataOnClick(selectedId: String?) {
        val taskFragment = TaskFragment()
        taskFragment.setTargetFragment(_this, 0)

        val args = Bundle()
        args.putString("URI", NetworkService.apiAndroid + "local.php")
        args.putString("operator_id", PreferenceService.operatorId)
        args.putString("session_id", PreferenceService.sessionId)
        args.putString("action", "get_local_list")
        args.putString("parent_id", selectedId)
        if (nfc) {
            args.putString("nfc", "true")
        }
        args.putString("TASK_ACTION", "GET_LOCAL")
        args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
        args.putInt("EXTRA_HTTP_VERB", 2)
        taskFragment.arguments = args
        taskFragment.setTask(HttpRequest())
        taskFragment.show(mFM, "GetLocalListTask")
    }

    /**
     * A null, empty or "null" id asks get_local.php for the whole list, and
     * convertResultToLocationList then parses the reply as a bare JSON array. Any other id queues
     * the equipment job for that location. A non-numeric id makes toInt throw, which the callers
     * that wrap getLocations in try/catch log.
     */
    private fun getLocationsWithoutNFC(pLocalId: String?) {

        if (pLocalId == null || pLocalId == "" || pLocalId == "null") {
            val taskFragment = TaskFragment()
            val args = Bundle()

            args.putString("URI", NetworkService.apiAndroid + "get_local.php?")
            args.putString("entity_id", PreferenceService.entityId)
            args.putString("operator_id", PreferenceService.operatorId)
            args.putString("session_id", PreferenceService.sessionId)
            args.putString("TASK_ACTION", "GET_ELEMENTS_WITHOUT_NFC")
            args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
            args.putInt("EXTRA_HTTP_VERB", 2)
            taskFragment.setArguments(args)
            taskFragment.setTask(HttpRequest())
            taskFragment.setTargetFragment(this, 0)
            taskFragment.show(mFM, BaseFragment.TASK_FRAGMENT_TAG)
        } else {
            JobsService.addJob(GetEquipmentOfLocationJob(_this, null, pLocalId.toInt(),
                    equipmentWithoutNFC, 0, LIMIT))
        }
    }

    /**
     * When a location was clicked or preselected, and the clicked one is real or none was clicked,
     * the HTTP call is skipped. The equipment of selectedId is loaded instead, with a synthetic
     * ".." row stored as clickedLocal. A non-real clicked folder falls through to the HTTP child
     * list of pLocalId.
     */
    private fun getLocationsAndEquipments(pLocalId: String?) {
        if (clickedLocal != null || selectedId != null) {
            if (clickedLocal == null || clickedLocal?.isReal == true) {
                // In NFC mode the path is replaced with the last location id saved for adding NFC,
                // if one exists.
                if (nfc && PreferenceService.lastLocalIdAddNFC != null) {
                    path = PreferenceService.lastLocalIdAddNFC
                }
                val firstLocal = Local()
                firstLocal.name = ""
                firstLocal.fullName = ""
                firstLocal.code = ".."
                firstLocal.fullCode = localCode
                if (parentLocalId != null && parentLocalId != "" && parentLocalId != "null") {
                    // parseInt throws for a non-numeric parentLocalId; the blank and "null" text
                    // cases are filtered out first.
                    firstLocal.parentId = Integer.parseInt(parentLocalId)
                }
                // When no selectedId exists (a real clicked location with no preselection), both
                // this id and the job's location id are null.
                firstLocal.localId = selectedId?.toInt()
                firstLocal.isReal = false
                firstLocal.hasChild = false
                clickedLocal = firstLocal
                JobsService.addJob(GetEquipmentOfLocationJob(_this, null, selectedId?.toInt(),
                        equipmentWithoutNFC, 0, LIMIT))

                // Returning here keeps the HTTP request below from also running.
                return
            }
        }

        val taskFragment = TaskFragment()
        taskFragment.setTargetFragment(_this, 0)

        val args = Bundle()
        args.putString("URI", NetworkService.apiAndroid + "local.php")
        args.putString("operator_id", PreferenceService.operatorId)
        args.putString("session_id", PreferenceService.sessionId)
        args.putString("action", "get_local_list")
        // parent_id is left out for a blank or "null" id, so the server receives no parent and the
        // request is for the root.
        if (pLocalId != null && pLocalId != "" && pLocalId != "null") {
            args.putString("parent_id", pLocalId)
        }
        if (nfc) {
            args.putString("nfc", "true")
        }
        args.putString("TASK_ACTION", "GET_LOCAL")
        args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
        args.putInt("EXTRA_HTTP_VERB", 2)
        taskFragment.arguments = args
        taskFragment.setTask(HttpRequest())
        taskFragment.show(mFM, "GetLocalListTask")
    }

    /**
     * Rows are added only while an activity is attached, but the loading indicator is stopped in
     * every case.
     */
    @Subscribe
    fun onGetElementListEvent(event: GetElementListEvent) {
        currentActivity?.run {
            addElements(event.modelList, event.offset, event.limit)
        }
        stopLoading()
    }

    @Subscribe
    fun onGetLocationListEvent(event: GetLocationListEvent) {
        currentActivity?.run {
            addLocations(event.modelList, event.offset, event.limit, event.isOnline)
        }
        stopLoading()
    }

    /**
     * Clicks whatever row is at adapter position 0, which is the ".." row whenever one was added,
     * so going back reuses that row's navigation. If no holder is bound, it loads the parent of
     * the last clicked location.
     */
    fun goBack() {
        try {
            mRecyclerView.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
                    ?: throw Throwable("Null holder.")

        } catch (th: Throwable) {

            Log.w(TAG, "Unable to perform click on item.")

            try {
                getLocations(parentLocal?.parentId?.toString())
            } catch (th: Throwable) {
                Log.w(TAG, "Unable to go back.")
            }
        }
    }

    /**
     * With offset 0 the rows are replaced, otherwise appended. A ".." row heads the first page
     * unless searching or nothing was clicked. In equipment mode without NFC its localId is null,
     * so clicking it reloads the full get_local.php list.
     */
    private fun addElements(modelList: List<Element>, offset: Int, limit: Int) {

        if (mAdapter != null) {
            if (offset == 0) {
                val mList = ArrayList<BaseModel>()
                if (clickedLocal != null && !searchActive) {
                    isRoot = false
                    // The title is set through runOnUiThread because a plain @Subscribe handler
                    // runs on whichever thread posted the event.
                    runOnUiThread { setTitle(getString(com.jallelio.view.R.string.location) + " #" + (clickedLocal?.fullCode.let { if (it == "..") localCode else it })) }

                    val local = Local()
                    local.name = ""
                    local.fullName = ""
                    local.fullCode = localCode
                    local.code = ".."
                    if (openEquipmentList && equipmentWithoutNFC) {
                        local.localId = null
                    } else {
                        local.localId = clickedLocal?.parentId
                    }
                    local.isReal = false
                    mList.add(local)
                }
                mList.addAll(modelList)
                mAdapter?.resetItems(mList)
            } else {
                mAdapter?.addItems(modelList)
            }
            // A short page, for example 37 rows when the limit is 100, means no more pages, so
            // load-more stops; a full page of 100 keeps it active.
            if (modelList.size != limit) {
                mAdapter?.stopLoading()
            }
        }
    }

    /**
     * The first page, or any page while no adapter exists, replaces the rows. An empty first page
     * changes nothing, not even the title. The ".." row is added only when the first item has a
     * parentId, meaning the list is not the top level.
     */
    private fun addLocations(modelList: List<Local>, offset: Int, limit: Int, isOnline: Boolean) {

        if (offset == 0 || mAdapter == null) {
            if (modelList.isNotEmpty()) {
                val parentId: Int? = modelList[0].parentId
                val mList = ArrayList<BaseModel>()
                if (clickedLocal != null && !searchActive && parentId != null) {
                    isRoot = false
                    runOnUiThread { setTitle(getString(com.jallelio.view.R.string.location) + " #" + (clickedLocal?.fullCode.let { if (it == "..") localCode else it })) }

                    val local = Local()
                    local.name = ""
                    local.fullName = ""
                    local.fullCode = localCode
                    local.code = ".."
                    local.localId = clickedLocal?.parentId
                    local.isReal = false
                    mList.add(local)
                } else {
                    isRoot = true
                    setDefaultTitle()
                }
                // Only the first online result stops loading here. Later online results, and every
                // offline one, take the else branch.
                if (isOnline && !receivedFirstOnline) {
                    receivedFirstOnline = true
                    stopLoading()
                    Log.w(TAG, "Im online")
                } else {
                    Log.w(TAG, "Im offline")
                }
                mList.addAll(modelList)
                mAdapter?.resetItems(mList)
            }
        } else {
            // Later pages are appended without adding another ".." row.
            mAdapter?.addItems(modelList)
        }

        if (mAdapter != null) {
            if (modelList.size != limit) {
                mAdapter?.stopLoading()
            }
        }
    }

    /**
     * Accepts two reply shapes. With NFC it expects an object holding local_list and path, and
     * without NFC a bare array of locations. Each stage catches its own errors, so bad JSON yields
     * whatever was parsed before the failure, possibly an empty list.
     */
    private fun convertResultToLocationList(result: String): List<Local> {
        val localList = ArrayList<Local>()
        var jLocalList: JSONArray? = null
        var jPath: JSONObject? = null

        try {
            if (!equipmentWithoutNFC) {
                val jsonObject = JSONObject(result)
                jLocalList = jsonObject.getJSONArray("local_list")
                jPath = jsonObject.getJSONObject("path")
            } else {
                jLocalList = JSONArray(result)
            }
        } catch (th: Throwable) {
            Log.e(TAG, "Unable to convert JSON: $result", th)
        }

        try {
            // A non-root path produces a ".." row pointing at path.parent_id. The text "null", or
            // any non-numeric value through toIntOrNull, leaves its localId null.
            if (!equipmentWithoutNFC && jPath != null && !jPath.getBoolean("is_root")) {
                isRoot = false
                setTitle(getString(com.jallelio.view.R.string.location) + " #" + jPath.getString(LOCAL_FULL_CODE))
                val local = Local()
                local.name = ""
                local.fullName = ""
                local.code = ".."
                if (jPath.getString("parent_id") != "null") {
                    local.localId = jPath.getString("parent_id").toIntOrNull()
                } else {
                    local.localId = null
                }
                local.fullCode = jPath.getString(LOCAL_FULL_CODE)
                local.isReal = false
                localList.add(local)
            } else {
                setDefaultTitle()
                isRoot = true
            }
        } catch (th: Throwable) {
            Log.e(TAG, "Unable to iterate path.", th)
        }

        // A missing required key (full_code, local_id or client_id) throws inside the loop. The
        // catch below keeps the items already added and drops the rest.
        try {
            jLocalList?.let {
                val localListLength = it.length()
                for (i in 0 until localListLength) {
                    val jLocal = it.getJSONObject(i)
                    val local = Local()
                    if (jLocal.has(LOCAL_NAME)) {
                        local.name = jLocal.getString(LOCAL_NAME)
                    }
                    if (jLocal.has(LOCAL_FULL_NAME)) {
                        local.fullName = jLocal.getString(LOCAL_FULL_NAME)
                    }
                    // LOCAL_FULL_CODE is "full_code", so both branches, and fullCode below, take
                    // the same full_code value.
                    if (jLocal.has(LOCAL_FULL_CODE)) {
                        local.code = jLocal.getString(LOCAL_FULL_CODE)
                    } else {
                        local.code = jLocal.getString("full_code")
                    }
                    local.fullCode = jLocal.getString("full_code")
                    local.localId = jLocal.getString(LOCAL_ID).toIntOrNull()
                    // parseInt throws on a non-numeric element_id, which ends the loop in the same
                    // way as a missing key.
                    if (jLocal.has(LOCAL_ELEMENT_ID) && jLocal.getString(LOCAL_ELEMENT_ID).hasContent()) {
                        local.elementId = Integer.parseInt(jLocal.getString(LOCAL_ELEMENT_ID))
                    }
                    if (jLocal.has("parent_id") && jLocal.getString("parent_id") != "" && jLocal.getString("parent_id") != "null") {
                        local.parentId = jLocal.getString("parent_id").toIntOrNull()
                    }
                    // optString returns "" instead of throwing when is_real is absent.
                    local.isReal = jLocal.optString(LOCAL_IS_REAL).isTrue
                    local.clientId = jLocal.getString(LOCAL_CLIENT_ID)
                    localList.add(local)
                }
            }
        } catch (th: Throwable) {
            Log.e(TAG, "Unable to iterate list.", th)
        }

        return localList
    }

    /**
     * Builds the list with a fixed-size RecyclerView and change animations turned off. The
     * listener holds all row navigation and paging.
     */
    private fun setupRecyclerView() {
        val ctx = currentActivity
        val layoutManager = MyLinearLayoutManager(ctx)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setHasFixedSize(true)
        val itemAnimator = RecyclerViewItemAnimator()
        itemAnimator.supportsChangeAnimations = false
        mRecyclerView.itemAnimator = itemAnimator
        val list = ArrayList<BaseModel>()

        val listener = object : BaseRecyclerViewListener<BaseModel> {

            // Real Local rows are leaves. They load equipment in equipment mode, return or edit
            // the location in picker mode, and otherwise open the element screen. Non-real rows,
            // which are folders and ".." rows, navigate through getLocations; a ".." row's localId
            // is the parent, so clicking it moves up one level.
            override fun onClick(model: BaseModel?) {
                if (model is Local) {

                    parentLocal = model
                    val isReal = model.isReal.toString()
                    // Prefers localId and falls back to the model id; both null gives a null id,
                    // and the job below then gets a null location.
                    val id = (model.localId ?: model.id)?.toString()

                    if (isReal == "true") {
                        if (openEquipmentList) {
                            // Remembers the outgoing location's full code before clickedLocal is
                            // replaced, so the title can show it for a ".." row.
                            if (clickedLocal != null) {
                                localCode = clickedLocal?.fullCode
                            }
                            clickedLocal = model
                            equipmentList = true
                            lastFolderOpened = id
                            JobsService.addJob(GetEquipmentOfLocationJob(_this, null, id?.toInt(),
                                    equipmentWithoutNFC, 0, LIMIT))
                        } else if (selectLocation) {
                            if (openActivity && nfc) {
                                // A null elementId becomes the text "null" through string
                                // concatenation.
                                val elementId = model.elementId?.toString() + ""
                                val intent = Intent(currentActivity, EditElementActivity::class.java)
                                intent.putExtra("element_id", "" + elementId)
                                intent.putExtra("source", "AddNFC")
                                startActivity(intent)
                            } else {
                                val intent = Intent()
                                intent.putExtra("local_id", id)
                                intent.putExtra("local_code", model.fullCode)
                                intent.putExtra("local_full_name", model.fullName)
                                intent.putExtra("local_client_id", model.clientId.toString())
                                intent.putExtra("element_id", model.elementId?.toString() + "")
                                // Result code 1 hands the chosen location back; onActivityResult
                                // in a caller of the same kind passes code 1 further up.
                                setResult(1, intent)
                                finish()
                            }
                        } else {
                            val elementId = model.elementId?.toString() + ""
                            val intent = Intent(currentActivity, ElementMainActivity::class.java)
                            intent.putExtra("element_id", "" + elementId)
                            startActivity(intent)
                        }
                    } else {
                        if (clickedLocal != null) {
                            localCode = clickedLocal?.fullCode
                        }
                        clickedLocal = model
                        lastFolderOpened = id
                        equipmentList = false
                        try {
                            getLocations(id)
                        } catch (th: Throwable) {
                            Log.e(TAG, "Unable to get locations.", th)
                        }
                    }
                } else if (model is Element) {
                    // With NFC, the chosen equipment goes back to the caller with result code 77.
                    // Without NFC, the element editor opens with source AddNFC.
                    if (!equipmentWithoutNFC) {
                        val intent = Intent()
                        intent.putExtra("element_id", "" + model.elementId)
                        intent.putExtra("full_name", "" + model.categoryFullCode + " - " + model.categoryName)
                        intent.putExtra("locCode", "" + model.localFullCode + " - " + model.localName)
                        intent.putExtra("elemCode", "" + model.code.toString())
                        setResult(77, intent)
                        finish()
                    } else {
                        val elementId = "" + model.elementId
                        val intent = Intent(currentActivity, EditElementActivity::class.java)
                        intent.putExtra("element_id", "" + elementId)
                        intent.putExtra("source", "AddNFC")
                        startActivity(intent)
                    }
                }
            }

            // Always reports the long press as handled, with no other effect.
            override fun onLongClick(t: BaseModel?, view: View?): Boolean {
                return true
            }

            // In equipment mode, pages the clicked location's equipment. Offline, it restarts the
            // job at offset 0 and also reads the requested page from the local database, posting
            // it as a GetElementListEvent that onGetElementListEvent hands to addElements.
            override fun onLoadMore(offset: Int?) {
                if (equipmentList) {
                    val localId = clickedLocal?.localId ?: clickedLocal?.id?.toInt()
                    localId?.let {
                        if (NetworkService.isOnline) {
                            JobsService.addJob(GetEquipmentOfLocationJob(_this, null, it,
                                    equipmentWithoutNFC, offset, LIMIT))
                        } else {
                            JobsService.addJob(GetEquipmentOfLocationJob(_this, null, it,
                                    equipmentWithoutNFC, 0, LIMIT))
                            ElementQuery.getAsyncList(it, offset, limit, QueryTransaction.QueryResultListCallback { _, tResult ->
                                EventBus.getDefault().post(GetElementListEvent(false, tResult, false, offset, limit))
                            })
                        }
                    }
                } else if (searchActive) {
                    // Search results page only for offsets above 0, because onSearch already
                    // loaded page 0.
                    offset?.let {
                        if (it > 0) {
                            if (NetworkService.isOnline) {
                                JobsService.addJob(GetEquipmentOfLocationJob(_this, searchViewText, null, equipmentWithoutNFC, offset, LIMIT))
                            } else {
                                JobsService.addJob(GetEquipmentOfLocationJob(_this, searchViewText, null, equipmentWithoutNFC, 0, LIMIT))
                                ElementQuery.getAsyncList(searchViewText, offset, limit, QueryTransaction.QueryResultListCallback { _, tResult ->
                                    EventBus.getDefault().post(GetElementListEvent(false, tResult, false, offset, limit))
                                })
                            }
                        }
                    }
                }
            }
        }

        mAdapter = BaseRecyclerViewAdapter(this, mRecyclerView, list, listener)
        mRecyclerView.adapter = mAdapter
    }

    companion object {

        private const val TAG = "LocationListFragment"

        private const val LOCAL_NAME = "name"
        private const val LOCAL_FULL_NAME = "full_name"
        private const val LOCAL_CODE = "full_code"
        private const val LOCAL_FULL_CODE = "full_code"
        private const val LOCAL_ID = "local_id"
        private const val LOCAL_ELEMENT_ID = "element_id"
        private const val LOCAL_IS_REAL = "is_real"
        private const val LOCAL_CLIENT_ID = "client_id"

        /**
         * Page size for every equipment job and the full-page size that decides whether load-more
         * stays active.
         */
        private const val LIMIT = 100
    }
}
