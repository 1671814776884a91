/*
 * Binds a Metering to a row view: it shows the name, sends observation edits, photo additions and
 * photo removals to the caller as MeteringEvent values, and shows or hides the photo grid. The
 * observation watcher and the photo adapter's removal listener are registered once per holder, so
 * they read the current metering and listener from fields that each bind overwrites. The
 * add-photos click listener is instead replaced on every bind. The photo adapter is created on the
 * first bind that has photos and only refreshed after that.
 */
package com.jallelio.element.adapter.viewholder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.jallelio.element.Metering
import com.jallelio.element.adapter.AddMultimedia
import com.jallelio.element.adapter.MeteringEvent
import com.jallelio.element.adapter.RemoveMultimedia
import com.jallelio.element.adapter.Update
import com.jallelio.ui.adapter.ImageAdapter
import com.jallelio.ui.adapter.RemovedItemListener
import com.jallelio.ui.customview.StaticGridView
import com.jallelio.v3.extensions.onSimpleTextChanged
import jallelio.activity.R

abstract class MeteringViewHolder(
    val v: View
) : RecyclerView.ViewHolder(v) {

    // Adapter das fotografias, reutilizado entre binds
    private var adapter: ImageAdapter? = null

    // Medicao e listener do bind atual, lidos pelos listeners registados uma so vez
    private var boundMetering: Metering? = null
    /**
     * Read by the once-registered callbacks; null until the first bind, in which case those
     * callbacks send nothing.
     */
    private var boundListener: ((MeteringEvent) -> Unit)? = null
    /**
     * Set the first time the watcher is attached, so a recycled holder never stacks a second
     * watcher that would send a duplicate Update for each edit.
     */
    private var observationsWatcherAdded = false

    open fun bind(
        metering: Metering,
        hasFailureContext: Boolean,
        listener: (MeteringEvent) -> Unit
    ) {

        // Define o nome da medicao
        v.findViewById<TextView>(R.id.name).text = metering.name

        // Must be assigned on every bind so the callbacks registered on an earlier bind report
        // against the row now shown, not the first one bound.
        boundMetering = metering
        boundListener = listener

        // Adiciona o listener para detetar alterações na observação
        v.findViewById<TextInputEditText>(R.id.observations).let {
            if (!observationsWatcherAdded) {
                observationsWatcherAdded = true
                // The watcher copies the bound metering with the new text, so the Update carries
                // every other field as it was at the last bind.
                it.onSimpleTextChanged { observations ->
                    boundMetering?.let { current ->
                        boundListener?.invoke(Update(metering = current.copy(observation = observations)))
                    }
                }
            }
        }

        // Adiciona o listener para detetar cliques na açao de adicionar multimédia
        v.findViewById<Button>(R.id.addPhotosButton).setOnClickListener {
            // This listener is replaced on each bind, so capturing metering and listener directly
            // still points at the current row.
            listener(AddMultimedia(id = metering.id, photos = metering.photos))
        }

        // Se houver fotografias vamos atualizar a sua lista
        val photos = metering.photos
        // With null or empty photos, the photos section is hidden.
        if (!photos.isNullOrEmpty()) {
            val photosLayout = v.findViewById<LinearLayout>(R.id.photosLayout)
            photosLayout.visibility = View.VISIBLE
            // The first bind with photos builds the adapter and attaches it to the grid; later
            // binds only swap its data, keeping the removal listener that reads boundMetering.
            val adapterCache = adapter
            if (adapterCache != null) {
                adapterCache.updateListData(photos)
            } else {
                val adapter =
                    ImageAdapter(v.context, photos, ArrayList(), false, 999).apply {
                        setRemovedItemListener(object : RemovedItemListener {
                            override fun onItemRemoved(item: String) {
                                item?.also {
                                    // A removal before any bind is dropped; otherwise the id comes
                                    // from the row currently bound.
                                    val current = boundMetering ?: return@also
                                    boundListener?.invoke(
                                        RemoveMultimedia(
                                            id = current.id,
                                            photo = item
                                        )
                                    )
                                }
                            }
                        })
                    }
                v.findViewById<StaticGridView>(R.id.photosGridView).apply {
                    this.adapter = adapter
                }
                // Cached so later binds reach the updateListData branch above instead of creating
                // another adapter.
                this.adapter = adapter
            }
        } else {
            // Hides the section but keeps the cached adapter, so a later bind with photos
            // refreshes it.
            v.findViewById<LinearLayout>(R.id.photosLayout).visibility = View.GONE
        }

        // Esconde o menu de opcoes
        v.findViewById<ImageView>(R.id.menuOptions).apply {
            visibility = View.GONE
        }
    }
}
