/*
 * Converts nullable values leniently: null, unparsable strings or a null Boolean give null or
 * false, never an exception.
 */
package com.jallelio.support.lang

object ParsingUtils {

    fun isTrue(value: Boolean?) = value == true

    fun stringToInt(value: String?): Int? =
        try {
            value?.toInt()
        } catch (e: Throwable) {
            null
        }

    fun stringToDouble(value: String?): Double? = try {
        value?.toDouble()
    } catch (e: Throwable) {
        null
    }

}
