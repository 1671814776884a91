/*
 * Shows one location record so it can be viewed, edited or created, and hides address or typology
 * fields according to a location type string. That type string comes from saved state or from the
 * launching intent. Reads and writes run as background jobs queued on JobsService. Their results
 * come back through the EventBus @Subscribe handlers, which store the returned model in
 * `location`, save it and redraw the screen in read mode. For "locations" records, a typology
 * spinner drives loadCategories, which builds characteristic widgets whose listeners fill
 * characteristicsOutput. loadDataFromViews later merges those entries into the map that addJob or
 * updateJob sends. The material picker returns through onActivityResult, which finds the widgets
 * to update by the tags that addStockItem set on them.
 */
package com.jallelio.ui.fragment.location

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jallelio.database.model.Category
import com.jallelio.database.model.Characteristic
import com.jallelio.database.model.Local
import com.jallelio.database.model.Typology
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.database.model.joins.ElementCharacteristic
import com.jallelio.database.model.joins.ElementCharacteristic_Table
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.event.location.CreateLocationEvent
import com.jallelio.event.location.GetLocationEvent
import com.jallelio.event.location.GetLocationTypeListEvent
import com.jallelio.event.location.UpdateLocationEvent
import com.jallelio.job.JobsService
import com.jallelio.job.location.CreateLocationJob
import com.jallelio.job.location.GetLocationJob
import com.jallelio.job.location.GetLocationTypeListJob
import com.jallelio.job.location.UpdateLocationJob
import com.jallelio.support.view.MenuColorizer
import com.jallelio.support.view.ViewUtils
import com.jallelio.ui.customview.ExpandableLayout
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.extensions.upperCase
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.os.OS
import com.jallelio.view.feature.material.MaterialActivity
import com.jallelio.view.feature.material.model.MaterialInStockView
import com.raizlabs.android.dbflow.sql.language.Select

import jallelio.activity.R

import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

/**
 * Hosts both the read-only display and the edit form in one layout. It switches between them by
 * restyling the same views rather than swapping layouts, and editMode records which state is
 * active.
 */
class LocationMainFragment : BaseFragment<BaseModel>() {

    companion object {
        private const val TAG = "LocationMainFragment"
        /**
         * openMaterialPicker sends this code and onActivityResult checks for it, so both must use
         * the same value.
         */
        private const val REQUEST_CODE_MATERIAL_PICKER = 13
    }

    /**
     * Resolved lazily through Koin on first use. It is only used in addStockItem, on a background
     * executor, to fetch the name and unit of an already linked material.
     */
    internal val materialRepository: MaterialRepositoryInterface by inject()

    // region Fields
    private var menu: Menu? = null
    /**
     * Zero means "not set": loadDataFromViews sends client_id only when this is non-zero.
     */
    private var clientId: Int = 0
    /**
     * Zero means no parent: addJob adds parent_id only when this is non-zero, and updates never
     * send it.
     */
    private var parentId: Int = 0
    /**
     * Zero selects create mode in onViewCreated. A non-zero value selects read mode and a
     * GetLocationJob, and it also makes loadMenu inflate the edit action.
     */
    private var locationId: Int = 0
    /**
     * Expected to be "locations", "buildings" or "locations-folders". It decides which fields are
     * hidden and whether typologies load, and it is sent as "_type". Null or any other value hides
     * nothing.
     */
    private var locationType: String? = null
    /**
     * Read by every characteristic widget builder when it is created, so it must be set before
     * loadTypologies rebuilds those widgets. The stock item buttons also check it on each click.
     */
    private var editMode: Boolean = false
    /**
     * Starts as an empty model so the read view can bind before the first GetLocationEvent
     * arrives. updateLocation later replaces the whole instance.
     */
    private var location: Local = Local()
    // endregion

    // region Getters/Setters
    private var typologyList: List<Typology>? = null

    /**
     * Keyed by characteristic id as a string, with one payload map per widget. Widget listeners
     * replace entries, the stock cancel button removes them and loadCategories clears the whole
     * map. Only what is here at save time is sent as element_characteristics.
     */
    internal var characteristicsOutput: HashMap<String, HashMap<String, Any?>> = HashMap()
    // endregion

    // region View Bindings
    lateinit var tvName: TextInputEditText
    lateinit var tvCode: TextInputEditText
    lateinit var tvAddressTitle: TextInputLayout
    lateinit var tvAddress: TextInputEditText
    lateinit var tvPostalCodeTitle: TextInputLayout
    lateinit var tvPostalCode: TextInputEditText
    lateinit var tvCityTitle: TextInputLayout
    lateinit var tvCity: TextInputEditText
    lateinit var tvTypologyTitle: TextInputLayout
    lateinit var tvTypology: TextInputEditText
    lateinit var tvTypologySpinner: AppCompatSpinner
    lateinit var containerCharacteristics: LinearLayout
    lateinit var containerCharacteristicsElements: LinearLayout
    lateinit var tvObservation: TextInputEditText
    lateinit var btnSave: Button
    // endregion

    init {
        // Set at construction, before any lifecycle callback of this fragment can run.
        allowFiles = true
        layout = R.layout.location_main_fragment
    }

    // region Lifecycle Methods
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Placeholder title, replaced when loadReadView or loadEditView runs later in this method.
        setTitle(getString(R.string.loading_please_wait))

        // All later steps use these bindings, so they must be resolved first.
        tvName = view.findViewById(R.id.tv_loc_name)
        tvCode = view.findViewById(R.id.tv_loc_code)
        tvAddressTitle = view.findViewById(R.id.tv_loc_address_title)
        tvAddress = view.findViewById(R.id.tv_loc_address)
        tvPostalCodeTitle = view.findViewById(R.id.tv_loc_postal_code_title)
        tvPostalCode = view.findViewById(R.id.tv_loc_postal_code)
        tvCityTitle = view.findViewById(R.id.tv_loc_city_title)
        tvCity = view.findViewById(R.id.tv_loc_city)
        tvTypologyTitle = view.findViewById(R.id.tv_loc_typology_title)
        tvTypology = view.findViewById(R.id.tv_loc_typology)
        tvTypologySpinner = view.findViewById(R.id.tv_loc_typology_spinner)
        containerCharacteristics = view.findViewById(R.id.container_characteristics)
        containerCharacteristicsElements = view.findViewById(R.id.container_characteristics_elements)
        tvObservation = view.findViewById(R.id.tv_loc_observation)
        btnSave = view.findViewById(R.id.button_save)

