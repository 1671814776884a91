/*
 * Lists the provider values a DeviceLocation can carry. DeviceLocation.toJson writes them by enum
 * name.
 */
package com.jallelio.domain.feature.locationawareness.model

enum class ProviderType {
    FUSED,
    GPS,
    NETWORK,
    UNKNOWN
}
