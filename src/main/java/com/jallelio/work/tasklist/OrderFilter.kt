/*
 * Ordering options keyed by string; byValue throws NoSuchElementException when no constant
 * matches.
 */
package com.jallelio.work.tasklist

enum class OrderFilter(val value: String) {
    CATEGORY("category_full_code"),
    LOCAL("local_name"),
    CODE("code");

    companion object {
        fun byValue(value: String) = values().first { it.value == value }
    }
}
