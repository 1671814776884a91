package com.jallelio.view.extensions

import java.text.Collator
import java.util.Comparator

/**
 * Returns a comparator that will compare two objects of type [T] considering a locale.
 */
inline fun <T> localizedComparatorFor(crossinline selector: (T) -> Comparable<*>): Comparator<T> {
    return Comparator { o1: T, o2: T ->
        val s1 = selector(o1)
        val s2 = selector(o2)
        // Collator.compare(Object, Object) casts both values to String, so the selector must
        // return strings.
        Collator.getInstance().compare(s1, s2)
    }
}
