/*
 * Shared id, name and optional email of contact and operator records.
 */
package com.jallelio.v3.feature.person.remote

interface PersonJson {

    /**
     * PROPERTIES
     */

    val id: String
    val name: String
    val email: String?
}
