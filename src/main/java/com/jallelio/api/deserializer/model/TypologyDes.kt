/*
 * Builds one Typology from JSON by unwrapping data.result or error when present, and otherwise
 * reading the object itself. The companion's denormalized does the mapping and is shared with
 * TypologyListDes: it reads plain fields with DeserializerService.cleanGson, replaces categories
 * with ones built by CategoryDes, then calls setId.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Category
import com.jallelio.database.model.Typology
import java.lang.reflect.Type

class TypologyDes : JsonDeserializer<Typology> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Typology {

        // if have result, unwrap it
        if (json.isJsonObject && json.asJsonObject.has("data") && json.asJsonObject.get("data").asJsonObject.has("result")
        ) {
            // data.result is checked before error, so a body that carries both is read from the
            // result.
            return TypologyDes.denormalized(json.asJsonObject.get("data").asJsonObject.get("result"))
        }

        // The error object is mapped with the same Typology mapping, so callers get a Typology in
        // both cases.
        if (json.isJsonObject && json.asJsonObject.has("error")) {
            // if have error, read it
            return TypologyDes.denormalized(json.asJsonObject.get("error"))
        }

        if (json.isJsonObject) {
            // if is object, read it directly
            return TypologyDes.denormalized(json)
        } else {
            throw RuntimeException("Unexpected JSON type: ${json.javaClass}")
        }

    }

    companion object {

        fun denormalized(myJson: JsonElement): Typology {
            val typology = DeserializerService.cleanGson.fromJson(myJson, Typology::class.java)

            val jsonObject = myJson.asJsonObject

            // If categories is absent, null or not an array, the field keeps whatever cleanGson
            // set.
            if (jsonObject.has("categories") && !jsonObject.get("categories").isJsonNull ) {
                if (jsonObject.get("categories").isJsonArray) {
                    val categories = jsonObject.get("categories").asJsonArray
                    val list = mutableListOf<Category>()
                    categories.forEach {
                        val category = CategoryDes.denormalized(it)
                        // Each category copies the parent's localTypeId, so typology must already
                        // be parsed before this loop runs.
                        category.localTypeId = typology.localTypeId
                        list.add(category)
                    }
                    typology.categories = list
                }
            }

            // setId runs on the finished object, after the categories have been attached.
            typology.setId()

            return typology;
        }

    }
}
