/*
 * Turns task JSON into an ElementTask with the shared Serializer, returning null rather than
 * throwing when Gson reports a syntax error.
 */
package com.jallelio.element

import com.google.gson.JsonSyntaxException
import com.jallelio.v3.provider.json.Serializer

class ElementParser {
    internal fun parse(json: String): ElementTask? {
        return try {
            Serializer.toClass(json, ElementTask::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
