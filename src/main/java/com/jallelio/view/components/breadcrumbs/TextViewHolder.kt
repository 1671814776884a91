/*
 * Shows one text breadcrumb in a list row. create inflates the row layout without attaching it to
 * the parent, and bind passes the breadcrumb and click callback to bindItem. Only a text
 * breadcrumb with a non-null id reports clicks.
 */
package com.jallelio.view.components.breadcrumbs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jallelio.view.components.breadcrumbs.Breadcrumbs.Callback
import com.jallelio.view.databinding.BreadcrumbsItemBinding

class TextViewHolder(private val itemBinding: BreadcrumbsItemBinding) :
    BreadcrumbsAdapter.BreadcrumbViewHolder(itemBinding) {

    companion object {
        fun create(parent: ViewGroup): TextViewHolder {
            val binding = BreadcrumbsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return TextViewHolder(binding)
        }
    }

    override fun bind(breadcrumb: Breadcrumb, callback: Callback?) {
        bindItem(breadcrumb, callback)
    }

    fun bindItem(breadcrumb: Breadcrumb, listener: Callback?) {

        with(itemBinding) {
            // A breadcrumb that is not Breadcrumb.Text sets the label to null, which clears text
            // left over from a recycled row.
            textViewBreadcrumbs.text = (breadcrumb as? Breadcrumb.Text)?.name
            // adapterPosition is read when the click happens, so it gives the row's current
            // position rather than its position at bind time.
            textViewBreadcrumbs.setOnClickListener { view ->
                (breadcrumb as? Breadcrumb.Text)?.id?.let {
                    listener?.onItemClickBreadcrumbs(
                        view,
                        adapterPosition,
                        it
                    )
                }
            }
        }

    }

}
