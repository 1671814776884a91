/*
 * Adds a required name and a nullable description to BaseModel.
 */
package com.jallelio.v3.repository.core.app.database.model.category

import com.jallelio.v3.repository.core.app.database.model.BaseModel

interface ProblemModel : BaseModel {
    var name: String
    var description: String?
}
