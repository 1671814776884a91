package com.jallelio.v3.feature.locationawareness.mapper

import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.domain.feature.locationawareness.model.ProviderType
import com.jallelio.v3.feature.locationawareness.local.DeviceLocationModel

class DeviceLocationMapper(private val dateTime: DateTimeInterface) {
    /**
     * Arguments are positional, so their order must match the DeviceLocationModel constructor.
     */
    fun toLocalModel(deviceLocation: DeviceLocation) =
        DeviceLocationModel(
            deviceLocation.uuid,
            deviceLocation.provider,
            dateTime.utcToMillis(deviceLocation.fixTime),
            dateTime.utcToMillis(deviceLocation.deviceTime),
            deviceLocation.latitude,
            deviceLocation.longitude,
            deviceLocation.accuracy,
            deviceLocation.altitude,
            deviceLocation.bearing,
            deviceLocation.speed
        )

    fun toMap(deviceLocation: DeviceLocation): HashMap<String, Any?> {
        return hashMapOf(
            "uuid" to deviceLocation.uuid,
            "provider" to deviceLocation.provider.name,
            "fix_time" to dateTime.utcToDateTime(deviceLocation.fixTime),
            "device_time" to dateTime.utcToDateTime(deviceLocation.deviceTime),
            "latitude" to deviceLocation.latitude,
            "longitude" to deviceLocation.longitude,
            "accuracy" to deviceLocation.accuracy,
            "altitude" to deviceLocation.altitude,
            "bearing" to deviceLocation.bearing,
            "speed" to deviceLocation.speed,
        )
    }

    /**
     * A missing or wrongly typed required key makes its cast throw, as does a provider name
     * unknown to valueOf. A missing optional key reads as null and passes its nullable cast.
     */
    fun toDomainModel(map: Map<String, Any?>): DeviceLocation {
        return DeviceLocation(
            map["uuid"] as String,
            ProviderType.valueOf(map["provider"] as String),
            dateTime.dateTimeToUtc(map["fix_time"] as String),
            dateTime.dateTimeToUtc(map["device_time"] as String),
            map["latitude"] as Double,
            map["longitude"] as Double,
            map["accuracy"] as Float?,
            map["altitude"] as Double?,
            map["bearing"] as Float?,
            map["speed"] as Float?
        )
    }
}
