/*
 * Collects Typology objects from data.results, an array under data.result, a top-level array, or a
 * single object, checked in that order. Each item is built by TypologyDes.denormalized, so
 * categories get their parent's localTypeId. There is no error branch here, so an error body is
 * mapped as one item.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.database.model.Typology
import java.lang.reflect.Type

class TypologyListDes : JsonDeserializer<List<Typology>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<Typology> {
        // Starts empty, so an empty array gives an empty list.
        val typologies = mutableListOf<Typology>()

        // if have result, it can be array
        if (json.isJsonObject && json.asJsonObject.has("data")
            && json.asJsonObject.get("data").asJsonObject.has("results")
        ) {
            json.asJsonObject.get("data").asJsonObject.get("results").asJsonArray.forEach { typologies.add(TypologyDes.denormalized(it)) }
            return typologies
        }

        // if have result, it can be array
        if (json.isJsonObject && json.asJsonObject.has("data") && json.asJsonObject.get("data").asJsonObject.has("result") && json.asJsonObject.get("data").asJsonObject.get("result").isJsonArray) {
            // When data.result is an object rather than an array, the object branch below maps the
            // whole envelope instead.
            json.asJsonObject.get("data").asJsonObject.get("result").asJsonArray.forEach { typologies.add(TypologyDes.denormalized(it)) }
            return typologies
        }

        if (json.isJsonArray) {
            // if is array, iterate items
            json.asJsonArray.forEach { typologies.add(TypologyDes.denormalized(it)) }
        } else if (json.isJsonObject) {
            // if is object, add to list
            typologies.add(TypologyDes.denormalized(json))
        } else {
            // JSON null and primitive values reach this throw.
            throw RuntimeException("Unexpected JSON type: ${json.javaClass}")
        }

        return typologies;
    }
}
