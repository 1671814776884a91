/*
 * Converts Date to and from text in the pattern "yyyy-MM-dd HH:mm:ss", using DateTime's locale and
 * time zone, so both directions read and write the same layout and zone. One instance acts as both
 * serializer and deserializer. Each call builds its own formatter, and both methods are
 * synchronized.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DateDes : JsonSerializer<Date>, JsonDeserializer<Date>
{
    @Synchronized
    override fun serialize(
            date: Date,
            type: Type,
            jsonSerializationContext: JsonSerializationContext
    ): JsonElement
    {
        // SimpleDateFormat keeps mutable state, so a new one is built per call instead of being
        // shared.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", DateTime.locale).apply {
            timeZone = DateTime.timeZone
        }

        return JsonPrimitive(dateFormat.format(date))
    }

    @Synchronized
    override fun deserialize(
            jsonElement: JsonElement,
            type: Type,
            jsonDeserializationContext: JsonDeserializationContext
    ): Date
    {
        try
        {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", DateTime.locale).apply {
                timeZone = DateTime.timeZone
            }

            // asString requires a JSON primitive; text not matching the pattern raises
            // ParseException.
            return dateFormat.parse(jsonElement.asString)!!
        }
        catch (e: ParseException)
        {
            // The parse failure is logged and rethrown as JsonParseException, the error type Gson
            // callers expect.
            Log.e("DateDes", "Unable deserialize JSON.", e)
            throw JsonParseException(e)
        }
    }
}
