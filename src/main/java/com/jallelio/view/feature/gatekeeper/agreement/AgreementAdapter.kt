/*
 * Shows a list of agreement files in a RecyclerView, one row per AgreementFile, with the file's
 * name as the row title. Tapping a row's check view passes that file's url to the callback given
 * at construction. setData replaces the whole backing list and redraws every row, so callers must
 * pass the complete list each time.
 */
package com.jallelio.view.feature.gatekeeper.agreement

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.view.R
import com.jallelio.view.extensions.inflate
import com.jallelio.view.feature.gatekeeper.model.AgreementFile
import kotlinx.android.synthetic.main.gatekeeper_agreement_option_file.view.*

internal class AgreementAdapter(private val listener: (url: String) -> Unit) :
    RecyclerView.Adapter<AgreementAdapter.ViewHolder>() {
    private val agreementList = arrayListOf<AgreementFile>()

    // Clearing before adding means repeated calls never pile up duplicates, and an empty list
    // leaves zero rows.
    internal fun setData(data: List<AgreementFile>) = agreementList.run {
        clear()
        addAll(data)
        notifyDataSetChanged()
    }

    internal class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(agreement: AgreementFile, listener: (url: String) -> Unit) {
            view.run {
                fileTitle.text = agreement.name
                // The click listener is attached again on each bind, so a recycled row reports the
                // url of the item it shows now.
                fileCheck.setOnClickListener {
                    listener(agreement.url)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.gatekeeper_agreement_option_file))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(agreementList[position], listener)
    }

    override fun getItemCount() = agreementList.size
}
