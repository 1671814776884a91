package com.jallelio.api.deserializer.model

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.ElementRegistry
import java.lang.reflect.Type

/**
 * Element registry de-serializer
 */
class ElementRegistryDes : JsonDeserializer<ElementRegistry> {
    /**
     * "data.result" wins over "error". An error body is still parsed into an ElementRegistry
     * rather than thrown.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ElementRegistry {
        val element: ElementRegistry
        //Single element
        if (json.isJsonObject
                && json.asJsonObject.has("data")
                && json.asJsonObject["data"].asJsonObject.has("result")) {
            element = denormalized(json.asJsonObject["data"].asJsonObject["result"])
        } else if (json.isJsonObject && json.asJsonObject.has("error")) {
            element = denormalized(json.asJsonObject["error"])
        } else if (json.isJsonObject) {
            element = denormalized(json)
        } else {
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
        return element
    }

    companion object {
        /**
         * Maps the plain fields with cleanGson, then fills categoryId and hasMeterings from nested
         * objects. myJson must be a JSON object. Example: a category_metering of [] gives
         * hasMeterings false, and one with a single entry gives true.
         */
        fun denormalized(myJson: JsonElement): ElementRegistry {
            val tempElement = DeserializerService.cleanGson.fromJson(myJson, ElementRegistry::class.java)
            val myObj = myJson.asJsonObject

            //Denormalize intervention if it exists (has category_id)
            if (myObj.has("intervention")
                    && !myObj["intervention"].isJsonNull
                    && myObj["intervention"].asJsonObject.has("category_id")
                    && !myObj["intervention"].asJsonObject["category_id"].isJsonNull) {
                // A non-null "intervention" must be an object, and a non-null "category_id" in it
                // must be numeric, or this throws.
                tempElement.categoryId = myObj["intervention"].asJsonObject["category_id"].asInt
            }

            //Registry has meterings if its maintenance procedure has a non-empty category_metering
            tempElement.hasMeterings = myObj.has("maintenance_procedure")
                    && !myObj["maintenance_procedure"].isJsonNull
                    && myObj["maintenance_procedure"].asJsonObject.has("category_metering")
                    && !myObj["maintenance_procedure"].asJsonObject["category_metering"].isJsonNull
                    && myObj["maintenance_procedure"].asJsonObject["category_metering"].asJsonArray.size() > 0
            // Runs only after categoryId and hasMeterings are set.
            tempElement.setId()
            return tempElement
        }

        /**
         * Denormalized any element registry into a list of element registry.
         * @param myJson original json with anyElements as data
         * @return anyElements denormalized into ElementRegistry
         */
        fun denormalizedList(myJson: JsonArray): List<ElementRegistry> {
            // Keeps the input order. An empty array gives an empty list, and every item must be an
            // object.
            val elements: MutableList<ElementRegistry> = ArrayList()
            for (element in myJson) {
                elements.add(denormalized(element))
            }
            return elements
        }
    }
}
