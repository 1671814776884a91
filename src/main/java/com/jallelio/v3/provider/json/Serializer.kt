/*
 * Converts values to and from JSON text through one shared Gson instance that writes null fields.
 * A second instance differs only by indenting its output and is used just by prettify. Most
 * parsing helpers return Gson's result directly and let malformed input throw. toJsonObject and
 * prettify instead catch any failure and fall back to null or the input text.
 */
package com.jallelio.v3.provider.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

/**
 * Object Serializer
 * This handles mapping and parsing object state into JSON strings and back.
 */
object Serializer {

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val prettyGson: Gson = GsonBuilder().serializeNulls().setPrettyPrinting().create()

    fun <Type> toJsonElement(value: Type): JsonElement {
        return gson.toJsonTree(value)
    }

    fun <Type> toString(value: Type): String {
        return gson.toJson(value, object : TypeToken<Type>() {}.type)
    }

    /**
     * Malformed text throws from Gson, while empty input or a literal JSON null gives null.
     */
    fun <Type> toClass(serialized: String, clazz: Class<out Type>): Type? {
        return gson.fromJson(serialized, clazz)
    }

    /**
     * The element type is erased at runtime, so type must carry it, for example a TypeToken type
     * for a List of the target class.
     */
    fun <Type> toClassList(serialized: String, type: java.lang.reflect.Type): List<Type> {
        return gson.fromJson<List<Type>>(serialized, type)
    }

    fun fromJsonArray(serialized: String): List<String> {
        return gson.fromJson(serialized, object : TypeToken<List<String>>() {}.type)
    }

    fun fromJsonObject(serialized: String): Map<String, String> {
        // Values that are JSON null still come back as null entries (Gson does not check them).
        return gson.fromJson(serialized, object : TypeToken<Map<String, String>>() {}.type)
    }

    fun fromMap(map: Map<String, Any?>): String {
        return gson.run {
            JsonObject().apply {
                map.forEach {
                    // JsonElement values are added as they are. Any other value goes through
                    // toJsonTree, so a null becomes JsonNull and is still written as "key":null
                    // because of serializeNulls.
                    when (val value = it.value) {
                        is JsonElement -> add(it.key, value)
                        else -> add(it.key, toJsonTree(value))
                    }
                }
            }
        }.let { gson.toJson(it) }
    }

    fun toJsonObject(string: String?): JsonObject? {
        return try {
            // Null input, malformed text, or valid JSON that is not an object (an array or a
            // number) all throw here and end up as null.
            JsonParser.parseString(string).asJsonObject
        } catch (ignored: Throwable) {
            null
        }
    }

    fun prettify(message: String?): String {
        return try {
            // "{\"a\":1}" comes back spread over several indented lines. On any parse failure the
            // original text is returned, or an empty string for null.
            prettyGson.toJson(JsonParser.parseString(message))
        } catch (ignored: Throwable) {
            message ?: ""
        }
    }
}
