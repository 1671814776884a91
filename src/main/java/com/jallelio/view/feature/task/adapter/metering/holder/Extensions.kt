/*
 * Attaches a popup menu to a view that shows or hides an observations input and reveals the photo
 * views. The first items are chosen from the current visibility. Each click changes visibility,
 * adds the opposite observation item where there is one, and then removes the clicked item, so the
 * same popup matches the new state the next time it opens.
 */
package com.jallelio.view.feature.task.adapter.metering.holder

import android.view.View
import android.widget.PopupMenu
import com.jallelio.view.R
import com.jallelio.view.components.TextInput

internal fun View.setupPopUp(observations: TextInput, photosButton: View, photosView: View) {
    val popup = PopupMenu(context, this)
    popup.menu.apply {

        // Only one of add or remove observation is offered, depending on whether the field is
        // currently gone.
        if (observations.visibility == View.GONE) {
            add(1, ADD_OBSERVATION_ID, 1, R.string.add_observation)
        } else {
            add(1, REMOVE_OBSERVATION_ID, 1, R.string.remove_observation)
        }


        // Photos are offered if either photo view is gone. Order 2 places this item below the
        // observation item, which has order 1.
        if (photosButton.visibility == View.GONE || photosView.visibility == View.GONE) {
            add(1, ADD_MULTIMEDIA_ID, 2, R.string.add_photos)
        }
    }

    popup.setOnMenuItemClickListener {
        when (it.itemId) {
            ADD_OBSERVATION_ID -> {
                observations.visibility = View.VISIBLE
                popup.menu.add(1, REMOVE_OBSERVATION_ID, 1, R.string.remove_observation)
            }
            REMOVE_OBSERVATION_ID -> {
                observations.apply {
                    visibility = View.GONE
                    // The text is cleared as well as hidden, so a removed observation does not
                    // keep old input.
                    setText(null)
                }
                popup.menu.add(1, ADD_OBSERVATION_ID, 1, R.string.add_observation)
            }
            ADD_MULTIMEDIA_ID -> {
                photosButton.visibility = View.VISIBLE
                photosView.visibility = View.VISIBLE
            }
        }

        // This runs after every branch. For example, after ADD_OBSERVATION_ID adds the remove
        // item, the add item itself is removed here. Photos get no replacement item, so this popup
        // never offers them again. Returning true marks the click as handled.
        popup.menu.removeItem(it.itemId)
        true
    }

    setOnClickListener {
        popup.show()
    }
}

/**
 * These ids only need to differ from each other, since all three items share group 1.
 */
private const val ADD_OBSERVATION_ID = 1
private const val REMOVE_OBSERVATION_ID = 2
private const val ADD_MULTIMEDIA_ID = 3
