/*
 * Parses an API response into a list of CharacteristicCatalog objects with
 * DeserializerService.cleanGson, trying envelope shapes in a fixed order. The order is
 * data.results, then data.result when it is an array, then a bare JSON array, then a single object
 * as a one-item list. The first two shapes return early, and the last two share the final return.
 * Items are built by cleanGson alone with no setId call, unlike CharacteristicCatalogDes.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.CharacteristicCatalog
import java.lang.reflect.Type

class CharacteristicCatalogListDes : JsonDeserializer<List<CharacteristicCatalog?>?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MutableList<CharacteristicCatalog> {
        val result: MutableList<CharacteristicCatalog> = ArrayList()
        var jsonElement: JsonElement? = null
        // data must be a JSON object for the has check, since asJsonObject throws on any other
        // kind.
        if (json.isJsonObject && json.asJsonObject.has("data")
            && json.asJsonObject["data"].asJsonObject.has("results")
        ) {
            jsonElement = json.asJsonObject["data"].asJsonObject["results"]
            for (element in jsonElement.asJsonArray) {
                result.add(
                    DeserializerService.cleanGson.fromJson(
                        element,
                        CharacteristicCatalog::class.java
                    )
                )
            }
            return result
        }
        // Example: {"data":{"result":[{},{}]}} yields two catalogs, while {"data":{"result":{}}}
        // fails the isJsonArray test and the whole envelope is parsed as one catalog below.
        if (json.isJsonObject && json.asJsonObject.has("data") &&
            json.asJsonObject["data"].asJsonObject.has("result") &&
            json.asJsonObject["data"].asJsonObject["result"].isJsonArray
        ) {
            jsonElement = json.asJsonObject["data"].asJsonObject["result"]
            for (element in jsonElement.asJsonArray) {
                result.add(
                    DeserializerService.cleanGson.fromJson(
                        element,
                        CharacteristicCatalog::class.java
                    )
                )
            }
            return result
        }
        // Example: [] returns an empty list, and a JSON primitive or null matches neither branch
        // and throws.
        if (json.isJsonArray) {
            for (element in json.asJsonArray) {
                result.add(
                    DeserializerService.cleanGson.fromJson(
                        element,
                        CharacteristicCatalog::class.java
                    )
                )
            }
        } else if (json.isJsonObject) {
            result.add(DeserializerService.cleanGson.fromJson(json, CharacteristicCatalog::class.java))
        } else {
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
        return result
    }
}
