/*
 * Converts ProviderType to and from its enum ordinal so that it can be stored as an integer.
 */
package com.jallelio.v3.feature.locationawareness.local

import com.jallelio.domain.feature.locationawareness.model.ProviderType

class LocationAwarenessTypeConverter {

    fun fromLocationAwarenessProviderType(providerType: ProviderType): Int {
        return providerType.ordinal
    }

    fun toLocationAwarenessProviderType(ordinal: Int): ProviderType {
        // Stored values follow enum declaration order, and an out-of-range ordinal throws.
        return ProviderType.values()[ordinal]
    }
}
