/*
 * Null-tolerant readers for Gson objects: each returns the member converted to the asked type, or
 * null when the object or member is missing, JSON null, or not convertible.
 */
package com.jallelio.v3.extensions

import com.google.gson.JsonObject

fun JsonObject?.getStringOrNull(memberName: String) = try {
    this?.get(memberName)?.asString
} catch (e: Throwable) {
    null
}

fun JsonObject?.getIntOrNull(memberName: String) = try {
    this?.get(memberName)?.asInt
} catch (e: Throwable) {
    null
}

fun JsonObject?.getLongOrNull(memberName: String) = try {
    this?.get(memberName)?.asLong
} catch (e: Throwable) {
    null
}

fun JsonObject?.getBooleanOrNull(memberName: String) = try {
    this?.get(memberName)?.asBoolean
} catch (e: Throwable) {
    null
}
