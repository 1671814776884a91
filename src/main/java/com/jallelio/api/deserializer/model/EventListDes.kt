/*
 * Turns an API response into a flat list of Event, with each item denormalized by
 * EventDes.denormalized, which attaches schedule work, failure, gatekeeper id and SLA percentage.
 * It accepts paged "data.results", an array under "data.result", a bare array, or one event
 * object, tested in that order.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jallelio.database.model.Event
import java.lang.reflect.Type

/**
 * Events de-serializer
 * This de-serializer will de-serialize model returned by the api into a denormalized list of events
 */
class EventListDes : JsonDeserializer<List<Event>> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<Event> {
        // The list follows the response order and stays empty when the matched array is empty.
        val returnedEvents: MutableList<Event> = ArrayList()
        //With pagination (1/2)
        if (json.isJsonObject
                && json.asJsonObject.has("data")
                && json.asJsonObject["data"].asJsonObject.has("results")) {
            // A "data" value that is not an object makes asJsonObject throw before any branch is
            // chosen.
            for (element in json.asJsonObject["data"].asJsonObject["results"].asJsonArray) {
                val denormalizedEvent = EventDes.denormalized(element)
                returnedEvents.add(denormalizedEvent)
            }
        }
        //With single include.
        else if (json.isJsonObject
                && json.asJsonObject.has("data")
                && json.asJsonObject["data"].asJsonObject.has("result") &&
                json.asJsonObject["data"].asJsonObject["result"].isJsonArray) {
            for (element in json.asJsonObject["data"].asJsonObject["result"].asJsonArray) {
                val denormalizedEvent = EventDes.denormalized(element)
                returnedEvents.add(denormalizedEvent)
            }
        }
        //Without pagination or with multi-include
        else if (json.isJsonArray) {
            for (element in json.asJsonArray) {
                val denormalizedEvent = EventDes.denormalized(element)
                returnedEvents.add(denormalizedEvent)
            }
        } else if (json.isJsonObject) {
            // A single event object that matches none of the shapes above becomes a one-item list.
            returnedEvents.add(EventDes.denormalized(json))
        } else {
            // JsonNull or a primitive throws a RuntimeException whose message names the Gson
            // class.
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
        return returnedEvents
    }
}
