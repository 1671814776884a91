/*
 * Turns an API response of any of four shapes into a flat list of Element, passing each item
 * through ElementDes.denormalized in response order. The shapes are tried in a fixed order: paged
 * "data.results", an array under "data.result", a bare array, and finally any other object taken
 * as one element.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jallelio.database.model.Element
import java.lang.reflect.Type

/**
 * Elements de-serializer
 * This de-serializer will de-serialize model returned by the api into a denormalized list of elements
 */
class ElementListDes : JsonDeserializer<List<Element>> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<Element> {
        // A new list is built on each call, so an empty "results" or an empty array gives an empty
        // list rather than an error.
        val returnedElements: MutableList<Element> = ArrayList()
        //With pagination (1/2)
        if (json.isJsonObject
                && json.asJsonObject.has("data")
                && json.asJsonObject["data"].asJsonObject.has("results")) {
            // If "data" holds both "results" and "result", this branch wins because it is tested
            // first. A "data" that is not an object makes asJsonObject throw.
            for (element in json.asJsonObject["data"].asJsonObject["results"].asJsonArray) {
                val denormalizedElement = ElementDes.denormalized(element)
                returnedElements.add(denormalizedElement)
            }
        }
        //With single include.
        else if (json.isJsonObject
                && json.asJsonObject.has("data")
                && json.asJsonObject["data"].asJsonObject.has("result") &&
                json.asJsonObject["data"].asJsonObject["result"].isJsonArray) {
            for (element in json.asJsonObject["data"].asJsonObject["result"].asJsonArray) {
                val denormalizedElement = ElementDes.denormalized(element)
                returnedElements.add(denormalizedElement)
            }
        }
        //Without pagination or with multi-include
        else if (json.isJsonArray) {
            for (element in json.asJsonArray) {
                val denormalizedElement = ElementDes.denormalized(element)
                returnedElements.add(denormalizedElement)
            }
        } else if (json.isJsonObject) {
            // Any object not matched above is treated as a single element, giving a one-item list.
            returnedElements.add(ElementDes.denormalized(json))
        } else {
            // JsonNull and primitives end here, and the message names their Gson class, for
            // example JsonPrimitive.
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
        return returnedElements
    }
}
