/*
 * Builds a List<Operator> from a response, accepting four shapes tested in fixed order: a
 * data.results array, a data.result array, a bare array, and a single bare object. This class only
 * finds the elements; each one is built by OperatorDes.denormalized. Any other JSON kind throws.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.database.model.Operator
import java.lang.reflect.Type

/** Gson Deserializer of [List]<[Operator]>
 */
class OperatorListDes : JsonDeserializer<List<Operator>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<Operator> {
        // Filled and returned by the first branch that matches, so an empty source array gives an
        // empty list.
        val operatorList: MutableList<Operator> = ArrayList()

        // Handle paginated response format: {"data": {"results": [...], ...}}
        if (json.isJsonObject && json.asJsonObject.has("data") &&
            json.asJsonObject.get("data").asJsonObject.has("results")) {

            val results = json.asJsonObject.get("data").asJsonObject.get("results")
            for (result in results.asJsonArray) {
                operatorList.add(OperatorDes.denormalized(result))
            }
            return operatorList
        }

        // An object with both keys is read from results because that branch runs first. A
        // data.result that is not an array skips this branch and reaches the single-object case
        // below.
        if (json.isJsonObject && json.asJsonObject.has("data") &&
            json.asJsonObject.get("data").asJsonObject.has("result") &&
            json.asJsonObject.get("data").asJsonObject.get("result").isJsonArray) {
            for (obj: JsonElement in json.asJsonObject.get("data").asJsonObject.get("result").asJsonArray) {
                operatorList.add(OperatorDes.denormalized(obj))
            }
            return operatorList
        }

        // Handle direct array format: [...]
        if (json.isJsonArray) {
            for (obj: JsonElement in json.asJsonArray) {
                operatorList.add(OperatorDes.denormalized(obj))
            }
            return operatorList
        }

        if (json.isJsonObject) {
            operatorList.add(OperatorDes.denormalized(json))
            return operatorList
        }

        // Reached only for a bare primitive or JSON null, and the message names its element class.
        throw RuntimeException("Unexpected JSON type: " + json.javaClass)
    }
}
