/*
 * Binds location actions to views: a tap shows a popup menu that opens the location's element,
 * opens the address in a maps app or copies it, and a long press copies the address. Each setup
 * method loads data from the repository inside an Executor.doAsync callback and fills the shared
 * fields (building, address, location, elementId, hasMultipleLocations). setupView and
 * buildPopupMenu then read those fields on the UI thread. The menu items are fixed when the menu
 * is built, but the click handler reads the fields at click time. setupWithLocationId also pulls
 * the building from the server once, then runs itself again so the views are rebuilt with the
 * refreshed data.
 */
package com.jallelio.location.share

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import com.jallelio.ui.activity.element.ElementMainActivity
import com.jallelio.v3.extensions.openMaps
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.os.OS
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.location.BuildingModel
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel
import com.jallelio.view.R
import org.koin.java.KoinJavaComponent

/**
 * Item ids for the popup menu, matched by the click handler in buildPopupMenu.
 */
private const val SEE_LOCATION = 0
private const val OPEN_IN_MAPS = 1
private const val COPY_ADDRESS = 2

class LocationInteractionController(
    private val activity: Activity,
    private val multipleLocationAction: () -> Unit
) {
    /**
     * When true, the see-location item uses the plural label and runs multipleLocationAction
     * instead of opening a single element.
     */
    private var hasMultipleLocations = false

    private var elementId: String? = null

    private var address: String? = null
    private var building: BuildingModel? = null
    private var location: LocationModel? = null

    /**
     * Guards the one-time server refresh, so the second setupWithLocationId pass started by that
     * refresh does not refresh again.
     */
    private var hasRefreshedBuildingInfo = false

    private val repository: RepositoryManager by KoinJavaComponent.inject(RepositoryManager::class.java)

    // Local codes are "building.location" entries separated by " | "
    fun setupWithLocalCodes(rawLocalCodes: String, vararg views: View) {
        // For example, "A.101 | B.2" gives location codes [101, 2] and building codes [A, B],
        // while "A.1 | A.2" collapses to one building because of distinct. A code without a dot
        // lands whole in both lists.
        val locationCodes = rawLocalCodes.split(" | ").map { it.substringAfterLast(".") }
        val buildingCodes = rawLocalCodes.split(" | ").map { it.substringBefore(".") }.distinct()

        hasMultipleLocations = locationCodes.size > 1

        getBuildings(buildingCodes) { buildings ->
            if (buildings.size == 1) {
                val building = buildings.first()
                address = buildAddressString(building)

                // Only a single local code can resolve an element id, so "A.1 | A.2" leaves
                // elementId null.
                if (locationCodes.size == 1) {
                    val location = repository.location.dao.getByBuilding(building.id, locationCodes.first())
                    elementId = location?.remoteElementId
                }

                this.building = building
            }

            // Any case without a resolved element, including a single code whose location is not
            // stored locally, falls back to the multiple-location action.
            if (elementId == null) hasMultipleLocations = true

            // hasLocalContext is false here, so the see-location item is always added.
            views.forEach { setupView(it, false) }
        }
    }

    fun setupWithLocationId(
        locationId: Int?,
        hasLocalContext: Boolean,
        vararg views: View,
        onComplete: ((BuildingInformation?) -> Unit)? = null
    ) {
        if (locationId == null) {
            onComplete?.invoke(null)
            return
        }

        queryLocation(locationId) {
            // Stored so that goToLocation can prefer this location's element id. It is null when
            // the id is not found in the local database.
            location = it
            val location = it
            val building = location?.let { getBuilding(location) }
            val remoteId = building?.remoteId

            // Refresh the building from the server once, then set everything up again
            if (remoteId != null && !hasRefreshedBuildingInfo) {
                hasRefreshedBuildingInfo = true

                Executor.doAsync {
                    repository.location.pullLocation(remoteId)

                    setupWithLocationId(locationId, hasLocalContext, *views, onComplete = onComplete)
                }
            }

            if (building != null) address = buildAddressString(building)

            this.building = building

            views.forEach { setupView(it, hasLocalContext) }

            onComplete?.invoke(BuildingInformation(
                address,
                this.building?.let { getSchedules(it) },
                this.building?.observation,
            ))
        }
    }

    /**
     * Shows the menu right away instead of attaching listeners. It loads no building or address,
     * so the address items appear only if an earlier setup left an address.
     */
    fun setupForInfoList(locationId: Int?, view: View) {
        if (locationId == null) return

        queryLocation(locationId) {
            location = it

            Executor.runOnUI {
                val popupMenu = buildPopupMenu(view, false)

                popupMenu.show()
            }
        }
    }

    private fun getBuildings(buildingCodes: List<String>, onResult: (List<BuildingModel>) -> Unit) {
        Executor.doAsync {
            val buildings = repository.building.dao.getByCodeList(buildingCodes)

            onResult(buildings)
        }
    }

    private fun queryLocation(locationId: Int, onResult: (LocationModel?) -> Unit) {
        Executor.doAsync {
            val location = repository.location.dao.getByRemoteId(locationId.toString())

            onResult(location)
        }
    }

    /**
     * Returns whatever Executor.runOnUI returns. The menu captured by the click listener is built
     * once per call.
     */
    internal fun setupView(view: View, hasLocalContext: Boolean): Boolean {
        return Executor.runOnUI {
            val popupMenu = buildPopupMenu(view, hasLocalContext)

            view.setOnClickListener {
                popupMenu.show()
            }
            view.setOnLongClickListener {
                copyToClipboard()
                true
            }
        }
    }

    internal fun buildPopupMenu(view: View, hasLocalContext: Boolean): PopupMenu {
        val popupMenu = PopupMenu(activity, view)
        // Starts from an empty menu resource. Items are then added: group 0 holds navigation and
        // group 1 holds the address actions.
        popupMenu.menuInflater.inflate(jallelio.activity.R.menu.empty_menu, popupMenu.menu)

        val gotoText = if (hasMultipleLocations) activity.getString(R.string.location_see_locations)
        else activity.getString(R.string.location_see_location)

        if (!hasLocalContext) popupMenu.menu.add(0, SEE_LOCATION, 0, gotoText)

        if (address != null) {
            popupMenu.menu.add(1, OPEN_IN_MAPS, 1,
                activity.getString(R.string.location_open_in_maps))
            popupMenu.menu.add(1, COPY_ADDRESS, 2,
                activity.getString(R.string.location_copy_address))
        }

        popupMenu.setOnMenuItemClickListener {
            when {
                // The multiple-location branch needs no building, so it works even when several
                // buildings matched.
                it.itemId == SEE_LOCATION && hasMultipleLocations -> { goToLocationDetails() }
                else -> {
                    // Returns false, so the click is reported as unhandled when no single building
                    // was resolved.
                    if (building == null) return@setOnMenuItemClickListener false

                    when (it.itemId) {
                        SEE_LOCATION -> { goToLocation() }
                        OPEN_IN_MAPS -> { openInMaps() }
                        COPY_ADDRESS -> { copyToClipboard() }
                    }
                }
            }

            true
        }

        return popupMenu
    }

    internal fun copyToClipboard() {
        if (building == null || address == null) return

        // The clipboard label is the building name, or the generic location string when the name
        // is blank.
        val locationName = if (building!!.name.isNotBlank())
            building!!.name else activity.getString(R.string.location)

        OS.copyToClipboard(activity, locationName, address!!)

        Toast.show(activity, R.string.location_copied_address)
    }

    private fun openInMaps() {
        activity.openMaps(address ?: "")
    }

    private fun goToLocation() {
        // The element of a location loaded by id takes precedence over the one resolved from local
        // codes.
        val elementId = location?.remoteElementId ?: this.elementId

        if (elementId != null) {
            val intent = ElementMainActivity.buildIntent(activity, elementId)

            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP

            activity.startActivity(intent)
        } else {
            goToLocationDetails()
        }
    }

    private fun goToLocationDetails() {
        multipleLocationAction.invoke()
    }

    // The building is the first node of the location's tree, if that node is a building
    internal fun getBuilding(locationModel: LocationModel): BuildingModel? {
        // Returns null when the first node of the tree is not a BuildingModel.
        return locationModel.getTree(repository).first as? BuildingModel
    }

    /**
     * Street S with postal code P and no city gives "S, P". A blank street returns null even if
     * the postal code and city exist, which hides both address menu items.
     */
    internal fun buildAddressString(buildingModel: BuildingModel): String? {
        val addressId = buildingModel.addressId ?: return null
        val address = repository.address.dao.get(addressId) ?: return null

        if (address.address.isBlank()) return null

        val addressLine = StringBuilder(address.address)
        address.postalCode?.let { addressLine.append(", $it") }
        address.city?.let { addressLine.append(", $it") }

        return addressLine.toString()
    }

    /**
     * Uses the same address lookup as buildAddressString and returns null when the building has no
     * address id or no stored address.
     */
    private fun getSchedules(buildingModel: BuildingModel): String? {
        val addressId = buildingModel.addressId ?: return null
        val address = repository.address.dao.get(addressId) ?: return null

        return address.schedules
    }
}
