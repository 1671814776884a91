package com.jallelio.view.components.breadcrumbs

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize

/**
 * Cette notre classe sealed (scellé), qui sert à créer le modèle d'un élément de menu du fil d'Ariane (breadcrumb).
 * Voici ce qu'un modèle peut être envoyé :
 * - le résultat d'un image (une icône).
 * - le résultat d'un texte. (possedent un titre (nom du consulte) et un id (id de l'objet)
 * Puisque nous avons une classe sealed pour le même type de modèle (Breadcrumb) mais avec des types différents (les propriétés différentes),
 * nous avons utilisé une définition de classes de données pour renvoyer le modèle [Text] et [Image].
 */
sealed class Breadcrumb(val type: BreadcrumbType) : Parcelable {
    /**
     * Parcelize generates the Parcelable code, so a list of these can be stored in the Bundle
     * built by Breadcrumbs.onSaveInstanceState.
     */
    @Parcelize
    data class Text(val id: Long?, val name: String) : Breadcrumb(BreadcrumbType.TEXT)

    /**
     * Must be a drawable resource id, since ImageViewHolder sets it as the view background.
     */
    @Parcelize
    data class Image(@DrawableRes val drawable: Int) : Breadcrumb(BreadcrumbType.IMAGE)
}
