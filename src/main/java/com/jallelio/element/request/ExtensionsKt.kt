/*
 * Turns nullable material and metering lists into JSONObject maps used as request parameters. A
 * null list gives an empty object, and when keys repeat, associate keeps the last entry.
 */
@file:JvmName("ExtensionsKt")

package com.jallelio.element.request

import com.jallelio.element.Material
import com.jallelio.element.Metering
import com.jallelio.element.MeteringType
import org.json.JSONObject

fun ArrayList<Material>?.toMaterialsJson(): JSONObject {
    return JSONObject(
        this?.associate {
            it.uuid to it.id
        } ?: emptyMap<Any?, Any?>()
    )
}

fun ArrayList<Material>?.toQuantityJson(): JSONObject {
    return JSONObject(
        this?.associate {
            it.uuid to it.quantity
        } ?: emptyMap<Any?, Any?>()
    )
}

fun ArrayList<Metering>?.toMeteringJson(): JSONObject {
    return JSONObject(
        this?.associate {
            // AUDIT and CATALOG meterings send the selected option's id and every other type sends
            // its value; with nothing selected the value is null.
            it.id to when (it.type) {
                MeteringType.AUDIT,
                MeteringType.CATALOG -> it.selectedValue?.id
                else -> it.selectedValue?.value
            }
        } ?: emptyMap<Any?, Any?>()
    )
}
