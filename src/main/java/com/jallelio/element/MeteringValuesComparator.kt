/*
 * Sorts MeteringValue items with unweighted ones first, then by ascending weight, and breaks ties
 * by value text.
 */
package com.jallelio.element

object MeteringValuesComparator : Comparator<MeteringValue> {
    override fun compare(o1: MeteringValue?, o2: MeteringValue?): Int {
        if (o1?.weight == null && o2?.weight == null) {
            // Two null items are equal, but a lone null item sorts first through the checks below.
            if (o1 == null || o2 == null) return 0
            return o1.value.compareTo(o2.value)
        }
        if (o1?.weight == null) {
            return -1
        }
        if (o2?.weight == null) {
            return 1
        }
        if (o1.weight == o2.weight) {
            return o1.value.compareTo(o2.value)
        }
        // For example, weights 2 and 5 give a negative result, so weight 2 comes first.
        return o1.weight.compareTo(o2.weight)
    }
}
