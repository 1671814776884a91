/*
 * Enumerates failure states, with lenient name parsing and a per-state count map.
 */
package com.jallelio.domain.feature.failure.model

enum class FailureState {
    WAITING_APPROVAL,
    WAITING_RESOLUTION,
    IN_RESOLUTION,
    PAUSED,
    COMPLETED,
    COMPLETED_CONFIRMED,
    NOT_APPROVED,
    NOT_APPROVED_CONFIRMED,
    SOLVED_WAITING_CLOSE,
    ARCHIVED;

    companion object {
        /**
         * Returns null instead of throwing when the name matches no constant exactly
         * (case-sensitive).
         */
        fun get(state: String): FailureState? = try {
            valueOf(state)
        } catch (e: Throwable) {
            null
        }
    }

    class Count: HashMap<FailureState, Int>() {
        // States without an entry count as zero
        override operator fun get(key: FailureState): Int = super.get(key) ?: 0

        /**
         * Duplicates count twice; an empty list gives 0.
         */
        fun getCount(list: List<FailureState>): Int = list.sumOf { get(it) }
    }
}
