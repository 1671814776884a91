/*
 * Builds one denormalized Event: deserialize picks the object that holds the event, and
 * denormalized fills it with Gson and attaches its schedule work and failure through their own
 * de-serializers. EventListDes calls denormalized for every item, so both paths fill events the
 * same way.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Event
import com.jallelio.database.model.Failure
import com.jallelio.database.model.ScheduleWork
import com.jallelio.v3.extensions.getLongOrNull
import java.lang.reflect.Type

/**
 * Event de-serializer
 * This de-serializer will de-serialize model returned by the api into a denormalized event
 */
class EventDes : JsonDeserializer<Event> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Event {
        val event: Event
        //Single Event
        if (json.isJsonObject
                && json.asJsonObject.has("data")
                && json.asJsonObject["data"].asJsonObject.has("result")) {
            // "data.result" is used whatever its type, while the list de-serializer requires an
            // array at that spot.
            event = denormalized(json.asJsonObject["data"].asJsonObject["result"])
        } else if (json.isJsonObject && json.asJsonObject.has("error")) {
            // An error payload is denormalized as if it were an event.
            event = denormalized(json.asJsonObject["error"])
        } else if (json.isJsonObject) {
            event = denormalized(json)
        } else {
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
        return event
    }

    companion object {
        fun denormalized(myJson: JsonElement): Event {
            val event = DeserializerService.cleanGson.fromJson(myJson, Event::class.java)

            if (myJson.asJsonObject.has("schedule_work")) {
                val scheduleWorkElement = myJson.asJsonObject["schedule_work"]
                val sw: ScheduleWork = ScheduleWorkDes.denormalized(scheduleWorkElement)
                event.scheduleWork = sw
                // This is set before the failure block so that block can keep it.
                event.nextSlaPercentage = sw.nextSlaPercentage

                //gatekeeper id comes inside the schedule work's work
                (scheduleWorkElement as? JsonObject)?.get("work")?.let {
                    // This is skipped when schedule_work is not an object or has no "work". A JSON
                    // null "work" makes asJsonObject throw.
                    event.gatekeeperId = it.asJsonObject.getLongOrNull("gatekeeper_id")
                }
            }
            // This must run after the schedule work block. With schedule work at 80 and failure at
            // 50, the event keeps 80. If the value is still null, for example because there was no
            // schedule work or it gave null, the failure's 50 is used.
            if (myJson.asJsonObject.has("failure")) {
                val failure: Failure = FailureDes.denormalized(myJson.asJsonObject["failure"])
                event.failure = failure
                //Schedule work's next sla percentage takes precedence over the failure's
                event.nextSlaPercentage = event.nextSlaPercentage ?: failure.nextSlaPercentage
            }
            // setId runs last, after scheduleWork, failure, gatekeeperId and the SLA value are
            // set.
            event.setId()
            return event
        }
    }
}
