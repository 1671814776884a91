/*
 * Turns the operator and entity ids that PreferenceService holds as strings into nullable integers
 * for the query subclasses.
 */
package com.jallelio.database.query

import com.jallelio.database.PreferenceService

open class BaseQuery {

    companion object {

        val operatorId: Int?
            get() {
                val id = PreferenceService.operatorId
                // Null, empty and the literal text "null" all yield null; any other non-numeric
                // text makes parseInt throw.
                return if (id == null || id == "" || id == "null") null else Integer.parseInt(id)
            }

        val entityId: Int?
            get() {
                val id = PreferenceService.entityId
                return if (id == null || id == "" || id == "null") null else Integer.parseInt(id)
            }
    }
}
