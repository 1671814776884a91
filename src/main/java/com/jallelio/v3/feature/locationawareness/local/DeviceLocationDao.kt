/*
 * Adapts domain device locations to storage whose concrete subclass writes DeviceLocationModel
 * rows. Each public upsert or delete converts its argument through the mapper and forwards it to
 * the protected overload of the same name.
 */
package com.jallelio.v3.feature.locationawareness.local

import com.jallelio.data.feature.locationawareness.local.DeviceLocationLocalInterface
import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.v3.feature.locationawareness.mapper.DeviceLocationMapper
import org.koin.java.KoinJavaComponent

abstract class DeviceLocationDao : DeviceLocationLocalInterface {

    /**
     * Resolved lazily from Koin on first use, so a DeviceLocationMapper definition must be
     * registered before any upsert or delete.
     */
    private val mapper: DeviceLocationMapper by KoinJavaComponent.inject(
        DeviceLocationMapper::class.java
    )

    /**
     * Overloaded by parameter type, so it never clashes with the public method.
     */
    protected abstract fun upsert(deviceLocation: DeviceLocationModel)

    override fun upsert(deviceLocation: DeviceLocation) {
        upsert(mapper.toLocalModel(deviceLocation))
    }

    protected abstract fun delete(deviceLocation: DeviceLocationModel)

    override fun delete(deviceLocation: DeviceLocation) {
        delete(mapper.toLocalModel(deviceLocation))
    }
}
