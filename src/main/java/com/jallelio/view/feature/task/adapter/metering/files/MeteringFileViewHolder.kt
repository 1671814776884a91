/*
 * Binds one file thumbnail. Glide loads the path, center-cropped, into the image view, and create
 * inflates the item layout for the adapter. Paths starting with "http" get no remove overlay and
 * no click handler, while any other path shows the overlay and passes the file to the listener
 * when tapped.
 */
package com.jallelio.view.feature.task.adapter.metering.files

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jallelio.domain.feature.file.model.FilePrototype
import com.jallelio.view.R
import com.jallelio.view.extensions.hide
import com.jallelio.view.extensions.inflate
import kotlinx.android.synthetic.main.task_execution_metering_item_file.view.*

class MeteringFileViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    fun bind(file: FilePrototype, listener: (FilePrototype) -> Unit) {
        Glide
            .with(view)
            .load(file.path)
            .centerCrop()
            .into(view.meteringFile)

        // Remote files can't be removed, so only local ones react to clicks
        if (file.path.startsWith("http")) {
            view.removeFileOverlay.hide()
            // Holders are recycled, so the handler is cleared explicitly; otherwise a view last
            // bound to a local file would keep that file's click handler.
            view.setOnClickListener(null)
        } else {
            view.removeFileOverlay.visibility = View.VISIBLE
            // The lambda captures this bind's file, so each rebind replaces which file a tap
            // reports.
            view.setOnClickListener {
                listener(file)
            }
        }
    }

    companion object {
        internal fun create(parent: ViewGroup): MeteringFileViewHolder {
            return MeteringFileViewHolder(
                parent.inflate(
                    R.layout.task_execution_metering_item_file
                )
            )
        }
    }
}
