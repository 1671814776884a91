package com.jallelio.view.components.breadcrumbs

/**
 * Cette énumération sert à connaitre les types des modèles du fil d'Ariane (breadcrumb) :
 * image et / ou texte.
 */
enum class BreadcrumbType {
    /**
     * Ordinals serve as adapter view types and are read back by index.
     */
    IMAGE,
    TEXT
}
