/*
 * Shows image items from a caller-supplied LinkedHashSet, loading each url with Glide and showing
 * a remove checkbox on items marked removable. The adapter works on the caller's own set, so a tap
 * that removes an item also removes it from the caller's collection. Insertion order fixes each
 * item's position.
 */
package com.jallelio.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import com.jallelio.v3.provider.media.GlideApp
import jallelio.activity.R

class TaskImageAdapter(
    private val context: Context,
    private val imageSet: LinkedHashSet<ImageItem>
) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Builds a new list of urls on every read, in set order, so later removals do not change a
     * list already returned.
     */
    val allItems get() = ArrayList(imageSet.map(ImageItem::url))

    override fun getCount(): Int = imageSet.size

    /**
     * elementAt walks the set from the start, so lookup time grows with the position.
     */
    override fun getItem(position: Int): ImageItem = imageSet.elementAt(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.row_multiphoto_item_remove, null)
        val box = view.findViewById<CheckBox>(R.id.checkBox1)
        val imageView = view.findViewById<ImageView>(R.id.imageView1)
        val image = getItem(position)

        // Non-removable items get no checkbox, so they cannot be taken out from this view.
        box.visibility = if (image.removable) View.VISIBLE else View.GONE
        GlideApp.with(context)
            .load(image.url)
            .placeholder(R.drawable.progress_animation)
            .error(R.drawable.jallelio_app_logo)
            .into(imageView)

        // Removes the item by url equality, then notifyDataSetChanged makes the view redraw with
        // one row fewer.
        box.setOnClickListener {
            imageSet.remove(image)
            notifyDataSetChanged()
        }

        return view
    }

    data class ImageItem(val url: String, val removable: Boolean = false) {

        // Items are identified by url only, so the set holds one entry per image
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ImageItem

            if (url != other.url) return false

            return true
        }

        /**
         * Hashing only url keeps hashCode in line with equals: adding ImageItem("a", true) to a
         * set that holds ImageItem("a") is ignored, and the item stays non-removable.
         */
        override fun hashCode(): Int = url.hashCode()
    }
}
