/*
 * Fills one contact row with the contact's name, email and selection state, and reports user
 * checkbox taps to the adapter's listener.
 */
package com.jallelio.report.view

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.report.data.remote.legacy.ContactData
import jallelio.activity.R

class ContactViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(contact: ContactData, listener: (Long, Boolean) -> Unit) {

        view.findViewById<AppCompatTextView>(R.id.contactName).text = contact.name

        view.findViewById<AppCompatTextView>(R.id.contactInfo).text = contact.email

        // On a recycled row the previous contact's listener is still attached when this runs; the
        // isPressed check below keeps that change from being forwarded.
        view.findViewById<AppCompatCheckBox>(R.id.contactSelectedCheckbox).isChecked =
            contact.isSelected

        view.findViewById<AppCompatCheckBox>(R.id.contactSelectedCheckbox)
            .setOnCheckedChangeListener { button, isChecked ->
                // only forward changes made by the user, not by binding
                if (button.isPressed) {
                    // contact is captured on each bind, so the id sent is the one for the row
                    // currently shown.
                    listener(contact.id, isChecked)
                }
            }
    }
}
