/*
 * Turns a view into a button that opens a popup menu controlling two other layouts: it shows or
 * hides an observations layout and reveals a photos layout. The menu's first entries come from the
 * layouts' visibility at setup time. Each click then edits the same menu, so later openings offer
 * only the actions that still apply.
 */
package com.jallelio.element.adapter

import android.view.View
import android.widget.PopupMenu

import jallelio.activity.R

private const val ADD_OBSERVATION_ID = 1
private const val REMOVE_OBSERVATION_ID = 2
private const val ADD_MULTIMEDIA_ID = 3

fun View.setupPopUp(observationsLayout: View, photosLayout: View) {
    val popup = PopupMenu(context, this)
    val menu = popup.menu

    if (observationsLayout.visibility == View.GONE) menu.add(1, ADD_OBSERVATION_ID, 1, R.string.add_observation)
    else menu.add(1, REMOVE_OBSERVATION_ID, 1, R.string.remove_observation)
    // The photos entry is only offered while that layout is gone, and no entry hides it again, so
    // it can be used once.
    if (photosLayout.visibility == View.GONE) menu.add(1, ADD_MULTIMEDIA_ID, 2, R.string.add_photos)
    popup.setOnMenuItemClickListener { item ->
        // Toggling the observation swaps in the opposite entry; the clicked entry is always dropped
        when (item.itemId) {
            ADD_OBSERVATION_ID -> {
                observationsLayout.visibility = View.VISIBLE
                menu.add(1, REMOVE_OBSERVATION_ID, 1, R.string.remove_observation)
            }
            REMOVE_OBSERVATION_ID -> {
                observationsLayout.visibility = View.GONE
                menu.add(1, ADD_OBSERVATION_ID, 1, R.string.add_observation)
            }
            ADD_MULTIMEDIA_ID -> photosLayout.visibility = View.VISIBLE
        }
        // The removal runs after the when, so an add branch has already inserted its opposite
        // entry. The ids differ, so only the clicked entry is dropped.
        menu.removeItem(item.itemId)
        true
    }

    setOnClickListener { popup.show() }
}