        // Save view's background for later use
        tvName.tag = tvName.background
        // The tag keeps each field's original background because loadReadView sets backgrounds to
        // null. loadEditView reads the tags to restore them, so this must run before the first
        // loadReadView.
        tvCode.tag = tvCode.background
        tvAddress.tag = tvAddress.background
        tvPostalCode.tag = tvPostalCode.background
        tvCity.tag = tvCity.background
        tvTypology.tag = tvTypology.background
        tvObservation.tag = tvObservation.background

        // Get parameters from savedInstanceState or from the intent
        if (savedInstanceState != null) {
            // Saved state takes priority over the intent, and a missing key falls back to 0, as it
            // does for the two ids below.
            clientId = savedInstanceState.getInt("client_id", 0)
        } else {
            clientId = intent?.getIntExtra("client_id", 0) ?: 0
        }

        if (savedInstanceState != null) {
            parentId = savedInstanceState.getInt("parent_id", 0)
        } else {
            parentId = intent?.getIntExtra("parent_id", 0) ?: 0
        }

        if (savedInstanceState != null) {
            locationId = savedInstanceState.getInt("location_id", 0)
        } else {
            locationId = intent?.getIntExtra("location_id", 0) ?: 0
        }

        // If neither saved state nor the intent has the key, locationType stays null and the else
        // branch below hides nothing.
        locationType = savedInstanceState?.getString("location_type") ?: intent?.getStringExtra("location_type")

        // Hide view elements based on locationType
        when (locationType) {
            "locations" -> {
                // "locations" hides the address block, "buildings" hides the typology block, and
                // "locations-folders" hides both.
                ViewUtils.setViewVisibility(this.tvAddressTitle, View.GONE)
                ViewUtils.setViewVisibility(this.tvAddress, View.GONE)
                ViewUtils.setViewVisibility(this.tvPostalCodeTitle, View.GONE)
                ViewUtils.setViewVisibility(this.tvPostalCode, View.GONE)
                ViewUtils.setViewVisibility(this.tvCityTitle, View.GONE)
                ViewUtils.setViewVisibility(this.tvCity, View.GONE)
            }
            "buildings" -> {
                ViewUtils.setViewVisibility(this.tvTypologyTitle, View.GONE)
                ViewUtils.setViewVisibility(this.tvTypology, View.GONE)
                ViewUtils.setViewVisibility(this.tvTypologySpinner, View.GONE)
            }
            "locations-folders" -> {
                ViewUtils.setViewVisibility(this.tvTypologyTitle, View.GONE)
                ViewUtils.setViewVisibility(this.tvTypology, View.GONE)
                ViewUtils.setViewVisibility(this.tvTypologySpinner, View.GONE)
                ViewUtils.setViewVisibility(this.tvAddressTitle, View.GONE)
                ViewUtils.setViewVisibility(this.tvAddress, View.GONE)
                ViewUtils.setViewVisibility(this.tvPostalCodeTitle, View.GONE)
                ViewUtils.setViewVisibility(this.tvPostalCode, View.GONE)
                ViewUtils.setViewVisibility(this.tvCityTitle, View.GONE)
                ViewUtils.setViewVisibility(this.tvCity, View.GONE)
            }
            else -> {}
        }

