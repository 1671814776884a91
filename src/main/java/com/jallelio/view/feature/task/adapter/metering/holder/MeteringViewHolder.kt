/*
 * Provides the shared row behaviour for every metering type: the name, an observations field, and
 * a photo grid with add and remove actions. bind saves the current metering and listener, and
 * listeners attached once read those fields later. Subclasses call onValueChanged as their value
 * becomes empty or filled, which shows or hides the observation and photo controls. The factory in
 * the companion picks the subclass and layout for each MeteringType.
 */
package com.jallelio.view.feature.task.adapter.metering.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.domain.feature.task.model.Metering
import com.jallelio.view.R
import com.jallelio.view.components.Button
import com.jallelio.view.components.TextInput
import com.jallelio.view.components.TextView
import com.jallelio.view.extensions.inflate
import com.jallelio.view.extensions.show
import com.jallelio.view.feature.task.adapter.metering.MeteringInteraction
import com.jallelio.view.feature.task.adapter.metering.MeteringType
import com.jallelio.view.feature.task.adapter.metering.files.MeteringFileAdapter

abstract class MeteringViewHolder(val v: View) : RecyclerView.ViewHolder(v) {

    private var adapter: MeteringFileAdapter? = null
    private var boundMetering: Metering? = null
    private var boundListener: ((MeteringInteraction) -> Unit)? = null
    private var observationListenerAdded = false

    open fun bind(metering: Metering, listener: (MeteringInteraction) -> Unit) {
        v.findViewById<TextView>(R.id.meteringName).text = metering.name

        // Cleared while the observation text is written, so if that write fires the observation
        // listener, the listener finds no metering and reports nothing.
        boundMetering = null
        if (metering.observation.isNotBlank()) {
            v.findViewById<TextInput>(R.id.meteringObservations).setText(metering.observation)
            v.findViewById<TextInput>(R.id.meteringObservations).show()
        } else {
            v.findViewById<TextInput>(R.id.meteringObservations).setText("")
        }
        boundMetering = metering
        boundListener = listener

        // Attached only once per holder; later binds just swap the fields that the listener reads.
        if (!observationListenerAdded) {
            observationListenerAdded = true
            v.findViewById<TextInput>(R.id.meteringObservations).addOnTextChangeListener { text ->
                boundMetering?.let { boundListener?.invoke(MeteringInteraction.UpdateObservation(it, text)) }
            }
        }

        // Replaced on every bind, so the click reports the metering and files of this bind
        // directly.
        v.findViewById<Button>(R.id.addPhotosButton).setOnClickListener {
            listener(MeteringInteraction.AddFile(metering, metering.files))
        }

        val files = metering.files
        // Refreshes an existing grid; when files exist on the first bind, the branch below builds
        // the adapter and loads the data after creating it.
        adapter?.setData(files)

        if (files.isNotEmpty()) {
            // The adapter is created only once. Its remove callback reads the bound fields, so on
            // a recycled row it reports the metering shown at click time.
            if (adapter == null) {
                adapter = MeteringFileAdapter { file ->
                    boundMetering?.let { boundListener?.invoke(MeteringInteraction.RemoveFile(it, file)) }
                }
                v.findViewById<RecyclerView>(R.id.photosView).apply {
                    layoutManager = GridLayoutManager(v.context, 4, RecyclerView.VERTICAL, false)
                    // Inside apply, the left side is the RecyclerView's adapter, and it receives
                    // the holder's adapter field.
                    adapter = this@MeteringViewHolder.adapter
                    itemAnimator = null
                }
                adapter?.setData(files)
            }
        } else {
            v.findViewById<Button>(R.id.addPhotosButton).visibility = View.GONE
            v.findViewById<RecyclerView>(R.id.photosView).visibility = View.GONE
            v.findViewById<ImageView>(R.id.menuOptions).setupPopUp(v.findViewById(R.id.meteringObservations), v.findViewById(R.id.addPhotosButton), v.findViewById(R.id.photosView))
        }
    }

    protected fun onValueChanged(hasValue: Boolean) {
        if (hasValue) {
            // The photo area reappears only if the grid already holds files; the elvis makes a
            // missing adapter count as zero files.
            if (adapter?.files?.size ?: 0 > 0) {
                v.findViewById<Button>(R.id.addPhotosButton).visibility = View.VISIBLE
                v.findViewById<RecyclerView>(R.id.photosView).visibility = View.VISIBLE
            }
            if (v.findViewById<TextInput>(R.id.meteringObservations).getText().isNotBlank()) {
                v.findViewById<TextInput>(R.id.meteringObservations).visibility = View.VISIBLE
            }
            v.findViewById<ImageView>(R.id.menuOptions).visibility = View.VISIBLE
        } else {
            v.findViewById<Button>(R.id.addPhotosButton).visibility = View.GONE
            v.findViewById<RecyclerView>(R.id.photosView).visibility = View.GONE
            v.findViewById<TextInput>(R.id.meteringObservations).visibility = View.GONE
            // The menu becomes INVISIBLE rather than GONE, so it keeps its space in the layout
            // while the row has no value.
            v.findViewById<ImageView>(R.id.menuOptions).visibility = View.INVISIBLE
        }

        v.findViewById<ImageView>(R.id.menuOptions).setupPopUp(v.findViewById(R.id.meteringObservations), v.findViewById(R.id.addPhotosButton), v.findViewById(R.id.photosView))
    }

    companion object {
        /**
         * RANGE and CUMULATIVE share the value layout, while each other type inflates its own
         * layout.
         */
        internal fun create(parent: ViewGroup, type: MeteringType): MeteringViewHolder =
            when (type) {
                MeteringType.TEXT -> MeteringTextViewHolder(parent.inflate(R.layout.task_execution_metering_item_text))
                MeteringType.RANGE -> MeteringRangeViewHolder(parent.inflate(R.layout.task_execution_metering_item_value))
                MeteringType.CUMULATIVE -> MeteringCumulativeViewHolder(parent.inflate(R.layout.task_execution_metering_item_value))
                MeteringType.CATALOG -> MeteringCatalogViewHolder(parent.inflate(R.layout.task_execution_metering_item_catalog))
                MeteringType.AUDIT -> MeteringAuditViewHolder(parent.inflate(R.layout.task_execution_metering_item_audit))
            }
    }
}
