package com.jallelio.support.widget

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Row holder of the legacy lists; [binding] is the row's data binding, or null for a layout
 * without one.
 */
class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding: ViewDataBinding? = try {
        DataBindingUtil.bind(view)
    } catch (e: IllegalArgumentException) {
        null
    }

    companion object {
        /** Loads an image (url, path, file, uri or resource id) into [view]; null clears it. */
        @JvmStatic
        fun setImageUri(view: ImageView, uri: Any?) {
            if (uri == null) view.setImageDrawable(null)
            else Glide.with(view.context).load(uri).into(view)
        }
    }
}
