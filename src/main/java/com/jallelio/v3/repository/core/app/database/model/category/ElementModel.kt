/*
 * Adds the code, name and observation fields to BaseModel for the models that implement it.
 */
package com.jallelio.v3.repository.core.app.database.model.category

import com.jallelio.v3.repository.core.app.database.model.BaseModel

interface ElementModel : BaseModel {
    var code: String?
    var name: String
    var observation: String?
}
