package com.jallelio.view.components.breadcrumbs

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallelio.view.databinding.BreadcrumbsLayoutBinding

/**
 * La classe Breadcrumbs s'agit d'un component personalisée qui arrive à ajouter des items dans un chemin de fer,
 * soit par icone dans [Breadcrumb.Image] ou soit par un texte dans [Breadcrumb.Text].
 */
class Breadcrumbs @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val breadcrumbsAdapter = BreadcrumbsAdapter()
    /**
     * Passing this as parent puts the inflated views inside this layout.
     */
    private val binding = BreadcrumbsLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Runs after the property initializers above, so the adapter and binding already exist here.
     */
    init {
        binding.recycleViewBreadcrumbs.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = breadcrumbsAdapter
        }
    }

    /**
     * Interface de [Breadcrumbs.Callback] qui sert à appeler facilement les evénement du component [Breadcrumbs].
     * Voici ce qu'elle permet d'appeler :
     * - [Callback.onItemClickBreadcrumbs] - Appel la méthode [BreadcrumbsAdapter].
     * - [Callback.onIconClickBreadcrumbs] - Appel la méthode [BreadcrumbsAdapter].
     */
    interface Callback {
        fun onItemClickBreadcrumbs(view: View, position: Int, idParent: Long) {}
        fun onIconClickBreadcrumbs(view: View) {}
    }

    /**
     * The parent state and the list go into one Bundle under two keys, and onRestoreInstanceState
     * reads back the same keys. Android only saves and restores state for views that have an id.
     */
    override fun onSaveInstanceState(): Bundle {
        return Bundle().apply {
            putParcelable(INSTANCE_STATE_KEY, super.onSaveInstanceState())
            putParcelableArrayList(SAVED_STATE_ADAPTER_LIST, breadcrumbsAdapter.breadcrumbList)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var parcelized: Parcelable? = null
        if (state is Bundle) {
            breadcrumbsAdapter.breadcrumbList =
                state.getParcelableArrayList<Breadcrumb>(SAVED_STATE_ADAPTER_LIST) as ArrayList<Breadcrumb>
            parcelized = state.getParcelable(INSTANCE_STATE_KEY)
        }

        // Any state that is not a Bundle reaches super as null. For a Bundle, super gets back the
        // state it saved itself.
        super.onRestoreInstanceState(parcelized)
    }

    /**
     * Avec cette methode, chacune peut obtenir la liste de [Breadcrumb]
     * @see BreadcrumbsAdapter.breadcrumbList
     */
    val items: MutableList<Breadcrumb>
        get() = breadcrumbsAdapter.breadcrumbList

    /**
     * Avec cette méthode, nous pouvons supprimer le dernier dernier item dans le fil d'Ariane (breadcrumbs)
     */
    fun deleteTheLast() = breadcrumbsAdapter.deleteTheLast()

    /**
     * Avec cette méthode, nous pouvons supprimer tous les items texte du fil d'Ariane (breadcrumbs) et ajouter
     * de nouveau éléments dans le fil d'Ariane en fonction d'un autre fil d'Ariane.
     */
    fun setItems(itemsBreadcrumbs: List<Breadcrumb>) = breadcrumbsAdapter.setItems(itemsBreadcrumbs)

    /**
     * Avec cette méthode, nous pouvons ajouter le premier item du fil d'Ariane (breadcrumbs),
     * c'est-à-dire le logo de homeMenu (une image)
     */
    fun addIconHome(image: Breadcrumb.Image) {
        // The icon is appended at the end, so it only comes first if it is added before any text
        // item. clearBreadcrumbs and setItems remove only TEXT items, so the icon survives them.
        breadcrumbsAdapter.breadcrumbList.add(image)
        breadcrumbsAdapter.notifyItemInserted(breadcrumbsAdapter.breadcrumbList.size - 1)
    }

    /**
     * Avec cette méthode, nous pouvons recevoir le clique sur un item du fil d'Ariane (breadcrumbs).
     * en appelant la méthode @see [BreadcrumbsAdapter.clickBreadcrumbsCallback]
     */
    fun clickItem(clickItemBreadcrumbs: Callback?) {
        // Null turns clicks into no-ops. Rows already on screen keep the old callback until they
        // are bound again.
        breadcrumbsAdapter.clickBreadcrumbsCallback = clickItemBreadcrumbs
    }

    /**
     * Avec cette méthode, nous pouvons supprimer les champs [Breadcrumb] qui sont à la suite de la position.
     */
    fun removeNextFromPosition(position: Int) {
        // When position is the last index, nothing follows it, so the adapter is neither changed
        // nor refreshed. For example, with size 3 and position 2, nothing happens.
        if (breadcrumbsAdapter.breadcrumbList.size != (position + 1)) {
            breadcrumbsAdapter.deleteTheNext(position)
        }
    }

    /**
     * Avec cette méthode, nous pouvons ajouter des items dans le fil d'Ariane [Breadcrumb] en appelant
     * la méthode @see [breadcrumbsAdapter.addItem]
     */
    fun addBreadcrumbsItem(itemBreadcrumbs: Breadcrumb) =
        breadcrumbsAdapter.addItem(itemBreadcrumbs)

    /**
     * Avec cette méthode, nous pouvons supprimer tous les items texte d'un Fil d'Ariane [Breadcrumb] en appelant
     * la méthode @see [breadcrumbsAdapter.clearBreadcrumbsList]
     */
    fun clearBreadcrumbs() = breadcrumbsAdapter.clearBreadcrumbsList()

    companion object {
        // Public key for the saved list. INSTANCE_STATE_KEY stays private.
        const val SAVED_STATE_ADAPTER_LIST = "saved_state_adapter_list"
        private const val INSTANCE_STATE_KEY = "instanceState"
    }
}
