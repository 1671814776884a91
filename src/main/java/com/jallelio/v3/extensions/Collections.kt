/*
 * Helpers that accept null for values, lists and maps, plus a byte array allocator capped at a
 * hardware limit.
 */
package com.jallelio.v3.extensions

import com.jallelio.v3.provider.os.Hardware

/**
 * A non-null value that is not a String, Map or Collection always counts as not empty.
 */
fun Any?.isNotNullOrEmpty() = if (this == null) {
    false
} else if (this is String) {
    this.isNotEmpty()
} else if (this is Map<*, *>) {
    this.isNotEmpty()
} else if (this is Collection<*>) {
    this.isNotEmpty()
} else {
    true
}

fun <E> List<E>?.opt(index: Int): E? {
    // Returns null for a null list or an index at or past the end; for example, opt(3) on a 3-item
    // list gives null.
    return if (this != null && index < this.size) this[index] else null
}

fun <E> List<E>?.head(): E? {
    return this.opt(0)
}

@Suppress("SpellCheckingInspection")
fun <T : Comparable<T>> List<T>?.sortSafely(): List<T>? {
    return try {
        // Sorts a copy. If sorting throws, the original list is returned unsorted.
        this?.toMutableList()?.apply {
            sort()
        }
    } catch (e: Throwable) {
        this
    }
}

fun <K, V> Map<K, V>?.containsAnyKey(map: Map<K, V>): Boolean {
    // True when the two maps share any key. For example, keys {a,b} minus {b} leaves 1 key, which
    // differs from 2, so the result is true.
    return this?.let {
        (it.keys - map.keys).size != it.keys.size
    } ?: false
}

fun <T> List<T>.indexOfFirstAfter(start: Int, predicate: (T) -> Boolean): Int {
    // Scans from start onward, including start. Returns -1 when start is past the end or no item
    // matches.
    if (start >= size) return -1
    else {
        for (index in start until size) {
            if (predicate(this[index])) return index
        }
    }
    return -1
}

fun getByteArray(size: Int = Hardware.MAXIMUM_BYTE_ARRAY_MEMORY): ByteArray {
    // Requested sizes above the limit are clamped to it.
    val normalizedSize = if (size > Hardware.MAXIMUM_BYTE_ARRAY_MEMORY) Hardware.MAXIMUM_BYTE_ARRAY_MEMORY else size
    return ByteArray(normalizedSize)
}
