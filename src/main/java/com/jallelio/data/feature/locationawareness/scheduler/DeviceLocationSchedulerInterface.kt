/*
 * Scheduler contract, called with each device location right after it is stored locally.
 */
package com.jallelio.data.feature.locationawareness.scheduler

import com.jallelio.domain.feature.locationawareness.model.DeviceLocation

internal interface DeviceLocationSchedulerInterface {
    fun insert(deviceLocation: DeviceLocation)
}
