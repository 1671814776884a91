/*
 * Shows the contacts from the adapter's own list. Each row is bound by ContactViewHolder, which
 * reports a user's checkbox change to the listener as the contact id and its new checked state.
 */
package com.jallelio.report.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.report.data.remote.legacy.ContactData
import jallelio.activity.R

class ContactAdapter(
    private val listener: (Long, Boolean) -> Unit
) : RecyclerView.Adapter<ContactViewHolder>() {

    private val contacts = ArrayList<ContactData>()

    /**
     * Replaces the whole list. Later changes to the caller's list don't show until setData runs
     * again, and every row is rebound.
     */
    internal fun setData(contacts: List<ContactData>) {
        this.contacts.clear()
        this.contacts.addAll(contacts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.send_report_contact_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ContactViewHolder, pos: Int) {
        holder.bind(contacts[pos], listener)
    }

    override fun getItemCount(): Int = contacts.size
}
