/*
 * Turns a response in one of several shapes into a list of Failure objects, with
 * FailureDes.denormalized building each one. Shapes are tried in a fixed order: data.results, then
 * data.result, then the element itself as an array or single object. The first shape that matches
 * returns at once, so a payload holding both results and result is read from results only.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jallelio.database.model.Failure
import java.lang.reflect.Type

class FailureListDes: JsonDeserializer<List<Failure>> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<Failure> {
        val contracts = arrayListOf<Failure>()
        // The member "data" must be a JSON object, or asJsonObject throws before any fallback is
        // tried. For example, {"data":{"results":[a,b]}} yields two failures.
        if (json.isJsonObject && json.asJsonObject.has("data")) {
            if (json.asJsonObject.get("data").asJsonObject.has("results")) {
                val results = json.asJsonObject.get("data").asJsonObject.get("results")!!
                results.asJsonArray.forEach { contracts.add(FailureDes.denormalized(it)) }
                return contracts
            }
        }
        if (json.isJsonObject && json.asJsonObject.has("data")) {
            if (json.asJsonObject.get("data").asJsonObject.has("result")) {
                val result = json.asJsonObject.get("data").asJsonObject.get("result")!!
                // An object "result" is read as one failure; any other non-array "result" falls
                // through, and the whole wrapper object is then parsed as one failure.
                if (result.isJsonArray) {
                    result.asJsonArray.forEach { contracts.add(FailureDes.denormalized(it)) }
                    return contracts
                } else if (result.isJsonObject) {
                    contracts.add(FailureDes.denormalized(result))
                    return contracts
                }
            }
        }

        // Reached when there is no data wrapper or no array or object under it; for example, a
        // bare array [a,b,c] yields three failures.
        if (json.isJsonArray) {
            json.asJsonArray.forEach { element -> contracts.add(FailureDes.denormalized(element)) }
        } else if (json.isJsonObject) {
            contracts.add(FailureDes.denormalized(json))
        } else {
            // JSON null and primitives end here, so a null body fails rather than giving an empty
            // list.
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }

        return contracts

    }
}
