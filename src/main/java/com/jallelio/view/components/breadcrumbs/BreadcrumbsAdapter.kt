package com.jallelio.view.components.breadcrumbs

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jallelio.view.utils.deleteTheNext

/**
 * L'adaptateur du fil d'Ariane [Breadcrumbs] est une classe qui est également liée au widget RecyclerView, aux méthodes et aux fonctions définies et
 * mises en œuvrées.
 */
class BreadcrumbsAdapter : RecyclerView.Adapter<BreadcrumbsAdapter.BreadcrumbViewHolder>() {
    /**
     * Each row reads this at bind time, so setting it does not change rows already bound.
     */
    var clickBreadcrumbsCallback: Breadcrumbs.Callback? = null
    /**
     * Breadcrumbs.items returns this same list and restore replaces it. Changes made directly on
     * it do not notify the RecyclerView.
     */
    var breadcrumbList = arrayListOf<Breadcrumb>()

    /**
     * Une classe générique abstraite (abstract), qui permet de créer des vues en fonction du type [BreadcrumbType].
     * Si c'est une image [ImageViewHolder] ou si c'est un text [TextViewHolder].
     */
    abstract class BreadcrumbViewHolder(protected val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(breadcrumb: Breadcrumb, listener: Breadcrumbs.Callback?): Any

        companion object {
            /**
             * The when must cover every BreadcrumbType, so a new constant will not compile until
             * it has a holder here.
             */
            internal fun create(parent: ViewGroup, type: BreadcrumbType): BreadcrumbViewHolder {
                return when (type) {
                    BreadcrumbType.IMAGE -> ImageViewHolder.create(parent)
                    BreadcrumbType.TEXT -> TextViewHolder.create(parent)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreadcrumbViewHolder {
        // viewType is the ordinal from getItemViewType, so it is mapped back by indexing values().
        return BreadcrumbViewHolder.create(parent, BreadcrumbType.values()[viewType])
    }

    /**
     * La methode onBindViewHolder est héritée de la classe RecyclerView.Adapter.
     * Elle est utilisée afin de dessiner un item sur l'écran.
     * /// Paramètres :
     *  * @param holder - Le ViewHolder, le panneau permettant d'obtenir les composants graphiques et Layout.
     *  * @param position (integer) - La position dans la liste de l'élément souhaité dessiner sur l'écran.
     */
    override fun onBindViewHolder(holder: BreadcrumbViewHolder, position: Int) {
        holder.bind(breadcrumbList[position], clickBreadcrumbsCallback)
    }

    /**
     * La methode getItemCount est héritée de la classe RecyclerView.Adapter.
     * Elle est utilisée afin d'obtenir le nombre d'éléments que doit contenir notre liste.
     */
    override fun getItemCount(): Int = breadcrumbList.size

    /**
     * La methode getItemViewType est héritée de la classe RecyclerView.Adapter.
     * Elle est utilisée afin d'obtenir le type d'élément de l'index souhaité.
     * /// Paramètres :
     *  * @param position (integer) - La position de l'élément souhaité.
     */
    override fun getItemViewType(position: Int): Int {
        return breadcrumbList[position].type.ordinal
    }

    /**
     * Avec cette méthode, nous pouvons supprimer tous les items texte d'un Fil d'Ariane [Breadcrumb]
     */
    fun clearBreadcrumbsList() {
        // Image items, such as the home icon, are kept.
        breadcrumbList.removeAll { it.type == BreadcrumbType.TEXT }
        notifyDataSetChanged()
    }

    /**
     * Avec cette méthode, nous pouvons ajouter des items dans le fil d'Ariane [Breadcrumb]
     */
    fun addItem(itemBreadcrumbs: Breadcrumb) {
        breadcrumbList.add(itemBreadcrumbs)
        notifyDataSetChanged()
    }

    /**
     * Avec cette méthode, nous pouvons supprimer les champs [Breadcrumb] qui sont à la suite de la position.
     */
    fun deleteTheNext(position: Int) {
        breadcrumbList.deleteTheNext(position)
        notifyDataSetChanged()
    }

    /**
     * Avec cette méthode, nous pouvons supprimer tous les items texte du fil d'Ariane (breadcrumbs) et ajouter
     * de nouveau éléments dans le fil d'Ariane (breadcrumbs).
     */
    fun setItems(itemsBreadcrumbs: List<Breadcrumb>) {
        // Text items are removed before the append, so new items follow the kept images. For
        // example, [Image, A, B] with [C] gives [Image, C].
        breadcrumbList.removeAll { it.type == BreadcrumbType.TEXT }
        breadcrumbList.addAll(itemsBreadcrumbs)
        notifyDataSetChanged()
    }

    /**
     * Avec cette méthode, nous pouvons supprimer le dernier dernier item dans le fil d'Ariane (breadcrumbs)
     */
    fun deleteTheLast() {
        // last() throws NoSuchElementException when the list is empty.
        breadcrumbList.removeAt(breadcrumbList.indices.last())
        notifyDataSetChanged()
    }
}
