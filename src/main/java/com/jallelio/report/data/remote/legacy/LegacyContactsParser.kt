/*
 * Turns the contacts array inside a JSON object into a list of ContactData.
 */
package com.jallelio.report.data.remote.legacy

import com.google.gson.reflect.TypeToken
import com.jallelio.v3.provider.json.Serializer
import org.json.JSONObject

private const val PARAM_CONTACTS = "contacts"

internal class LegacyContactsParser {

    /**
     * The generic list type is captured once through Gson's TypeToken so the element type survives
     * erasure.
     */
    private val type = object : TypeToken<ArrayList<ContactData>>() {}.type

    internal fun parse(json: String): List<ContactData> {
        return try {
            val contactsArray = JSONObject(json).getJSONArray(PARAM_CONTACTS).toString()
            Serializer.toClassList<ContactData>(contactsArray, type)
        } catch (e: Exception) {
            // Any exception, such as malformed text or a missing contacts key, yields an empty
            // list instead of propagating.
            emptyList()
        }
    }
}
