/*
 * Converts an API response into a flat list of ElementRegistry, sending every item through
 * ElementRegistryDes.denormalized. That call fills categoryId from "intervention.category_id" and
 * sets hasMeterings when "maintenance_procedure.category_metering" is a non-empty array. The
 * shapes are checked in this order: paged "data.results", an array under "data.result", a bare
 * array, then a lone object.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jallelio.database.model.ElementRegistry
import java.lang.reflect.Type

/**
 * Element registries de-serializer
 * This de-serializer will de-serialize model returned by the api into a denormalized list of element registries
 */
class ElementRegistryListDes : JsonDeserializer<List<ElementRegistry>> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<ElementRegistry> {
        // The result keeps the response order and is empty when the matched array is empty.
        val returnedElements: MutableList<ElementRegistry> = ArrayList()
        //With pagination (1/2)
        if (json.isJsonObject
                && json.asJsonObject.has("data")
                && json.asJsonObject["data"].asJsonObject.has("results")) {
            // This branch is tested before "data.result", so a page that carries both is read from
            // "results".
            for (element in json.asJsonObject["data"].asJsonObject["results"].asJsonArray) {
                val denormalizedElement = ElementRegistryDes.denormalized(element)
                returnedElements.add(denormalizedElement)
            }
        }
        //With single include.
        else if (json.isJsonObject
                && json.asJsonObject.has("data")
                && json.asJsonObject["data"].asJsonObject.has("result") &&
                json.asJsonObject["data"].asJsonObject["result"].isJsonArray) {
            // Only an array under "result" is unwrapped here. Any other object falls through to
            // the single-object branch below.
            for (element in json.asJsonObject["data"].asJsonObject["result"].asJsonArray) {
                val denormalizedElement = ElementRegistryDes.denormalized(element)
                returnedElements.add(denormalizedElement)
            }
        }
        //Without pagination or with multi-include
        else if (json.isJsonArray) {
            for (element in json.asJsonArray) {
                val denormalizedElement = ElementRegistryDes.denormalized(element)
                returnedElements.add(denormalizedElement)
            }
        } else if (json.isJsonObject) {
            // A lone registry object gives a one-item list.
            returnedElements.add(ElementRegistryDes.denormalized(json))
        } else {
            // Reached for JsonNull or a primitive, such as a bare number.
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }

        return returnedElements
    }
}
