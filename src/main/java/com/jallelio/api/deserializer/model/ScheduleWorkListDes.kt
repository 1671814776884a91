/*
 * Turns a response body into a list of ScheduleWork objects, accepting four shapes: data.results,
 * an array under data.result, a top-level array, or a single object. Each element goes through
 * ScheduleWorkDes.denormalized, and the first shape that matches returns, so the order of the
 * checks decides which one wins.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.database.model.ScheduleWork
import java.lang.reflect.Type

class ScheduleWorkListDes : JsonDeserializer<List<ScheduleWork>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<ScheduleWork> {
        // The list starts empty, so an empty array in any of the array shapes gives an empty list
        // rather than an error.
        val scheduleWorks = mutableListOf<ScheduleWork>()

        // if have result, it can be array
        if (json.isJsonObject && json.asJsonObject.has("data")
            && json.asJsonObject.get("data").asJsonObject.has("results")
        ) {
            json.asJsonObject.get("data").asJsonObject.get("results").asJsonArray.forEach { scheduleWorks.add(ScheduleWorkDes.denormalized(it)) }
            return scheduleWorks
        }

        // if have result, it can be array
        if (json.isJsonObject && json.asJsonObject.has("data") && json.asJsonObject.get("data").asJsonObject.has("result") && json.asJsonObject.get("data").asJsonObject.get("result").isJsonArray) {
            // When data.result is an object rather than an array, this check fails and the
            // single-object branch below maps the whole envelope as one item.
            json.asJsonObject.get("data").asJsonObject.get("result").asJsonArray.forEach { scheduleWorks.add(ScheduleWorkDes.denormalized(it)) }
            return scheduleWorks
        }

        if (json.isJsonArray) {
            // if is array, iterate items
            json.asJsonArray.forEach { scheduleWorks.add(ScheduleWorkDes.denormalized(it)) }
        } else if (json.isJsonObject) {
            // if is object, add to list
            scheduleWorks.add(ScheduleWorkDes.denormalized(json))
        } else {
            // JSON null and primitives such as a bare string or number end up here.
            throw RuntimeException("Unexpected JSON type: ${json.javaClass}")
        }

        return scheduleWorks
    }
}
