/*
 * Joins a Locale's language and country with a hyphen, so en and US give en-US. The country is
 * left out when it is empty.
 */
package com.jallelio.v3.provider.localization

import java.util.Locale

fun Locale.simpleLanguageTag(): String {
    var language = language
    val country = country
    if (country.isNotEmpty()) {
        language = "$language-$country"
    }
    return language
}
