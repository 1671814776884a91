package com.jallelio.view.components.breadcrumbs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jallelio.view.components.breadcrumbs.BreadcrumbsAdapter.BreadcrumbViewHolder
import com.jallelio.view.databinding.BreadcrumbsImageBinding

/**
 * La class ImageViewHolder qui hérite également les propriétés de la class abstract [BreadcrumbViewHolder],
 * c'est une class avec la methode static permettant d'obtenir et assembler chacun composant contenu, sans
 * besoin de types autres dont sont spécifiés [Breadcrumb.Image].
 */
class ImageViewHolder(binding: BreadcrumbsImageBinding) :
    BreadcrumbViewHolder(binding) {
    private val itemBinding = binding

    /**
     * The adapter creates this holder only for the IMAGE type, which only Breadcrumb.Image sets,
     * so the cast holds.
     */
    override fun bind(breadcrumb: Breadcrumb, listener: Breadcrumbs.Callback?) =
        with(itemBinding) {
            imageViewHome.setBackgroundResource((breadcrumb as Breadcrumb.Image).drawable)
            // The listener is captured at bind time. A null listener makes the click do nothing.
            imageViewHome.setOnClickListener {
                listener?.onIconClickBreadcrumbs(it)
            }
        }

    companion object {
        fun create(parent: ViewGroup): ImageViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView adds holder views itself.
            val binding = BreadcrumbsImageBinding.inflate(layoutInflater, parent, false)
            return ImageViewHolder(binding)
        }
    }
}
