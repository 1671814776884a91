/*
 * Builds a Category from an API response by taking the payload from data.result, else from error,
 * else from the object itself, and handing it to denormalized. denormalized lets
 * DeserializerService.cleanGson fill the plain fields. It then rebuilds the characteristics list
 * through CharacteristicDes so that each item points back to its category, and finally calls
 * setId. CategoryListDes reuses denormalized for every list element.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Category
import com.jallelio.database.model.Characteristic
import java.lang.reflect.Type

class CategoryDes : JsonDeserializer<Category> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Category {
        return if (json.isJsonObject && json.asJsonObject.has("data") && json.asJsonObject["data"].asJsonObject.has(
                "result"
            )
        ) {
            denormalized(json.asJsonObject["data"].asJsonObject["result"])
        } else if (json.isJsonObject && json.asJsonObject.has("error")) {
            denormalized(json.asJsonObject["error"])
        } else if (json.isJsonObject) {
            denormalized(json)
        } else {
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
    }

    companion object {
        /**
         * Sits in the companion so list deserializers can apply the same linking to each element,
         * and myJson must be a JSON object.
         */
        fun denormalized(myJson: JsonElement): Category {
            val category: Category = DeserializerService.cleanGson.fromJson(myJson, Category::class.java)
            val jsonObject = myJson.asJsonObject
            // A missing, null or non-array characteristics field leaves whatever cleanGson set on
            // category untouched.
            if (jsonObject.has("characteristics") && !jsonObject["characteristics"].isJsonNull) {
                if (jsonObject["characteristics"].isJsonArray) {
                    val characteristics: JsonArray = jsonObject["characteristics"].asJsonArray
                    val finalCharacteristics: MutableList<Characteristic> =
                        ArrayList<Characteristic>()
                    for (element in characteristics) {
                        val characteristic: Characteristic = CharacteristicDes.denormalized(element)
                        // Each characteristic gets both the id and the object reference of its
                        // parent, read after cleanGson parsing but before setId runs.
                        characteristic.categoryId = category.categoryId
                        characteristic.category = category
                        CharacteristicDes.denormalized(element)
                        finalCharacteristics.add(characteristic)
                    }
                    category.characteristics = finalCharacteristics
                }
            }
            category.setId()
            return category
        }
    }
}
