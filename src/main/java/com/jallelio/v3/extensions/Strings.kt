/*
 * String helpers for null-tolerant content checks, SQL-style quoting, locale-aware case, joining,
 * chunking, HTML, UUID parsing and ASCII folding.
 */
package com.jallelio.v3.extensions

import android.text.Html
import android.text.Spanned

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.OS

import java.text.Normalizer
import java.util.UUID

/**
 * The literal text "null" counts as no content.
 */
fun String?.hasContent(): Boolean = isNotNullOrEmpty() && this != "null"

val String?.isTrue: Boolean get() = isNotNullOrEmpty() && (this ?: "false").equals("true", ignoreCase = true)

/**
 * The closing mark is the reversed escaper, so "<[" wraps x as "<[x[<".
 */
fun String?.escape(escaper: String = "'") = if (this != null) "$escaper$this${escaper.reversed()}" else null

/**
 * Quotes are doubled before wrapping, so O'Brien becomes 'O''Brien'.
 */
fun String?.sanitize(escaper: String = "'") = this?.replace("'", "''")?.escape(escaper)

fun String.upperCase() = uppercase(DateTime.locale)

fun String.lowerCase() = lowercase(DateTime.locale)

/**
 * Each kept object is followed by the separator, then the last separator is cut: ",".join("a","b")
 * builds "a,b," and returns "a,b"; a null receiver gives "".
 */
fun String?.join(vararg objects: Any?) = if (this != null) StringBuilder().run { for (obj in objects)if (obj.isNotNullOrEmpty()) append(obj).append(this@join); toString().run { if (length - this@join.length > 0) substring(0, length - this@join.length) else this } } else ""

/**
 * Splits into pieces of size characters, the last possibly shorter; size must be positive or step
 * throws.
 */
fun String?.toStringArray(size: Int) = arrayListOf<String>().also {
    if (isNotNullOrEmpty())
        with(this as String) {
            for (i in indices step size)
                // "abcde" with size 2 gives "ab", "cd", "e".
                it.add(substring(i, Math.min(i + size, length)))
        }
}

/**
 *  Converts a string to a spanned html string.
 *
 *  This extension was created to link the device version to the usage of the method
 *
 *  @see Html.fromHtml
 */
fun String?.fromHtml(): Spanned = if (OS.hasNougat()) Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(this)

/**
 * Null or malformed text gives null.
 */
fun String?.toUuid() = try { UUID.fromString(this) } catch (e: Throwable) { null }

/**
 * NFD splits accented letters into base plus mark, and the marks are dropped, so "Éa" gives "ea";
 * on failure the text is returned unchanged.
 */
fun String.normalizeToAscii() = try { Normalizer.normalize(this, Normalizer.Form.NFD).replace("[^\\p{ASCII}]".toRegex(), "").lowerCase() } catch (e: Throwable) { this }
