/*
 * Builds a ScheduleWork by unwrapping data.result or an error object, or by using the object as it
 * is, then running denormalized, which RequestDes also calls for a nested related_to. denormalized
 * first maps plain fields through cleanGson. It then overwrites or fills the fields that need
 * nested reads: the observation label, the AUDIT type, supplier details, audit counters, events
 * and a leniently parsed next_sla_percentage. setId runs after all of these are set.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduledEvent
import java.lang.reflect.Type

/** Gson Deserializer of [ScheduleWork]
 */
class ScheduleWorkDes : JsonDeserializer<ScheduleWork?>{



    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ScheduleWork {
        if (json.isJsonObject && json.asJsonObject.has("data") &&
            json.asJsonObject.get("data").asJsonObject.has("result")) {

            val scheduleWorkJson = json.asJsonObject.get("data").asJsonObject.get("result")
            return denormalized(scheduleWorkJson)
        }

        if (json.isJsonObject && json.asJsonObject.has("error")) {

            val errorObject: JsonElement = json.asJsonObject.get("error")
            return denormalized(errorObject)
        }

        if (json.isJsonObject) {
            return denormalized(json)
        }

        throw RuntimeException("Unexpected JSON type: " + json.javaClass)
    }

    companion object {
        fun denormalized(myJson: JsonElement): ScheduleWork {
            val scheduleWork = DeserializerService.cleanGson.fromJson(myJson, ScheduleWork::class.java)
            val jsonObject: JsonObject = myJson.asJsonObject

            // The label is touched only when a type key exists. For example, type SPECIAL with
            // work.description "Pump check" and observation "Noisy" gives "Pump check". Type OTHER
            // with the same input gives "Noisy".
            if (myJson.asJsonObject.has("type")) {
                val type = jsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
                // An answer without its work (as after executing a task) keeps the observation.
                val description = jsonObject.get("work")?.takeIf { it.isJsonObject }?.asJsonObject?.get("description")
                if ((type == "SPECIAL" || type == "PREVENTIVE") && description?.isJsonPrimitive == true) {
                    scheduleWork.observationLabel = description.asString
                } else if (jsonObject.has("observation") && !jsonObject.get("observation").isJsonNull) {
                    jsonObject.get("observation")?.let {
                        scheduleWork.observationLabel = it.asString
                    }
                }
            }

            // When work is present it must be a JSON object, not null, or asJsonObject throws.
            if (jsonObject.has("work")) {
                val workObj = jsonObject.get("work").asJsonObject
                // work_type must be an object with a code string. Only the code AUDIT changes
                // type, and any other code keeps the value cleanGson mapped.
                if (workObj.has("work_type")) {
                    val workTypeObj = workObj.get("work_type").asJsonObject
                    // Check for AUDIT work type code
                    if (workTypeObj.get("code").asString == "AUDIT") {
                        scheduleWork.type = "AUDIT"
                    }
                }
                // Once supplier is present, name and supplier_id are required and code is
                // optional. A missing or null supplier sets all three fields to null, whatever
                // cleanGson mapped.
                if (workObj.has("supplier") && !workObj.get("supplier").isJsonNull) {
                    val supplierObj = workObj.get("supplier").asJsonObject
                    scheduleWork.supplierName = supplierObj.get("name").asString
                    if (supplierObj.has("code") && !supplierObj.get("code").isJsonNull) {
                        scheduleWork.supplierCode = supplierObj.get("code").asString
                    }
                    scheduleWork.supplierId = supplierObj.get("supplier_id").asInt
                } else {
                    scheduleWork.supplierId = null
                    scheduleWork.supplierCode = null
                    scheduleWork.supplierName = null
                }
            }

            // Parse auditStats
            if (jsonObject.has("auditStats")) {
                // All three counters must be present and numeric, or the read throws.
                val auditStatsObj = jsonObject.get("auditStats").asJsonObject
                scheduleWork.auditMaxValue = auditStatsObj.get("max_value").asInt
                scheduleWork.auditCurrentValue = auditStatsObj.get("current_value").asInt
                scheduleWork.auditCurrentMaxValue = auditStatsObj.get("current_max_value").asInt
            }

            if (jsonObject.has("events")) {
                // Replaces the list with one ScheduledEvent per array entry, each parsed by
                // cleanGson alone. An empty array gives an empty list.
                scheduleWork.events = jsonObject.get("events").asJsonArray.map {
                    DeserializerService.cleanGson .fromJson(it, ScheduledEvent::class.java)
                }
            }

            // Runs only when cleanGson left the field null, so a value it already mapped is kept.
            if (scheduleWork.nextSlaPercentage == null) {

                val nextSlaPercentage = jsonObject.get("next_sla_percentage")

                if (nextSlaPercentage != null) {
                    // asDouble reads numbers and numeric strings, and asString is tried next. A
                    // value neither step can parse, such as "n/a" or JSON null, leaves the field
                    // null instead of failing the whole parse.
                    scheduleWork.nextSlaPercentage = try {
                        nextSlaPercentage.asDouble
                    } catch (t: Throwable) {
                        try {
                            nextSlaPercentage.asString?.toDouble()
                        } catch (t: Throwable) {
                            null
                        }
                    }
                }

            }
            // Called after all the assignments above.
            scheduleWork.setId()
            return scheduleWork
        }
    }
}