        // No id means a new record, so the form opens editable straight away and Save creates the
        // record instead of updating it.
        if (locationId == 0) {
            loadEditView()

            // Save new location
            btnSave.setOnClickListener {
                // validate marks empty fields with error text. The spinner check only makes the
                // result false and shows no message of its own.
                if (!validate()) {
                    toast(com.jallelio.view.R.string.please_fill_in_the_fields_with_correct_values)
                } else {
                    addJob()
                }
            }

            // Validate initially to flag empty fields
            validate()

            // Uses an ignore-case match, and a null locationType gives false. Only "locations"
            // needs the typology list for its spinner.
            if (locationType.equals("locations", true)) {
                JobsService.addJob(GetLocationTypeListJob(this))
            }
        } else {
            // Draws the read view with the empty initial model. onGetLocationEvent redraws it once
            // the stored record arrives.
            loadReadView()

            // Update current location
            btnSave.setOnClickListener {
                if (!validate()) {
                    toast(com.jallelio.view.R.string.please_fill_in_the_fields_with_correct_values)
                } else {
                    updateJob()
                }
            }

            // A null type is sent to the job as an empty string.
            startLoading()
            JobsService.addJob(GetLocationJob(this, locationId, locationType ?: ""))
        }
    }

    /**
     * These keys must match the keys onViewCreated reads back, or restored state falls back to the
     * intent.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putInt("client_id", clientId)
        savedInstanceState.putInt("parent_id", parentId)
        savedInstanceState.putInt("location_id", locationId)
        savedInstanceState.putString("location_type", locationType)
    }

    /**
     * Populate temporary menu reference.
     *
     * @param menu Menu attached to our view
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Keeps the menu so that later loadMenu calls made on mode switches can rebuild it.
        super.onPrepareOptionsMenu(menu)
        this.menu = menu
        loadMenu()
    }

    /**
     * Load menu based on current status
     */
    private fun loadMenu() {
        // Does nothing while menu is null, which is the case before the first
        // onPrepareOptionsMenu. clear() stops repeated calls from adding duplicate items.
        menu?.apply {
            clear()

            // Copies the fragment field because inside apply `this` is the Menu.
            val locationId = this@LocationMainFragment.locationId
            // Create mode leaves the menu empty, so a new record has no read/edit toggle until it
            // has been saved.
            if (locationId != 0) { // existing locations present the edit action button
                val activity = currentActivity
                activity.menuInflater.inflate(R.menu.location, this)

                // Tint icons with white color
                MenuColorizer.colorMenu(activity, this, ContextCompat.getColor(currentActivity, com.jallelio.view.R.color.white))
            }
        }
    }
    // endregion

    private fun validate(): Boolean {
        // Every check runs even after one fails, so all empty fields get error text at once. For
        // example, name "A" with an empty code flags only tvCode and returns false.
        var returnValue = true

        // Validate locName field
        val locNameStr = ViewUtils.getTextViewString(this.tvName)
        if (locNameStr.isEmpty()) {
            tvName.error = getText(com.jallelio.view.R.string.please_fill_in_the_field)
            returnValue = false
        }

        // Validate locCode field
        val locCodeStr = ViewUtils.getTextViewString(this.tvCode)
        if (locCodeStr.isEmpty()) {
            tvCode.error = getText(com.jallelio.view.R.string.please_fill_in_the_field)
            returnValue = false
        }

        // Validate tvTypeSpinner field
        if (locationType.equals("locations", true)) {
            // selectedItem is null before loadTypologies has set an adapter, which gives an empty
            // tag and fails validation. Tag "0" is the "select an option" placeholder, so a real
            // type must be chosen.
            val spinner = tvTypologySpinner.selectedItem as StringWithTag?
            val typeTag = spinner?.tag ?: ""
            if (typeTag.isEmpty() || typeTag.equals("0", true)) {
                returnValue = false
            }
        }

        // True only when name and code are non-empty and, for "locations", a real typology is
        // selected.
        return returnValue
    }

    /**
     * Load views in read mode
     */
    private fun loadReadView() {
        // Refresh menu
        loadMenu()

        // Set fragment title
        setTitle(this.location.name)

        // Populate attributes which are empty (conflict with our drop hint hack)
        forceHintOnTop()

        // Disable focus in views
        this.tvName.clearFocus()
        // Read mode: forceHintOnTop runs before binding so that blank optional fields hold a
        // single space. It is called from onViewCreated, updateLocation and the edit toggle, so it
        // must work whether or not data has loaded.
        this.tvCode.clearFocus()
        this.tvAddress.clearFocus()
        this.tvPostalCode.clearFocus()
        this.tvCity.clearFocus()
        this.tvTypology.clearFocus()
        this.tvObservation.clearFocus()

        // Disable edit
        ViewUtils.setViewState(this.tvName, false)
        // Disables every editable view, the typology spinner included.
        ViewUtils.setViewState(this.tvCode, false)
        ViewUtils.setViewState(this.tvAddress, false)
        ViewUtils.setViewState(this.tvPostalCode, false)
        ViewUtils.setViewState(this.tvCity, false)
        ViewUtils.setViewState(this.tvTypology, false)
        ViewUtils.setViewState(this.tvTypologySpinner, false)
        ViewUtils.setViewState(this.tvObservation, false)

        // Change text color and remove border
        val grayColor = Color.parseColor("#acacac")
        // Backgrounds are set to null below. The originals are still in each view's tag for
        // loadEditView.
        ViewUtils.setTextViewColor(this.tvName, grayColor)
        ViewUtils.setTextViewColor(this.tvCode, grayColor)
        ViewUtils.setTextViewColor(this.tvAddress, grayColor)
        ViewUtils.setTextViewColor(this.tvPostalCode, grayColor)
        ViewUtils.setTextViewColor(this.tvCity, grayColor)
        ViewUtils.setTextViewColor(this.tvTypology, grayColor)
        ViewUtils.setTextViewColor(this.tvObservation, grayColor)
        ViewUtils.setViewBackground(this.tvName, null)
        ViewUtils.setViewBackground(this.tvCode, null)
        ViewUtils.setViewBackground(this.tvAddress, null)
        ViewUtils.setViewBackground(this.tvPostalCode, null)
        ViewUtils.setViewBackground(this.tvCity, null)
        ViewUtils.setViewBackground(this.tvTypology, null)
        ViewUtils.setViewBackground(this.tvObservation, null)

        // Case-sensitive match. For "locations" the chosen type is shown as plain text and the
        // spinner is hidden.
        if (this.locationType.equals("locations")) {
            ViewUtils.setViewVisibility(this.tvTypology, View.VISIBLE)
            ViewUtils.setViewVisibility(this.tvTypologySpinner, View.GONE)
        }

        // Remove button from screen
        ViewUtils.setViewVisibility(this.btnSave, View.GONE)

        // Hide the keyboard
        OS.hideKeyboard(currentActivity)

        // Bind the elements
        this.binding.setVariable(4, this.location)

        // Must be false before loadTypologies runs below, because the characteristic widgets it
        // rebuilds read editMode when they are created.
        this.editMode = false

        // Rebuilds the spinner and the characteristic widgets so they take on read-mode styling.
        // Nothing happens until the type list has arrived.
        typologyList?.let { loadTypologies(it) }
    }

    /**
     * Load bindings in edit mode
     */
    private fun loadEditView() {
        // Refresh menu
        loadMenu()

        // Set title
        setTitle(if (this.location.name.isNullOrEmpty()) getString(com.jallelio.view.R.string.local_add) else this.location.name)

        // Clear hack text typed on hinter
        removeHintOnTop()

        // Un-focus fields
        this.tvName.clearFocus()
        // Edit mode mirrors loadReadView. removeHintOnTop first turns the single-space
        // placeholders back into empty strings, so the bound fields open empty.
        this.tvCode.clearFocus()
        this.tvAddress.clearFocus()
        this.tvPostalCode.clearFocus()
        this.tvCity.clearFocus()
        this.tvTypology.clearFocus()
        this.tvObservation.clearFocus()

        // Enable edit on view elements
        ViewUtils.setViewState(this.tvName, true)
        // Re-enables every field disabled in read mode, the spinner included.
        ViewUtils.setViewState(this.tvCode, true)
        ViewUtils.setViewState(this.tvAddress, true)
        ViewUtils.setViewState(this.tvPostalCode, true)
        ViewUtils.setViewState(this.tvCity, true)
        ViewUtils.setViewState(this.tvTypology, true)
        ViewUtils.setViewState(this.tvTypologySpinner, true)
        ViewUtils.setViewState(this.tvObservation, true)

        // Change text color to black and restore border
        val blackColor = Color.parseColor("#000000")
        // Restores the original backgrounds saved as tags in onViewCreated. A null tag leaves the
        // field without a background.
        ViewUtils.setTextViewColor(this.tvName, blackColor)
        ViewUtils.setTextViewColor(this.tvCode, blackColor)
        ViewUtils.setTextViewColor(this.tvAddress, blackColor)
        ViewUtils.setTextViewColor(this.tvPostalCode, blackColor)
        ViewUtils.setTextViewColor(this.tvCity, blackColor)
        ViewUtils.setTextViewColor(this.tvTypology, blackColor)
        ViewUtils.setTextViewColor(this.tvObservation, blackColor)
        ViewUtils.setViewBackground(this.tvName, this.tvName.tag as Drawable?)
        ViewUtils.setViewBackground(this.tvCode, this.tvCode.tag as Drawable?)
        ViewUtils.setViewBackground(this.tvAddress, this.tvAddress.tag as Drawable?)
        ViewUtils.setViewBackground(this.tvPostalCode, this.tvPostalCode.tag as Drawable?)
        ViewUtils.setViewBackground(this.tvCity, this.tvCity.tag as Drawable?)
        ViewUtils.setViewBackground(this.tvTypology, this.tvTypology.tag as Drawable?)
        ViewUtils.setViewBackground(this.tvObservation, this.tvObservation.tag as Drawable?)

        // Swaps the plain typology text for the selectable spinner.
        if (this.locationType.equals("locations")) {
            ViewUtils.setViewVisibility(this.tvTypology, View.GONE)
            ViewUtils.setViewVisibility(this.tvTypologySpinner, View.VISIBLE)
        }

        // Display save button
        ViewUtils.setViewVisibility(this.btnSave, View.VISIBLE)

        // Bind the elements
        this.binding.setVariable(4, this.location)

        // Must be true before loadTypologies so that the rebuilt characteristic widgets come out
        // enabled.
        editMode = true

        typologyList?.let { loadTypologies(it) }
    }

    /**
     * Takes the first non-null of the model's localTypeName, the linked typology's name and the
     * text in tvTypology. loadTypologies uses it to pre-select the spinner.
     */
    private fun getLocalTypeName(): String? {
        return location.localTypeName ?: (location.typology?.name ?: ViewUtils.getTextViewString(tvTypology))
    }

    /**
     * Takes the model's elementId, then the linked element's id, then 0. Every characteristic
     * payload sends it as element_id.
     */
    private fun getElementId(): Int {
        return location.elementId ?: (location.element?.elementId ?: 0)
    }

    /**
     * Copies the field texts into the model and starts the payload from location.hashMap. For
     * "locations" it adds the typology and characteristic entries, then adds client_id and _type.
     */
    private fun loadDataFromViews(): HashMap<String, Any?> {
        // Set view values on local model
        location.name = ViewUtils.getTextViewString(tvName)
        location.code = ViewUtils.getTextViewString(tvCode)
        location.address = ViewUtils.getTextViewString(tvAddress)
        location.postalCode = ViewUtils.getTextViewString(tvPostalCode)
        location.city = ViewUtils.getTextViewString(tvCity)
        location.observation = ViewUtils.getTextViewString(tvObservation)

        // Start creating the data structure for the create/update
        val map: HashMap<String, Any?> = location.hashMap as HashMap<String, Any?>
        // The typology keys are set only for a real selection. For example, tag "7" with text
        // "Office" gives local_type_name "Office" and location_type_id "7", while the placeholder
        // tag "0" adds neither.
        if (this.locationType.equals("locations", true)) {
            val spinner = this.tvTypologySpinner.selectedItem as StringWithTag?
            val typeTag = spinner?.tag ?: ""
            if (typeTag.isNotEmpty() && !typeTag.equals("0", true)) {
                location.localTypeName = spinner?.string ?: ""
                map["local_type_name"] = location.localTypeName
                map["location_type_id"] = typeTag
            }

            // The list follows HashMap iteration order, not on-screen order. Widgets that never
            // stored an entry contribute nothing.
            val characteristicsList: MutableList<HashMap<String, Any?>> = ArrayList()
            for (characteristic in characteristicsOutput.values) {
                characteristicsList.add(characteristic)
            }
            // The key is left out entirely when there are no characteristic entries.
            if (characteristicsList.isNotEmpty()) {
                map["element_characteristics"] = characteristicsList
            }
        }

        // A 0 clientId means no client, so the key is not sent.
        if (clientId != 0) {
            map["client_id"] = clientId
        }
        // Always set, even when locationType is null.
        map["_type"] = locationType

        return map
    }

    private fun addJob() {
        // Create path: parent_id is added only here, and only when parentId is non-zero.
        val map = loadDataFromViews()

        if (parentId != 0) {
            map["parent_id"] = parentId
        }

        startLoading()
        // The map is cast to a non-null value type for the job even though it may hold null values
        // such as _type. CreateLocationEvent then arrives in onCreateLocationEvent.
        JobsService.addJob(CreateLocationJob(this, map as HashMap<String, Any>))

        // Hide the keyboard
        OS.hideKeyboard(currentActivity)
    }

    private fun updateJob() {
        // Set the id on the local instance
        location.localId = locationId

        // Load the hash map
        val map = loadDataFromViews()

        startLoading()
        // UpdateLocationEvent arrives in onUpdateLocationEvent. The local save below runs right
        // after the job is queued, without waiting for its result.
        JobsService.addJob(UpdateLocationJob(this, locationId, map as HashMap<String, Any>))

        // Hide the keyboard
        OS.hideKeyboard(currentActivity)

        // Save data
        this.location.saveIfNotSaved()
    }

    /**
     * Fills null or empty address, postal code, city and observation with a single space. For
     * example, a null city becomes " ", while "abc" is left as it is. removeHintOnTop reverses
     * only the exact value " ".
     */
    private fun forceHintOnTop() {
        // Hack to make hint always on top
        if ((location.address ?: "").isEmpty()) {
            location.address = " "
        }

        if ((location.postalCode ?: "").isEmpty()) {
            location.postalCode = " "
        }

        if ((location.city ?: "").isEmpty()) {
            location.city = " "
        }

        if ((location.observation ?: "").isEmpty()) {
            location.observation = " "
        }
    }

    private fun removeHintOnTop() {
        // Undo the hint-on-top hack
        if (location.address == " ") {
            location.address = ""
        }

        if (location.postalCode == " ") {
            location.postalCode = ""
        }

        if (location.city == " ") {
            location.city = ""
        }

        if (location.observation == " ") {
            location.observation = ""
        }
    }

    // region EventBus Events
    @Subscribe
    fun onGetLocationTypeListEvent(event: GetLocationTypeListEvent) {
        // Loading stops even on error. An error keeps any previous list and leaves the spinner as
        // it was.
        stopLoading()

        if (event.isWithError) {
            return
        }

        // Cached so that later read/edit switches can rebuild the spinner without another job.
        this.typologyList = event.modelList

        // Spinner and view work is posted to the UI thread whatever thread delivers the event.
        runOnUiThread {
            typologyList?.let { loadTypologies(it) }
        }
    }

    /**
     * Callback for GetLocationEvent
     */
    @Subscribe
    fun onGetLocationEvent(event: GetLocationEvent) {
        // An error leaves the empty initial model on screen.
        stopLoading()

        if (event.isWithError) {
            return
        }

        // Update or create location
        updateLocation(event.getModel())

        // Requested only after the record loads, which lets loadTypologies pre-select the stored
        // typology.
        if (this.locationType.equals("locations", true)) {
            JobsService.addJob(GetLocationTypeListJob(this))
        }
    }

    @Subscribe
    fun onCreateLocationEvent(event: CreateLocationEvent) {
        // An error leaves the form open so the user can retry.
        stopLoading()

        if (event.isWithError) {
            return
        }

        // Update or create location and finish activity
        updateLocation(event.getModel())

        // Kill activity
        finish()
    }

    /**
     * Callback for UpdateLocationEvent
     */
    @Subscribe
    fun onUpdateLocationEvent(event: UpdateLocationEvent) {
        // On error the form stays in edit mode with its input intact.
        stopLoading()

        if (event.isWithError) {
            return
        }

        // Update or create location
        updateLocation(event.getModel())

        // Only "locations" closes after an update (case-sensitive match). Other types stay on the
        // refreshed read view.
        if (this.locationType.equals("locations")) {
            finish()
        }
    }
    // endregion

    // region Load Typology
    private fun loadTypologies(events: List<Typology>) {
        // Maps localTypeId to its Typology so the selection listener can find the chosen type's
        // categories from the item tag.
        val typeMap: SparseArray<Typology> = SparseArray()

        // Select the old type from the spinner
        var selectedTypology: Typology? = null

        // Populate spinner with current types
        val stringWithTags: MutableList<StringWithTag?> = ArrayList()
        // Position 0 is always this placeholder with tag "0", which validate and loadDataFromViews
        // treat as no selection.
        stringWithTags.add(StringWithTag(getString(R.string.select_an_option), "0"))

        // Keep index so we can set the selection properly
        var i = -1
        var j = -1

        // Null entries and typologies without localTypeId are skipped and do not advance i, so
        // positions stay aligned with the list.
        for (value in events) {
            if (value == null) {
                continue
            }

            value.localTypeId?.let {
                typeMap.put(it, value)

                i++
                stringWithTags.add(StringWithTag(value.name, it.toString()))

                // The name match ignores case. If several typologies match, the last one wins.
                if (value.name != null && value.name.equals(getLocalTypeName(), true)) {
                    j = i + 1
                    selectedTypology = value
                }
            }
        }

        // Rebuilt on every call, which replaces the previous adapter and selection.
        val typeAdapter: ArrayAdapter<StringWithTag?> = ArrayAdapter(currentActivity, android.R.layout.simple_spinner_dropdown_item, stringWithTags)

        tvTypologySpinner.adapter = typeAdapter
        // Attached before setSelection below, so a programmatic selection can also reach this
        // listener.
        tvTypologySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            // Parses the tag back to Int. The placeholder's "0" normally finds no typology, so
            // existing characteristic widgets are left in place.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val sp = tvTypologySpinner.selectedItem as StringWithTag?
                val typeId = sp?.tag?.toInt() ?: return

                val typology = typeMap.get(typeId)
                typology?.categories?.let { loadCategories(it) }
            }
        }

        // When no typology matched, the spinner stays on the placeholder and no categories are
        // loaded here.
        if (j >= 0) {
            tvTypologySpinner.setSelection(j)
            // Loads the categories directly rather than waiting for the listener, so the widgets
            // exist at once.
            selectedTypology?.categories?.let { loadCategories(it) }
        }
    }
    // endregion

    // region Characteristics
    internal fun loadCategories(categoryList: List<Category>) {
        // The section is hidden when the list is empty, but the clearing below still runs.
        containerCharacteristics.visibility = if (categoryList.isNotEmpty()) View.VISIBLE else View.GONE

        // characteristicsOutput is cleared here, so only entries of the widgets built below remain.
        characteristicsOutput.clear()
        // Removes the old category views so that each typology change starts fresh.
        containerCharacteristicsElements.removeAllViewsInLayout()
        for (category in categoryList) {
            if (category == null) {
                continue
            }

            // Each category gets its own expandable section, with a header showing the upper-cased
            // name.
            val view: View? = LayoutInflater.from(currentActivity).inflate(R.layout.expandable_element_category, null)
            val expandView = view as ExpandableLayout?
            expandView?.let {
                val characteristicsBox = it.findViewById(R.id.characteristics_box) as LinearLayout?
                characteristicsBox?.let { box ->
                    val headerView = LayoutInflater.from(currentActivity).inflate(R.layout.item_title_compat, null) as LinearLayout?
                    val headerText = headerView?.findViewById(R.id.tv_item_title) as TextView?
                    headerText?.text = category.name?.upperCase()
                    box.addView(headerView)

                    // Categories whose characteristics list is null get no expand listener, and
                    // their section is never added.
                    category.characteristics?.let { characteristic ->
                        expandView.setOnExpandListener(object : ExpandableLayout.OnExpandListener {
                            override fun onCollapse(handle: View?, content: View?) {
                                val expand = handle?.findViewById(R.id.iv_expand) as ImageView?
                                expand?.setImageDrawable(ContextCompat.getDrawable(currentActivity, R.drawable.ic_action_arrow_right))
                            }

                            override fun onExpand(handle: View?, content: View?) {
                                val expand = handle?.findViewById(R.id.iv_expand) as ImageView?
                                expand?.setImageDrawable(ContextCompat.getDrawable(currentActivity, R.drawable.ic_action_arrow_down))
                            }
                        })

                        // The section is added to the container only when it has at least one
                        // characteristic.
                        if (characteristic.isNotEmpty()) {
                            containerCharacteristicsElements.addView(view)
                        }

                        for (item in characteristic) {
                            if (item == null || item.type == null) {
                                continue
                            }

                            // A missing characteristic id is looked up as 0.
                            val elementCharacteristic = getElementCharacteristic(item.characteristicId ?: 0)
                            // The type string, matched ignoring case, selects the widget. Any
                            // other type gets no widget and no output entry.
                            if (item.type.equals("varchar", true)) {
                                addTextItem(box, item, elementCharacteristic)
                            } else if (item.type.equals("real", true)) {
                                addNumericItem(box, item, elementCharacteristic)
                            } else if (item.type.equals("catalog", true)) {
                                addCatalogItem(box, item, elementCharacteristic)
                            } else if (item.type.equals("material", true)) {
                                addStockItem(box, item, elementCharacteristic)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the characteristics already attached to the loaded element first. Otherwise it
     * queries DBFlow by characteristic id, element id and the fragment's operator and entity ids,
     * and returns null when no row matches.
     */
    private fun getElementCharacteristic(characteristicId: Int): ElementCharacteristic? {
        location.element?.elementCharacteristics?.let {
            for (elementCharacteristic in it) {
                if (elementCharacteristic == null || elementCharacteristic.characteristicId == null || elementCharacteristic.characteristicId != characteristicId) {
                    continue
                }

                return elementCharacteristic
            }
        }

        val elementId: Int = getElementId()
        return Select().from(ElementCharacteristic::class.java)
            .where(ElementCharacteristic_Table.characteristic_id.eq(characteristicId))
            .and(ElementCharacteristic_Table.element_id.eq(elementId))
            .and(ElementCharacteristic_Table.owner_operator_id.withTable().`is`(getOperatorId()))
            .and(ElementCharacteristic_Table.owner_entity_id.withTable().`is`(getEntityId()))
            .querySingle() as? ElementCharacteristic
    }
    // endregion

    // region Location CRUD Operations
    private fun updateLocation(model: Local?) {
        // Runs on the UI thread because it redraws views. A null model only stops the loading
        // indicator.
        runOnUiThread {
            model?.let {
                // Strap the model into our local variable
                location = it
                // Keeps the current id when the model has none. After a create, the new id makes
                // loadMenu show the edit action.
                locationId = location.localId ?: locationId

                // Save the object
                location.saveIfNotSaved()

                // Every successful get, create or update ends in read mode.
                loadReadView()
            }

            stopLoading()
        }
    }
    // endregion

    // region Action Bar Options
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The edit action toggles modes. Switching back to read discards nothing, because read
            // mode only restyles the fields.
            R.id.action_edit -> {
                if (editMode) {
                    loadReadView()
                } else {
                    loadEditView()
                }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }
    // endregion

    // region Input Item
    private fun addInputItem(expandableBox: LinearLayout, characteristic: Characteristic, elementCharacteristic: ElementCharacteristic?, inputType: Int) {
        // Shared by text and numeric characteristics; only the keyboard inputType differs. The
        // characteristic id is built with a string template, so a null id becomes the text "null".
        val view: View? = LayoutInflater.from(currentActivity).inflate(R.layout.add_element_text_item_compat, null)
        view?.let {
            val idHolder = it.findViewById(R.id.tv_add_element_characteristic_id) as TextView?
            val characteristicName = it.findViewById(R.id.tv_add_element_characteristic_name) as TextInputLayout?
            val characteristicValue = it.findViewById(R.id.et_add_element_characteristic_value) as TextInputEditText?
            characteristicValue?.inputType = inputType

            // Populate fields
            val characteristicId: String = "${characteristic.characteristicId}"
            val name = characteristic.name
            val value = elementCharacteristic?.value

            // One payload map per widget. The text listener captures it and mutates it, so the
            // entry in characteristicsOutput always reflects the latest text.
            val outputData: HashMap<String, Any?> = HashMap()

            // element_id is read once, when the widget is built.
            outputData.put("element_id", getElementId())
            outputData.put("characteristic_id", characteristicId)

            idHolder?.text = characteristicId
            characteristicName?.hint = name
            // Saves the background in the tag, the same way onViewCreated does for the main
            // fields.
            characteristicValue?.tag = characteristicValue?.background

            // The entry is registered at build time only when a stored value exists. An empty
            // characteristic is sent only after the user types in it.
            if (value != null) {
                characteristicValue?.setText(value)

                outputData.put("value", value)
                characteristicsOutput.put(characteristicId, outputData)
            }

            // New widgets follow the current mode, which is why loadReadView and loadEditView
            // rebuild them after changing editMode.
            characteristicValue?.isEnabled = editMode
            if (!editMode) {
                val grayColor = Color.parseColor("#acacac")
                ViewUtils.setTextViewColor(characteristicValue, grayColor)
                ViewUtils.setViewBackground(characteristicValue, null)
            }

            characteristicValue?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Each change stores the full current text. Clearing the field keeps the entry
                // with an empty value instead of removing it.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    outputData.put("value", ViewUtils.getTextViewString(characteristicValue))
                    characteristicsOutput.put(characteristicId, outputData)
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })

            expandableBox.addView(view)
        }
    }

    private fun addTextItem(expandableBox: LinearLayout, characteristic: Characteristic, elementCharacteristic: ElementCharacteristic?) {
        // Free text keyboard for "varchar" characteristics.
        addInputItem(expandableBox, characteristic, elementCharacteristic, InputType.TYPE_CLASS_TEXT)
    }

    private fun addNumericItem(expandableBox: LinearLayout, characteristic: Characteristic, elementCharacteristic: ElementCharacteristic?) {
        // Number keyboard for "real" characteristics.
        addInputItem(expandableBox, characteristic, elementCharacteristic, InputType.TYPE_CLASS_NUMBER)
    }
    // endregion

    // region Catalog Item
    private fun addCatalogItem(expandableBox: LinearLayout, characteristic: Characteristic, elementCharacteristic: ElementCharacteristic?) {
        // Builds a catalog characteristic: a spinner of catalog values in edit mode, and a text
        // field with the stored value in read mode.
        val view = LayoutInflater.from(currentActivity).inflate(R.layout.add_element_catalog_item_compat, null)
        view?.let {
            val idHolder = it.findViewById(R.id.tv_add_element_catalog_characteristic_id) as TextView?
            val characteristicName = it.findViewById(R.id.tv_add_element_catalog_name) as TextInputLayout?
            val tvCharacteristicName = it.findViewById(R.id.et_add_element_catalog_name) as TextView?
            val characteristicValuesView = it.findViewById(R.id.sp_add_element_catalog) as AppCompatSpinner?
            val characteristicValueView = it.findViewById(R.id.et_add_element_catalog_value) as TextInputEditText?

            // Populate fields
            val characteristicId: String? = characteristic.characteristicId?.toString()
            // Unlike addInputItem, a null characteristic id stays null here, and the selection
            // listener then records nothing.
            val name: String? = characteristic.name
            val value: String? = elementCharacteristic?.value
            val characteristicCatalogId: String? = elementCharacteristic?.characteristicCatalogId?.toString()
            var characteristicCatalogObj: StringWithTag? = null

            val outputData: HashMap<String, Any?> = HashMap()

            outputData.put("element_id", getElementId())
            outputData.put("characteristic_id", characteristicId)

            idHolder?.text = characteristicId
            characteristicName?.hint = name
            tvCharacteristicName?.hint = name
            // The tag holds the characteristic id, not a background, so this field has no
            // background to restore.
            characteristicValueView?.tag = characteristicId

            if (value != null) {
                characteristicValueView?.setText(value)
            }

            characteristicValuesView?.tag = characteristicId

            val characteristicValues: MutableList<StringWithTag> = ArrayList()
            // Position 0 is the placeholder with tag "0", matching the typology spinner.
            characteristicValues.add(StringWithTag(getString(R.string.select_an_option), "0"))

            characteristic.characteristicCatalog?.let { arr ->
                for (item in arr) {
                    // Catalog entries with a null or empty value are left out of the spinner.
                    val catalogId = "${item?.characteristicCatalogId}"
                    val catalogValue = item?.value
                    if (!catalogValue.isNullOrEmpty()) {
                        characteristicValues.add(StringWithTag(catalogValue, catalogId))
                    }
                }
            }

            // Finds the spinner item whose tag equals the stored catalog id. If several match, the
            // last one is used.
            for (stringWithTag in characteristicValues) {
                if (stringWithTag.tag == characteristicCatalogId) {
                    characteristicCatalogObj = stringWithTag
                }
            }

            val adapter = ArrayAdapter(currentActivity, android.R.layout.simple_spinner_dropdown_item, characteristicValues as List<StringWithTag>)

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            characteristicValuesView?.adapter = adapter
            // The stored selection is applied only when the element already has a catalog id.
            if (!characteristicCatalogId.isNullOrEmpty()) {
                characteristicValuesView?.setSelection(adapter.getPosition(characteristicCatalogObj))
            }

            characteristicValueView?.isEnabled = editMode
            characteristicValuesView?.isEnabled = editMode
            // Read mode hides the spinner and the name field and shows only the stored value,
            // without a background.
            if (!editMode) {
                tvCharacteristicName?.visibility = View.GONE
                characteristicValueView?.visibility = View.VISIBLE
                characteristicValuesView?.visibility = View.GONE

                ViewUtils.setViewBackground(characteristicValueView, null)
            } else {
                tvCharacteristicName?.visibility = View.VISIBLE
                characteristicValueView?.visibility = View.GONE
                characteristicValuesView?.visibility = View.VISIBLE
            }

            // Populate output with data
            characteristicValuesView?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Records nothing when the characteristic id is null.
                override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                    if (characteristicId == null) {
                        return
                    }

                    val stringWithTag: StringWithTag? = characteristicValuesView?.getItemAtPosition(position) as StringWithTag?
                    val characteristicCatalogId: String? = stringWithTag?.tag

                    // The placeholder, or an empty tag, is sent as an empty catalog id instead of
                    // "0".
                    if (characteristicCatalogId.isNullOrEmpty() || characteristicCatalogId.equals("0", true)) {
                        outputData.put("characteristic_catalog_id", "")
                    } else {
                        outputData.put("characteristic_catalog_id", characteristicCatalogId)
                    }

                    // Replaces any earlier entry for this characteristic with the updated shared
                    // map.
                    characteristicsOutput.put(characteristicId, outputData)
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                }
            }

            expandableBox.addView(view)
        }
    }
    // endregion

    // region Material In Stock Item
    private fun addStockItem(expandableBox: LinearLayout, characteristic: Characteristic, elementCharacteristic: ElementCharacteristic?) {
        // Builds a material characteristic: a quantity field plus select, edit and cancel icons.
        // The icons open the picker or clear the choice, and loadStockItem fills the result in
        // later.
        val view = LayoutInflater.from(currentActivity).inflate(R.layout.material_input_item_compat, null)
        view?.let {
            val idHolder = it.findViewById(R.id.tv_material_input_characteristic_id) as TextView?
            val materialId = it.findViewById(R.id.tv_material_input_selected_material_id) as TextView?
            val preSelectedMaterialiId = it.findViewById(R.id.tv_material_input_pre_selected_material_id) as TextView?
            val characteristicName = it.findViewById(R.id.tv_material_input_characteristic_name) as TextView?
            val quantityBox = it.findViewById(R.id.et_material_input_quantity) as EditText?
            val materialNameBox = it.findViewById(R.id.tv_material_input_selected_material_name) as TextView?
            val materialUnitBox = it.findViewById(R.id.tv_material_input_quantity_units) as TextView?
            val cancelButton = it.findViewById(R.id.iv_material_input_delete_selection) as ImageView?
            val editButton = it.findViewById(R.id.iv_material_input_edit) as ImageView?
            val selectButton = it.findViewById(R.id.iv_material_input_select_material) as ImageView?

            val characteristicId = "${characteristic.characteristicId}"
            // The characteristic's default materialId is kept as text. A null id becomes "null",
            // which toLongOrNull in openMaterialPicker turns into no preset.
            val name = characteristic.name
            val preSelectedMaterialId = "${characteristic.materialId}"

            val outputData: HashMap<String, Any?> = HashMap()

            outputData.put("element_id", getElementId())
            outputData.put("characteristic_id", characteristicId)

            // The element's stored material is used first, then the characteristic default.
            // Quantity defaults to 1 when none is stored.
            val materialIdFromOutput = elementCharacteristic?.materialId ?: characteristic.materialId
            val quantityFromOutput = elementCharacteristic?.quantity ?: 1

            outputData.put("material_id", materialIdFromOutput)
            outputData.put("quantity", quantityFromOutput)

            idHolder?.text = characteristicId
            // Every view is tagged with a role prefix plus the characteristic id, for example
            // "quantity_12" for characteristic 12. loadStockItem needs these tags to find the
            // views.
            idHolder?.tag = "characteristic_$characteristicId"
            materialId?.tag = "material_$characteristicId"
            preSelectedMaterialiId?.text = preSelectedMaterialId
            characteristicName?.hint = name
            characteristicName?.tag = "name_$characteristicId"
            quantityBox?.setText(outputData["quantity"].toString())
            quantityBox?.tag = "quantity_$characteristicId"

            // If a material is associated with this characteristic load its info
            elementCharacteristic?.materialId?.toLong()?.let { mId ->
                Executor.doAsync {
                    // The repository read runs on the executor, and the text update is posted back
                    // to the UI thread. It runs only when the element already has a material.
                    val material = materialRepository.getMaterialById(mId)
                    runOnUiThread {
                        materialNameBox?.text = material?.name
                        materialUnitBox?.text = material?.unit
                    }
                }
            }

            // Same prefix scheme; loadStockItem looks these up to show the picked material and
            // swap the icons.
            materialNameBox?.tag = "selectedMaterial_$characteristicId"
            materialUnitBox?.tag = "selectedMaterialUnit_$characteristicId"
            cancelButton?.tag = "cancelSelectedButton_$characteristicId"
            editButton?.tag = "editButton_$characteristicId"
            selectButton?.tag = "selectButton_$characteristicId"

            // Only the quantity field is disabled in read mode. The icon click handlers check
            // editMode themselves.
            quantityBox?.isEnabled = editMode
            if (!editMode) {
                val grayColor = Color.parseColor("#acacac")
                ViewUtils.setTextViewColor(quantityBox, grayColor)
                ViewUtils.setViewBackground(quantityBox, null)
            }

            // Cancel and edit start hidden, so only the select icon shows until loadStockItem
            // records a pick.
            if (cancelButton != null) {
                cancelButton.visibility = View.GONE
            }

            if (editButton != null) {
                editButton.visibility = View.GONE
            }

            // Populate output with data
            quantityBox?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // material_id comes from the materialId view's text, which only loadStockItem
                    // fills, or from materialIdFromOutput while that text is empty.
                    val pickedMaterialId = ViewUtils.getTextViewString(materialId)
                    outputData.put("material_id", if (pickedMaterialId.isEmpty()) materialIdFromOutput else pickedMaterialId)
                    outputData.put("quantity", ViewUtils.getTextViewString(quantityBox))
                    characteristicsOutput.put(characteristicId, outputData)
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })

            // Ignored in read mode. Clears the pick and removes the whole entry, so this
            // characteristic is not sent unless it is set again.
            cancelButton?.setOnClickListener {
                if (!editMode) {
                    return@setOnClickListener
                }

                selectButton?.visibility = View.VISIBLE
                editButton?.visibility = View.GONE
                cancelButton.visibility = View.GONE

                characteristicsOutput.remove(characteristicId)

                materialNameBox?.text = getString(com.jallelio.view.R.string.material_no_selected_material)
            }

            // Select and edit both open the same picker, with the characteristic's default
            // material as the preset.
            selectButton?.setOnClickListener {
                if (!editMode) {
                    return@setOnClickListener
                }

                openMaterialPicker(characteristicId, preSelectedMaterialId)
            }

            editButton?.setOnClickListener {
                if (!editMode) {
                    return@setOnClickListener
                }

                openMaterialPicker(characteristicId, preSelectedMaterialId)
            }

            expandableBox.addView(view)
        }
    }

    /**
     * Passes the preset as a Long, or null when it does not parse, and attaches the characteristic
     * id. onActivityResult matches the result by REQUEST_CODE_MATERIAL_PICKER.
     */
    private fun openMaterialPicker(characteristicId: String, characteristicPreDefinedPath: String) {
        val intent = MaterialActivity.buildIntent(app, null, characteristicPreDefinedPath.toLongOrNull())
        intent.putExtra("characteristic_id", characteristicId)
        startActivityForResult(intent, REQUEST_CODE_MATERIAL_PICKER)
    }

    /**
     * Applies a picked material. It reads the material from "extra_material" and the
     * characteristic id from the "EXTRA_LEGACY" bundle, and returns early when the id is missing.
     */
    private fun loadStockItem(data: Intent) {
        val materialInStockView: MaterialInStockView? = data.getParcelableExtra("extra_material")
        materialInStockView?.material?.let {
            var characteristicId: String? = null
            data.getBundleExtra("EXTRA_LEGACY")?.let { bArgs ->
                characteristicId = bArgs.getString("characteristic_id")
            }

            if (characteristicId == null) {
                return
            }

            // Finds the views by the tags addStockItem set, searching below the root view, so it
            // needs that widget to be on screen.
            val v: View? = findViewById(R.id.god)
            val materialId = v?.findViewWithTag("material_$characteristicId") as TextView?
            val materialNameBox = v?.findViewWithTag("name_$characteristicId") as TextView?
            val quantityBox = v?.findViewWithTag("quantity_$characteristicId") as EditText?
            val materialNameSelectedBox = v?.findViewWithTag("selectedMaterial_$characteristicId") as TextView?
            val materialUnitBox = v?.findViewWithTag("selectedMaterialUnit_$characteristicId") as TextView?
            val cancelButton = v?.findViewWithTag("cancelSelectedButton_$characteristicId") as ImageView?
            val editButton = v?.findViewWithTag("editButton_$characteristicId") as ImageView?
            val selectButton = v?.findViewWithTag("selectButton_$characteristicId") as ImageView?

            materialId?.text = "${it.id}"
            // Updates both the name field and the selected-material label, then shows the cancel
            // and edit icons in place of select.
            materialNameBox?.text = it.name
            materialNameSelectedBox?.text = it.name
            materialUnitBox?.text = it.unit
            cancelButton?.visibility  = View.VISIBLE
            editButton?.visibility  = View.VISIBLE
            selectButton?.visibility  = View.GONE

            // A new map replaces any earlier entry for this characteristic. Quantity is stored as
            // the box's current text.
            val outputData: HashMap<String, Any?> = HashMap()

            outputData.put("element_id", getElementId())
            outputData.put("characteristic_id", characteristicId)
            outputData.put("material_id", it.id)
            outputData.put("quantity", ViewUtils.getTextViewString(quantityBox))
            characteristicsOutput.put(characteristicId!!, outputData)
        }
    }
    // endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a null data Intent, is ignored. Failures while applying the
        // result are logged rather than thrown.
        if (requestCode == REQUEST_CODE_MATERIAL_PICKER && data != null) {
            try {
                loadStockItem(data)
            } catch (e: Exception) {
                Log.e(TAG, "Unable to set data.", e)
            }
        }
    }
}
