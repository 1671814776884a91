/*
 * A placeholder model with no fields; every instance returns the same identifier and needs no save
 * preparation.
 */
package com.jallelio.database.model.helper

import com.jallelio.database.model.base.BaseModel

class LoadingItem : BaseModel() {

    override fun prepareSave() {
        // No implementation required
    }

    override fun getUniqueIdentifier(): String =
            ""
}
